/*
 * Exception type carrying server fault code 1100 with the given message.
 */
package biz.belralia.talk2m.client.xmlrpc.Commons.exceptions;

import org.apache.xmlrpc.XmlRpcException;

public class InternalError extends XmlRpcException {

    public InternalError(String message) {
        super(1100, message);
    }
}
