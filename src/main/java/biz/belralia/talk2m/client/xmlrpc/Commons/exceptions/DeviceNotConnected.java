/*
 * Exception type carrying server fault code 1005 with the given message.
 */
package biz.belralia.talk2m.client.xmlrpc.Commons.exceptions;

import org.apache.xmlrpc.XmlRpcException;

public class DeviceNotConnected extends XmlRpcException {

    public DeviceNotConnected(String message) {
        super(1005, message);
    }
}
