package biz.belralia.talk2m.client.xmlrpc.Commons;

import biz.belralia.talk2m.client.xmlrpc.Commons.types.ClientInfo;
import biz.belralia.talk2m.client.xmlrpc.Commons.types.StartupInfo;
import biz.belralia.talk2m.client.xmlrpc.Commons.types.TwoStepAuthenticationLoginParam;
import biz.belralia.talk2m.client.xmlrpc.Commons.types.UserCredentials;

import org.apache.xmlrpc.XmlRpcException;

/**
 * Session xmlrpc wrapper interface: opens and closes a session on the server.
 */
public interface Session {

    /**
     * Opens a session and returns its handle.
     */
    String start(String user, String passwd, String domain, ClientInfo clientInfo) throws XmlRpcException;

    /**
     * Opens a session and returns its handle with the startup information.
     */
    StartupInfo startAndGetInfo(String user, String passwd, String domain, ClientInfo clientInfo) throws XmlRpcException;

    /**
     * Opens a session that may ask for a second authentication step.
     */
    StartupInfo startAndGetInfoWithSecondStep(UserCredentials userCredentials, ClientInfo clientInfo, TwoStepAuthenticationLoginParam loginParam) throws XmlRpcException;

    /**
     * Closes the session of the given handle.
     */
    void stop(String handle) throws XmlRpcException;
}
