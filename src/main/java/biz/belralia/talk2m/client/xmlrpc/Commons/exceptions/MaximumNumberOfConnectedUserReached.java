/*
 * Exception type carrying server fault code 1023 together with the caller's given message.
 */
package biz.belralia.talk2m.client.xmlrpc.Commons.exceptions;

import org.apache.xmlrpc.XmlRpcException;

public class MaximumNumberOfConnectedUserReached extends XmlRpcException {

    public MaximumNumberOfConnectedUserReached(String message) {
        super(1023, message);
    }
}
