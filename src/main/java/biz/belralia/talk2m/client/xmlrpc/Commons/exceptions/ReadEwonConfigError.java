/*
 * Exception type carrying server fault code 1063 with the given message.
 */
package biz.belralia.talk2m.client.xmlrpc.Commons.exceptions;

import org.apache.xmlrpc.XmlRpcException;

public class ReadEwonConfigError extends XmlRpcException {

    public ReadEwonConfigError(String message) {
        super(1063, message);
    }
}
