/*
 * Exception type carrying server fault code 1064 together with the given message.
 */
package biz.belralia.talk2m.client.xmlrpc.Commons.exceptions;

import org.apache.xmlrpc.XmlRpcException;

public class SmsByEmailNotAllowed extends XmlRpcException {

    public SmsByEmailNotAllowed(String message) {
        super(1064, message);
    }
}
