/*
 * Carries out each UserGroup operation by calling the remote XML-RPC method of the same name,
 * prefixed with "UserGroup.", through the wrapped client. Each method builds a positional array
 * that starts with the session ID, executes it, and either wraps or casts the reply or discards it
 * for void operations. Composite arguments such as NewGroupParam, GroupParam and ListType are
 * converted with toXmlRpcObj before sending. An XmlRpcInvocationException from the remote method
 * is passed to T2MExceptionFactory, and the exception it creates is thrown. The group-role and
 * pool-role methods share one four-value layout: session, group, role, then a scope or pool ID.
 */
package biz.belralia.talk2m.client.xmlrpc.Users.impl;

import biz.belralia.talk2m.client.xmlrpc.Commons.exceptions.T2MExceptionFactory;
import biz.belralia.talk2m.client.xmlrpc.Commons.types.GroupInfo;
import biz.belralia.talk2m.client.xmlrpc.Commons.types.GroupInfoList;
import biz.belralia.talk2m.client.xmlrpc.Commons.types.GroupParam;
import biz.belralia.talk2m.client.xmlrpc.Commons.types.ListType;
import biz.belralia.talk2m.client.xmlrpc.Commons.types.NewGroupParam;
import biz.belralia.talk2m.client.xmlrpc.Users.UserGroup;
import biz.belralia.talk2m.client.xmlrpc.XmlRpcClient;

import org.apache.xmlrpc.XmlRpcException;
import org.apache.xmlrpc.common.XmlRpcInvocationException;

public class UserGroupImpl implements UserGroup {

    /**
     * Prefix for every remote method name; "UserGroup" plus ".addPoolRole" gives
     * "UserGroup.addPoolRole".
     */
    private String remoteClassName = "UserGroup";

    /**
     * Wrapper whose getClient() is called again on every request to get the executing client.
     */
    private XmlRpcClient client;

    /**
     * Creates a UserGroup that calls the remote methods through the given client.
     * @param client XML-RPC client.
     */
    public UserGroupImpl(XmlRpcClient client) {
        // Stored as given; a null client fails only at the first remote call, with a
        // NullPointerException.
        this.client = client;
    }

    public ListType getList(String sessionId) throws XmlRpcException {
        String methodName = remoteClassName + ".getList";

        // The session ID is the only argument, so the server decides which groups the list
        // contains.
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

    public GroupInfo getInfo(String sessionId, Integer id) throws XmlRpcException {
        String methodName = remoteClassName + ".getInfo";

        Object[] params = new Object[] {sessionId, id};
        Object result;
        try {
            result = client.getClient().execute(methodName, params);
        } catch (XmlRpcInvocationException e) {
            throw T2MExceptionFactory.createInstance(e);
        }
        return new GroupInfo(result);
    }

    public GroupInfoList getInfos(String sessionId, ListType typeId) throws
            XmlRpcException {
        String methodName = remoteClassName + ".getInfos";

        // typeId is converted to its XML-RPC form first; a null typeId throws NullPointerException
        // before any request is made.
        Object[] params = new Object[] {sessionId, typeId.toXmlRpcObj()};
        Object result;
        try {
            result = client.getClient().execute(methodName, params);
        } catch (XmlRpcInvocationException e) {
            throw T2MExceptionFactory.createInstance(e);
        }
        return new GroupInfoList(result);
    }

    /**
     * The group data precedes the owner ID in the request, while update puts the group ID before
     * the data.
     */
    public Integer add(String sessionId, NewGroupParam param, Integer ownerId) throws XmlRpcException {
        String methodName = remoteClassName + ".add";

        // param is converted with toXmlRpcObj, but ownerId is sent as the Integer itself; a null
        // param fails here, before sending.
        Object[] params = new Object[] {sessionId, param.toXmlRpcObj(), ownerId};
        Object result;
        try {
            result = client.getClient().execute(methodName, params);
        } catch (XmlRpcInvocationException e) {
            // Only invocation failures are translated; any other XmlRpcException from execute
            // passes through unchanged.
            throw T2MExceptionFactory.createInstance(e);
        }
        // The reply is cast, so a reply that is not an Integer ends in a ClassCastException rather
        // than an XmlRpcException.
        return (Integer) result;
    }

    public void update(String sessionId, Integer id, GroupParam param) throws XmlRpcException {
        String methodName = remoteClassName + ".update";

        // The group ID comes before the converted GroupParam; a null param throws
        // NullPointerException before any request.
        Object[] params = new Object[] {sessionId, id, param.toXmlRpcObj()};
        try {
            client.getClient().execute(methodName, params);
        } catch (XmlRpcInvocationException e) {
            throw T2MExceptionFactory.createInstance(e);
        }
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

    public void addUser(String sessionId, Integer parentId, Integer userId) throws
            XmlRpcException {
        String methodName = remoteClassName + ".addUser";

        // parentId is the group and goes before the user; both are Integer, so swapping them still
        // compiles but sends the wrong values.
        Object[] params = new Object[] {sessionId, parentId, userId};
        try {
            client.getClient().execute(methodName, params);
        } catch (XmlRpcInvocationException e) {
            throw T2MExceptionFactory.createInstance(e);
        }
    }

    public void addUsers(String sessionId, Integer parentId, ListType userId) throws
            XmlRpcException {
        String methodName = remoteClassName + ".addUsers";

        // Here userId is a ListType of IDs; it is converted once and sent as a single argument, so
        // the whole batch goes in one request.
        Object[] params = new Object[] {sessionId, parentId, userId.toXmlRpcObj()};
        try {
            client.getClient().execute(methodName, params);
        } catch (XmlRpcInvocationException e) {
            throw T2MExceptionFactory.createInstance(e);
        }
    }

    public void removeUser(String sessionId, Integer parentId, Integer userId) throws
            XmlRpcException {
        String methodName = remoteClassName + ".removeUser";

        Object[] params = new Object[] {sessionId, parentId, userId};
        try {
            client.getClient().execute(methodName, params);
        } catch (XmlRpcInvocationException e) {
            throw T2MExceptionFactory.createInstance(e);
        }
    }

    public void removeUsers(String sessionId, Integer parentId, ListType userId) throws
            XmlRpcException {
        String methodName = remoteClassName + ".removeUsers";

        // Mirrors addUsers: one request carries the whole converted list, and a null list fails
        // before sending.
        Object[] params = new Object[] {sessionId, parentId, userId.toXmlRpcObj()};
        try {
            client.getClient().execute(methodName, params);
        } catch (XmlRpcInvocationException e) {
            throw T2MExceptionFactory.createInstance(e);
        }
    }
    

    public void addGroupRole(String sessionId, Integer id, Integer roleId, Integer scopeId) throws
            XmlRpcException {
        String methodName = remoteClassName + ".addGroupRole";

        // Four positional values: session, group, role, then scope; roleId and scopeId are both
        // Integer, so swapping them still compiles but sends the wrong values.
        Object[] params = new Object[] {sessionId, id, roleId, scopeId};
        try {
            client.getClient().execute(methodName, params);
        } catch (XmlRpcInvocationException e) {
            throw T2MExceptionFactory.createInstance(e);
        }
    }

    public void addPoolRole(String sessionId, Integer id, Integer roleId, Integer poolId) throws
            XmlRpcException {
        String methodName = remoteClassName + ".addPoolRole";

        // Same layout as addGroupRole, but the fourth value is a device pool ID and the remote
        // method is "UserGroup.addPoolRole".
        Object[] params = new Object[] {sessionId, id, roleId, poolId};
        try {
            client.getClient().execute(methodName, params);
        } catch (XmlRpcInvocationException e) {
            throw T2MExceptionFactory.createInstance(e);
        }
    }
    public void removeGroupRole(String sessionId, Integer id, Integer roleId, Integer scopeId) throws
            XmlRpcException {
        String methodName = remoteClassName + ".removeGroupRole";

        // Uses the same argument order as addGroupRole, so the same group, role and scope values
        // identify the assignment to remove.
        Object[] params = new Object[] {sessionId, id, roleId, scopeId};
        try {
            client.getClient().execute(methodName, params);
        } catch (XmlRpcInvocationException e) {
            throw T2MExceptionFactory.createInstance(e);
        }
    }
    
    public void removePoolRole(String sessionId, Integer id, Integer roleId, Integer poolId) throws
            XmlRpcException {
        String methodName = remoteClassName + ".removePoolRole";

        // Uses the same argument order as addPoolRole, with the device pool ID last.
        Object[] params = new Object[] {sessionId, id, roleId, poolId};
        try {
            client.getClient().execute(methodName, params);
        } catch (XmlRpcInvocationException e) {
            throw T2MExceptionFactory.createInstance(e);
        }
    }

}
