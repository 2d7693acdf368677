/*
 * Exception for error code 1068, which hands that fixed code and the given message to
 * XmlRpcException.
 */
package biz.belralia.talk2m.client.xmlrpc.Commons.exceptions;

import org.apache.xmlrpc.XmlRpcException;

public class TwoStepAuthenticationCodeSendingProblem extends XmlRpcException {

    public TwoStepAuthenticationCodeSendingProblem(String s) {
        super(1068, s);
    }
}
