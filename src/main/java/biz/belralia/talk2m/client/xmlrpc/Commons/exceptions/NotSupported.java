/*
 * Exception type carrying server fault code 1019 with the given message.
 */
package biz.belralia.talk2m.client.xmlrpc.Commons.exceptions;

import org.apache.xmlrpc.XmlRpcException;

public class NotSupported extends XmlRpcException {

    public NotSupported(String message) {
        super(1019, message);
    }
}
