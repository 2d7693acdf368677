/*
 * Exception for error code 1067, passing that fixed code and the given message to XmlRpcException.
 */
package biz.belralia.talk2m.client.xmlrpc.Commons.exceptions;

import org.apache.xmlrpc.XmlRpcException;

public class TwoFactorAuthenticationNoMobilePhone extends XmlRpcException {

    public TwoFactorAuthenticationNoMobilePhone(String s) {
        super(1067, s);
    }
}
