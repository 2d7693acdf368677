/*
 * Exception type carrying server fault code 1060 together with the given message.
 */
package biz.belralia.talk2m.client.xmlrpc.Commons.exceptions;

import org.apache.xmlrpc.XmlRpcException;

public class ProRequestAlreadySubmitted extends XmlRpcException {

    public ProRequestAlreadySubmitted(String message) {
        super(1060, message);
    }
}
