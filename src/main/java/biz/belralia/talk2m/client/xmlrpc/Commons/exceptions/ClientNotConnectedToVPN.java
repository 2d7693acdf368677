/*
 * Exception type carrying server fault code 1003 together with the given message.
 */
package biz.belralia.talk2m.client.xmlrpc.Commons.exceptions;

import org.apache.xmlrpc.XmlRpcException;

public class ClientNotConnectedToVPN extends XmlRpcException {

    public ClientNotConnectedToVPN(String message) {
        super(1003, message);
    }
}
