/*
 * Exception type carrying server fault code 1053 with the given message.
 */
package biz.belralia.talk2m.client.xmlrpc.Commons.exceptions;

import org.apache.xmlrpc.XmlRpcException;

public class AccountInfoMissing extends XmlRpcException {

    public AccountInfoMissing(String message) {
        super(1053, message);
    }
}
