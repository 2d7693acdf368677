/*
 * Exception type carrying server fault code 1070 together with the given message.
 */
package biz.belralia.talk2m.client.xmlrpc.Commons.exceptions;

import org.apache.xmlrpc.XmlRpcException;

public class SetMobileBackupOnFirstLogin extends XmlRpcException {
    public SetMobileBackupOnFirstLogin(String message) {
        super(1070, message);
    }
}
