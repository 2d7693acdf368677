/*
 * Exception type carrying server fault code 1018 together with the given message.
 */
package biz.belralia.talk2m.client.xmlrpc.Commons.exceptions;

import org.apache.xmlrpc.XmlRpcException;

public class InvalidPermissionType extends XmlRpcException {

    public InvalidPermissionType(String message) {
        super(1018, message);
    }
}
