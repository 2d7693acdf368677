/*
 * Exception carrying the fixed error code 1012 plus the given message.
 */
package biz.belralia.talk2m.client.xmlrpc.Commons.exceptions;

import org.apache.xmlrpc.XmlRpcException;

public class UnknownId extends XmlRpcException {

    public UnknownId(String s) {
        super(1012, s);
    }
}
