/*
 * Exception for error code 1073, passing that fixed code and the given message to XmlRpcException.
 */
package biz.belralia.talk2m.client.xmlrpc.Commons.exceptions;

import org.apache.xmlrpc.XmlRpcException;

public class TwoStepAuthenticationMaxSmsReached extends XmlRpcException {

    public TwoStepAuthenticationMaxSmsReached(String s) {
        super(1073, s);
    }
}
