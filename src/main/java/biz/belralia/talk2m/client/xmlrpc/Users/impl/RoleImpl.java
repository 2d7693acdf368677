/*
 * Carries out each Role operation by calling the remote XML-RPC method of the same name, prefixed
 * with "Role.", through the wrapped client. Each method puts the session ID and its arguments into
 * a positional array, executes it, and turns the raw reply into a typed result: a cast for IDs and
 * check results, or a wrapper constructor for lists and info objects. An XmlRpcInvocationException
 * from the remote method is passed to T2MExceptionFactory, and the exception it creates is thrown
 * instead. The instance holds only the client and the prefix.
 */
package biz.belralia.talk2m.client.xmlrpc.Users.impl;

import biz.belralia.talk2m.client.xmlrpc.Commons.exceptions.T2MExceptionFactory;
import biz.belralia.talk2m.client.xmlrpc.Commons.types.ListType;
import biz.belralia.talk2m.client.xmlrpc.Commons.types.RoleInfo;
import biz.belralia.talk2m.client.xmlrpc.Commons.types.RoleInfoList;
import biz.belralia.talk2m.client.xmlrpc.Users.Role;
import biz.belralia.talk2m.client.xmlrpc.XmlRpcClient;

import org.apache.xmlrpc.XmlRpcException;
import org.apache.xmlrpc.common.XmlRpcInvocationException;

public class RoleImpl implements Role {

    /**
     * Prefix for every remote method name; "Role" plus ".getInfo" gives the server method
     * "Role.getInfo".
     */
    private String remoteClassName = "Role";

    /**
     * Wrapper whose getClient() is called again on every request to get the executing client.
     */
    private XmlRpcClient client;

    /**
     * Creates a Role that calls the remote methods through the given client.
     * @param client XML-RPC client.
     */
    public RoleImpl(XmlRpcClient client) {
        // Stored as given; a null client fails only at the first remote call, with a
        // NullPointerException.
        this.client = client;
    }

    public Integer add(String sessionId, String name) throws XmlRpcException {
        String methodName = remoteClassName + ".add";

        // XML-RPC parameters are positional, so the session ID must come first and the name
        // second.
        Object[] params = new Object[] {sessionId, name};
        Object result;
        try {
            result = client.getClient().execute(methodName, params);
        } catch (XmlRpcInvocationException e) {
            // Only invocation failures are translated here; any other XmlRpcException raised by
            // execute leaves the method unchanged through its throws clause.
            throw T2MExceptionFactory.createInstance(e);
        }
        // The reply is cast, so a reply that is not an Integer ends in a ClassCastException rather
        // than an XmlRpcException.
        return (Integer) result;
    }

    /**
     * The reply is discarded; the caller learns of success only because no exception was thrown.
     */
    public void delete(String sessionId, Integer id) throws XmlRpcException {
        String methodName = remoteClassName + ".delete";

        Object[] params = new Object[] {sessionId, id};
        try {
            client.getClient().execute(methodName, params);
        } catch (XmlRpcInvocationException e) {
            throw T2MExceptionFactory.createInstance(e);
        }
    }

    public ListType getList(String sessionId) throws XmlRpcException {
        String methodName = remoteClassName + ".getList";

        Object[] params = new Object[] {sessionId};
        Object result;
        try {
            result = client.getClient().execute(methodName, params);
        } catch (XmlRpcInvocationException e) {
            throw T2MExceptionFactory.createInstance(e);
        }
        // The raw reply goes to the ListType constructor unchecked; parsing its structure is left
        // to that type.
        return new ListType(result);
    }

    public RoleInfo getInfo(String sessionId, Integer id) throws XmlRpcException {
        String methodName = remoteClassName + ".getInfo";

        Object[] params = new Object[] {sessionId, id};
        Object result;
        try {
            result = client.getClient().execute(methodName, params);
        } catch (XmlRpcInvocationException e) {
            throw T2MExceptionFactory.createInstance(e);
        }
        return new RoleInfo(result);
    }

    public RoleInfoList getInfos(String sessionId, ListType typeId) throws
            XmlRpcException {
        String methodName = remoteClassName + ".getInfos";

        // typeId is converted back to its XML-RPC form before sending; a null typeId throws
        // NullPointerException here, before any request is made.
        Object[] params = new Object[] {sessionId, typeId.toXmlRpcObj()};
        Object result;
        try {
            result = client.getClient().execute(methodName, params);
        } catch (XmlRpcInvocationException e) {
            throw T2MExceptionFactory.createInstance(e);
        }
        return new RoleInfoList(result);
    }

    public void addPermission(String sessionId, Integer roleId, Integer permission) throws
            XmlRpcException {
        String methodName = remoteClassName + ".addPermission";

        // roleId precedes permission; both are Integer, so swapping them still compiles but sends
        // the wrong values.
        Object[] params = new Object[] {sessionId, roleId, permission};
        try {
            client.getClient().execute(methodName, params);
        } catch (XmlRpcInvocationException e) {
            throw T2MExceptionFactory.createInstance(e);
        }
    }

    public void removePermission(String sessionId, Integer roleId, Integer permission) throws
            XmlRpcException {
        String methodName = remoteClassName + ".removePermission";

        Object[] params = new Object[] {sessionId, roleId, permission};
        try {
            client.getClient().execute(methodName, params);
        } catch (XmlRpcInvocationException e) {
            throw T2MExceptionFactory.createInstance(e);
        }
    }

    /**
     * The Integer is returned exactly as the server sent it; this class gives its values no
     * meaning.
     */
    public Integer hasGroupPermission(String sessionId, Integer groupId) throws
            XmlRpcException {
        String methodName = remoteClassName + ".hasGroupPermission";

        Object[] params = new Object[] {sessionId, groupId};
        Object result;
        try {
            result = client.getClient().execute(methodName, params);
        } catch (XmlRpcInvocationException e) {
            throw T2MExceptionFactory.createInstance(e);
        }
        return (Integer) result;
    }
    
    /**
     * Same request shape as hasGroupPermission, sent to "Role.hasPoolPermission" with a pool ID in
     * place of the group ID.
     */
    public Integer hasPoolPermission(String sessionId, Integer poolId) throws
            XmlRpcException {
        String methodName = remoteClassName + ".hasPoolPermission";

        Object[] params = new Object[] {sessionId, poolId};
        Object result;
        try {
            result = client.getClient().execute(methodName, params);
        } catch (XmlRpcInvocationException e) {
            throw T2MExceptionFactory.createInstance(e);
        }
        return (Integer) result;
    }
    
}
