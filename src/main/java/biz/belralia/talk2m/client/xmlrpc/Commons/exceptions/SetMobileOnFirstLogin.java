/*
 * Exception type carrying server fault code 1069 together with the given message.
 */
package biz.belralia.talk2m.client.xmlrpc.Commons.exceptions;

import org.apache.xmlrpc.XmlRpcException;

public class SetMobileOnFirstLogin extends XmlRpcException {
    public SetMobileOnFirstLogin(String message) {
        super(1069, message);
    }
}
