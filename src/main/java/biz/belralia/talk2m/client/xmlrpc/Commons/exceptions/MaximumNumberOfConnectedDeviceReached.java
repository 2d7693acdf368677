/*
 * Exception type carrying server fault code 1021 together with the caller's given message.
 */
package biz.belralia.talk2m.client.xmlrpc.Commons.exceptions;

import org.apache.xmlrpc.XmlRpcException;

public class MaximumNumberOfConnectedDeviceReached extends XmlRpcException {

    public MaximumNumberOfConnectedDeviceReached(String message) {
        super(1021, message);
    }
}
