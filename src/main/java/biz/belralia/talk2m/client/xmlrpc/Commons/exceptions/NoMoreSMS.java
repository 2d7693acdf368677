/*
 * Exception type carrying server fault code 1006 with the given message.
 */
package biz.belralia.talk2m.client.xmlrpc.Commons.exceptions;

import org.apache.xmlrpc.XmlRpcException;

public class NoMoreSMS extends XmlRpcException {

    public NoMoreSMS(String message) {
        super(1006, message);
    }
}
