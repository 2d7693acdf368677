/*
 * Exception type carrying server fault code 1024 with the given message.
 */
package biz.belralia.talk2m.client.xmlrpc.Commons.exceptions;

import org.apache.xmlrpc.XmlRpcException;

public class DevicePoolNotEmpty extends XmlRpcException {

    public DevicePoolNotEmpty(String message) {
        super(1024, message);
    }
}
