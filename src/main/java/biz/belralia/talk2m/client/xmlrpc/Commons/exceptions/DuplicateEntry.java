/*
 * Exception type carrying server fault code 1010 with the given message.
 */
package biz.belralia.talk2m.client.xmlrpc.Commons.exceptions;

import org.apache.xmlrpc.XmlRpcException;

public class DuplicateEntry extends XmlRpcException {

    public DuplicateEntry(String message) {
        super(1010, message);
    }
}
