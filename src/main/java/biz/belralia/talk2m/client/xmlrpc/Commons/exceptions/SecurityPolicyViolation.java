/*
 * Exception type carrying server fault code 1059 together with the given message.
 */
package biz.belralia.talk2m.client.xmlrpc.Commons.exceptions;

import org.apache.xmlrpc.XmlRpcException;

public class SecurityPolicyViolation extends XmlRpcException {

    public SecurityPolicyViolation(String message) {
        super(1059, message);
    }
}
