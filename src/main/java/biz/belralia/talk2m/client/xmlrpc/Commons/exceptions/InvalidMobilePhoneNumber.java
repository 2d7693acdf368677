/*
 * Exception type carrying server fault code 1072 together with the given message.
 */
package biz.belralia.talk2m.client.xmlrpc.Commons.exceptions;

import org.apache.xmlrpc.XmlRpcException;

public class InvalidMobilePhoneNumber extends XmlRpcException {
    public InvalidMobilePhoneNumber(String message) {
        super(1072, message);
    }
}
