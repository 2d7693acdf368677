/*
 * Exception type carrying server fault code 1025 with the given message.
 */
package biz.belralia.talk2m.client.xmlrpc.Commons.exceptions;

import org.apache.xmlrpc.XmlRpcException;

public class GroupNotEmpty extends XmlRpcException {

    public GroupNotEmpty(String message) {
        super(1025, message);
    }
}
