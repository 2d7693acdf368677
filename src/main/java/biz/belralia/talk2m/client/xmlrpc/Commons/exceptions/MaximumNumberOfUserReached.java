/*
 * Exception type carrying server fault code 1022 together with the given message.
 */
package biz.belralia.talk2m.client.xmlrpc.Commons.exceptions;

import org.apache.xmlrpc.XmlRpcException;

public class MaximumNumberOfUserReached extends XmlRpcException {

    public MaximumNumberOfUserReached(String message) {
        super(1022, message);
    }
}
