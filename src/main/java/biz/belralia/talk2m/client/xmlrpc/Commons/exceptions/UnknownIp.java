/*
 * Exception carrying the fixed error code 1026 plus the given message.
 */
package biz.belralia.talk2m.client.xmlrpc.Commons.exceptions;

import org.apache.xmlrpc.XmlRpcException;

public class UnknownIp extends XmlRpcException {

    public UnknownIp(String s) {
        super(1026, s);
    }
}
