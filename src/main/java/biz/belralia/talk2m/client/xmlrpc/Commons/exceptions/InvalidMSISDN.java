/*
 * Exception type carrying server fault code 1008 with the given message.
 */
package biz.belralia.talk2m.client.xmlrpc.Commons.exceptions;

import org.apache.xmlrpc.XmlRpcException;

public class InvalidMSISDN extends XmlRpcException {

    public InvalidMSISDN(String message) {
        super(1008, message);
    }
}
