/*
 * Exception type carrying server fault code 1056 with the given message.
 */
package biz.belralia.talk2m.client.xmlrpc.Commons.exceptions;

import org.apache.xmlrpc.XmlRpcException;

public class MaxTraficReached extends XmlRpcException {

    public MaxTraficReached(String message) {
        super(1056, message);
    }
}
