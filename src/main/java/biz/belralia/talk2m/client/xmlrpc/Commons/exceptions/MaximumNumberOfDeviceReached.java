/*
 * Exception type carrying server fault code 1020 together with the given message.
 */
package biz.belralia.talk2m.client.xmlrpc.Commons.exceptions;

import org.apache.xmlrpc.XmlRpcException;

public class MaximumNumberOfDeviceReached extends XmlRpcException {

    public MaximumNumberOfDeviceReached(String message) {
        super(1020, message);
    }
}
