/*
 * Exception type carrying server fault code 1054 together with the given message.
 */
package biz.belralia.talk2m.client.xmlrpc.Commons.exceptions;

import org.apache.xmlrpc.XmlRpcException;

public class ContractAlreadyExist extends XmlRpcException {

    public ContractAlreadyExist(String message) {
        super(1054, message);
    }
}
