/*
 * Exception type carrying server fault code 1009 with the given message.
 */
package biz.belralia.talk2m.client.xmlrpc.Commons.exceptions;

import org.apache.xmlrpc.XmlRpcException;

public class InvalidParameter extends XmlRpcException {

    public InvalidParameter(String message) {
        super(1009, message);
    }
}
