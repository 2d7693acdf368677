/*
 * Exception type carrying server fault code 1062 together with the given message.
 */
package biz.belralia.talk2m.client.xmlrpc.Commons.exceptions;

import org.apache.xmlrpc.XmlRpcException;

public class ContractCannotBeChanged extends XmlRpcException {

    public ContractCannotBeChanged(String message) {
        super(1062, message);
    }
}
