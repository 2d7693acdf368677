/*
 * Client side of the remote Session service. Each method builds a method name from
 * remoteClassName, puts its arguments in an Object array, and calls execute on a fresh wrapper
 * from XmlRpcClient.getClient(). A server fault arrives as an XmlRpcInvocationException, and
 * T2MExceptionFactory turns it into the exception it creates; other XmlRpcException failures pass
 * through unchanged. start casts the result to String, the two startAndGetInfo variants wrap it in
 * a StartupInfo, and stop discards it.
 */
package biz.belralia.talk2m.client.xmlrpc.Commons.biz.ewon.talk2m.client.xmlrpc.impl;

import biz.belralia.talk2m.client.xmlrpc.Commons.Session;
import biz.belralia.talk2m.client.xmlrpc.Commons.exceptions.T2MExceptionFactory;
import biz.belralia.talk2m.client.xmlrpc.Commons.types.ClientInfo;
import biz.belralia.talk2m.client.xmlrpc.Commons.types.StartupInfo;
import biz.belralia.talk2m.client.xmlrpc.Commons.types.TwoStepAuthenticationLoginParam;
import biz.belralia.talk2m.client.xmlrpc.Commons.types.UserCredentials;
import biz.belralia.talk2m.client.xmlrpc.XmlRpcClient;

import org.apache.xmlrpc.XmlRpcException;
import org.apache.xmlrpc.common.XmlRpcInvocationException;

public class SessionImpl implements Session {

    private XmlRpcClient client;

    public SessionImpl(XmlRpcClient client) {
        this.client = client;

    }

    /**
     * The prefix of every remote name, giving for example "Session.stop".
     */
    private String remoteClassName = "Session";

    @Override
    public String start(String user, String passwd, String domain, ClientInfo clientInfo) throws XmlRpcException {
        String methodName = remoteClassName + ".start";
        // Parameters are positional and must match the server's order. clientInfo is sent in its
        // converted XML-RPC form, so a null clientInfo fails here before any call is made.
        Object[] params = new Object[]{user, passwd, domain, clientInfo.toXmlRpcObj()};
        Object result;
        try {
            result = client.getClient().execute(methodName, params);
        } catch (XmlRpcInvocationException e) {
            throw T2MExceptionFactory.createInstance(e);

        }
        // A result that is not a String makes this cast throw ClassCastException.
        return (String) result;
    }

    @Override
    public StartupInfo startAndGetInfo(String user, String passwd, String domain, ClientInfo clientInfo) throws XmlRpcException {
        String methodName = remoteClassName + ".startAndGetInfo";

        Object[] params = new Object[]{user, passwd, domain, clientInfo.toXmlRpcObj()};

        Object result;
        try {
            result = client.getClient().execute(methodName, params);

        } catch (XmlRpcInvocationException e) {
            throw T2MExceptionFactory.createInstance(e);
        }
        return new StartupInfo(result);
    }

    @Override
    public StartupInfo startAndGetInfoWithSecondStep(UserCredentials userCredentials, ClientInfo clientInfo, TwoStepAuthenticationLoginParam loginParam) throws XmlRpcException {
        String methodName = remoteClassName + ".startAndGetInfoWithSecondStep";

        // Here the credentials travel as one converted object instead of three separate strings.
        Object[] params = new Object[]{userCredentials.toXmlRpcObj(), clientInfo.toXmlRpcObj(), loginParam.toXmlRpcObj()};

        Object result;
        try {
            result = client.getClient().execute(methodName, params);

        } catch (XmlRpcInvocationException e) {
            throw T2MExceptionFactory.createInstance(e);
        }

        return new StartupInfo(result);
    }


    @Override
    public void stop(String handle) throws XmlRpcException {
        String methodName = remoteClassName + ".stop";
        Object[] params = new Object[]{handle};
        try {
            // The call waits for the reply; only a fault affects the caller.
            client.getClient().execute(methodName, params);

        } catch (XmlRpcInvocationException e) {
            throw T2MExceptionFactory.createInstance(e);
        }
    }
}
