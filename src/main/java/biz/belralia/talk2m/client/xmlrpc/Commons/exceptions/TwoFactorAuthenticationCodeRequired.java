/*
 * Exception for error code 1065, passing that fixed code and the given message to XmlRpcException.
 */
package biz.belralia.talk2m.client.xmlrpc.Commons.exceptions;

import org.apache.xmlrpc.XmlRpcException;

public class TwoFactorAuthenticationCodeRequired extends XmlRpcException {

    public TwoFactorAuthenticationCodeRequired(String s) {
        super(1065, s);
    }
}
