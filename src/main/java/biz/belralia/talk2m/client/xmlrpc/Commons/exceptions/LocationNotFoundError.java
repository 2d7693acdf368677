/*
 * Exception type carrying server fault code 1074 together with the given message.
 */
package biz.belralia.talk2m.client.xmlrpc.Commons.exceptions;

import org.apache.xmlrpc.XmlRpcException;

public class LocationNotFoundError extends XmlRpcException {

    public LocationNotFoundError(String message) {
        super(1074, message);
    }
}
