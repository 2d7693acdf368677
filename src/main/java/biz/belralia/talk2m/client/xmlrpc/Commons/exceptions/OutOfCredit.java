/*
 * Exception type carrying server fault code 1055 with the given message.
 */
package biz.belralia.talk2m.client.xmlrpc.Commons.exceptions;

import org.apache.xmlrpc.XmlRpcException;

public class OutOfCredit extends XmlRpcException {

    public OutOfCredit(String message) {
        super(1055, message);
    }
}
