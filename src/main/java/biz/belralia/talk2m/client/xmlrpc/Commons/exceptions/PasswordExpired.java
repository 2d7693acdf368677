/*
 * Exception type carrying server fault code 1057 with the given message.
 */
package biz.belralia.talk2m.client.xmlrpc.Commons.exceptions;

import org.apache.xmlrpc.XmlRpcException;

public class PasswordExpired extends XmlRpcException {

    public PasswordExpired(String message) {
        super(1057, message);
    }
}
