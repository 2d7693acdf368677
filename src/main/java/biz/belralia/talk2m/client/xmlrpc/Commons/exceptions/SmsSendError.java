/*
 * Exception type carrying server fault code 1007 with the given message.
 */
package biz.belralia.talk2m.client.xmlrpc.Commons.exceptions;

import org.apache.xmlrpc.XmlRpcException;

public class SmsSendError extends XmlRpcException {

    public SmsSendError(String message) {
        super(1007, message);
    }
}
