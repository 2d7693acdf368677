/*
 * Exception type carrying server fault code 1000 with the given message.
 */
package biz.belralia.talk2m.client.xmlrpc.Commons.exceptions;

import org.apache.xmlrpc.XmlRpcException;

public class OperationNotAllowed extends XmlRpcException {

    public OperationNotAllowed(String message) {
        super(1000, message);
    }
}
