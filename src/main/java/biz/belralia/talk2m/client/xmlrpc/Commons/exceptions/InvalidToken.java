/*
 * Exception type carrying server fault code 1051 with the given message.
 */
package biz.belralia.talk2m.client.xmlrpc.Commons.exceptions;

import org.apache.xmlrpc.XmlRpcException;

public class InvalidToken extends XmlRpcException {

    public InvalidToken(String message) {
        super(1051, message);
    }
}
