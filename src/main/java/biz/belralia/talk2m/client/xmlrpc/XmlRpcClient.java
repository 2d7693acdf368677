package biz.belralia.talk2m.client.xmlrpc;

import de.timroes.axmlrpc.XMLRPCClient;
import de.timroes.axmlrpc.XMLRPCException;
import de.timroes.axmlrpc.XMLRPCServerException;

import java.net.MalformedURLException;
import java.net.URL;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;

import org.apache.log4j.Logger;
import org.apache.xmlrpc.XmlRpcException;
import org.apache.xmlrpc.common.XmlRpcInvocationException;

/**
 * Wraps one XMLRPCClient per instance, and every call sends the same Accept-Language header.
 */
public class XmlRpcClient {

    private static final Logger logger = Logger.getLogger(XmlRpcClient.class);

    private final XMLRPCClient xmlRpcClient;

    public XmlRpcClient(String url, String userAgent, String langHeader) throws MalformedURLException, KeyManagementException, NoSuchAlgorithmException {
        xmlRpcClient = new XMLRPCClient(new URL(url), userAgent, 256);
        xmlRpcClient.setCustomHttpHeader("Accept-Language", langHeader);
    }

    /**
     * Lets callers see only XmlRpcException. A fault the server raised comes as an
     * XmlRpcInvocationException with the fault's code, so that T2MExceptionFactory can map it;
     * other library failures are rethrown carrying just the message, not the original cause.
     */
    public class DummyXmlRpcClient {

        public Object execute(String method, Object params[]) throws XmlRpcException {
            try {
                return xmlRpcClient.call(method, params);
            } catch (XMLRPCServerException e) {
                throw new XmlRpcInvocationException(e.getErrorNr(), e.getMessage(), e);
            } catch (XMLRPCException e) {
                e.printStackTrace();
                throw new XmlRpcException(e.getMessage());
            }
        }
    }

    /**
     * Each call builds a new wrapper, but all of them share the one underlying client.
     */
    public DummyXmlRpcClient getClient() {
        return new DummyXmlRpcClient();
    }


    public XMLRPCClient getXMLRPCClient() {
        return xmlRpcClient;
    }


}
