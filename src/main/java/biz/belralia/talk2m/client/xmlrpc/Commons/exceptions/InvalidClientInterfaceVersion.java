/*
 * Exception type carrying server fault code 1004 together with the given message.
 */
package biz.belralia.talk2m.client.xmlrpc.Commons.exceptions;

import org.apache.xmlrpc.XmlRpcException;

public class InvalidClientInterfaceVersion extends XmlRpcException {

    public InvalidClientInterfaceVersion(String message) {
        super(1004, message);
    }
}
