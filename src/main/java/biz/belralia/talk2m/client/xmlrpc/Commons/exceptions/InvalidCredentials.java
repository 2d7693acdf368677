/*
 * Exception type carrying server fault code 1050 with the given message.
 */
package biz.belralia.talk2m.client.xmlrpc.Commons.exceptions;

import org.apache.xmlrpc.XmlRpcException;

public class InvalidCredentials extends XmlRpcException {

    public InvalidCredentials(String message) {
        super(1050, message);
    }
}
