/*
 * Exception type carrying server fault code 1002 with the given message.
 */
package biz.belralia.talk2m.client.xmlrpc.Commons.exceptions;

import org.apache.xmlrpc.XmlRpcException;

public class DeviceNotOnline extends XmlRpcException {

    public DeviceNotOnline(String message) {
        super(1002, message);
    }
}
