/*
 * Exception type carrying server fault code 1075 with the given message.
 */
package biz.belralia.talk2m.client.xmlrpc.Commons.exceptions;

import org.apache.xmlrpc.XmlRpcException;

public class InvalidState extends XmlRpcException {

    public InvalidState(String message) {
        super(1075, message);
    }
}
