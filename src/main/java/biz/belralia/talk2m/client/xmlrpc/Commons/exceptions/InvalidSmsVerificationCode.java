/*
 * Exception type carrying server fault code 1071 together with the given message.
 */
package biz.belralia.talk2m.client.xmlrpc.Commons.exceptions;

import org.apache.xmlrpc.XmlRpcException;

public class InvalidSmsVerificationCode extends XmlRpcException {

    public InvalidSmsVerificationCode(String message) {
        super(1071, message);
    }
}
