/*
 * Exception type carrying server fault code 1052 with the given message.
 */
package biz.belralia.talk2m.client.xmlrpc.Commons.exceptions;

import org.apache.xmlrpc.XmlRpcException;

public class SessionExpired extends XmlRpcException {

    public SessionExpired(String message) {
        super(1052, message);
    }
}
