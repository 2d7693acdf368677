/*
 * Exception type carrying server fault code 1001 with the given message.
 */
package biz.belralia.talk2m.client.xmlrpc.Commons.exceptions;

import org.apache.xmlrpc.XmlRpcException;

public class InvalidClient extends XmlRpcException {

    public InvalidClient(String message) {
        super(1001, message);
    }
}
