/*
 * Exception type carrying server fault code 1061 with the given message.
 */
package biz.belralia.talk2m.client.xmlrpc.Commons.exceptions;

import org.apache.xmlrpc.XmlRpcException;

public class AlreadyPro extends XmlRpcException {

    public AlreadyPro(String message) {
        super(1061, message);
    }
}
