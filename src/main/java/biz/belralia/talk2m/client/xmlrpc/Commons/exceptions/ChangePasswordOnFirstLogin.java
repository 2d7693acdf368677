/*
 * Exception type carrying server fault code 1058 together with the given message.
 */
package biz.belralia.talk2m.client.xmlrpc.Commons.exceptions;

import org.apache.xmlrpc.XmlRpcException;

public class ChangePasswordOnFirstLogin extends XmlRpcException {

    public ChangePasswordOnFirstLogin(String message) {
        super(1058, message);
    }
}
