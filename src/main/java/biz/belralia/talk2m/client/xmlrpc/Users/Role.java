package biz.belralia.talk2m.client.xmlrpc.Users;

import biz.belralia.talk2m.client.xmlrpc.Commons.types.ListType;
import biz.belralia.talk2m.client.xmlrpc.Commons.types.RoleInfo;
import biz.belralia.talk2m.client.xmlrpc.Commons.types.RoleInfoList;

import org.apache.xmlrpc.XmlRpcException;

/**
 * Client-side contract for the remote role operations. Every method takes the session ID first and
 * reports failures as XmlRpcException. add, delete, addPermission and removePermission are
 * deprecated, yet RoleImpl still forwards them to the server, so calling them still has remote
 * effect. hasGroupPermission and hasPoolPermission return the server's Integer answer; this
 * contract gives no meaning to its values. Object-typed IDs allow null, and nothing here defines
 * how a null ID is handled.
 */
public interface Role {

    /**
     * Returns the list of the roles available for the user who is connected.
     *
     * @param sessionId Session ID.
     * @return Role list.
     * @throws org.apache.xmlrpc.XmlRpcException if an error occurred.
     */
    public ListType getList(String sessionId) throws XmlRpcException;

    /**
     * Returns a role's info
     *
     * @param sessionId Session ID.
     * @param id Role ID.
     * @return Role info.
     * @throws org.apache.xmlrpc.XmlRpcException if an error occurred.
     */
    public RoleInfo getInfo(String sessionId, Integer id) throws XmlRpcException;

    /**
     * Returns the list of the role info available for the user who is connected.
     *
     * @param sessionId Session ID.
     * @param typeId List type ID.
     * @return Roles' info
     * @throws org.apache.xmlrpc.XmlRpcException if an error occurred.
     */
    public RoleInfoList getInfos(String sessionId, ListType typeId) throws
            XmlRpcException;

    /**
     * Creates a new role.
     *
     * @param sessionId Session ID.
     * @param name New role name.
     * @return New role ID.
     * @throws org.apache.xmlrpc.XmlRpcException if an error occurred.
     */
    @Deprecated
    public Integer add(String sessionId, String name) throws XmlRpcException;

    /**
     * Deletes a role.
     *
     * @param sessionId Session ID.
     * @param id Role ID.
     * @throws org.apache.xmlrpc.XmlRpcException if an error occurred.
     */
    @Deprecated
    public void delete(String sessionId, Integer id) throws XmlRpcException;

    /**
     * Adds a permission to a role that is already created.
     *
     * @param sessionId Session ID.
     * @param roleId Role ID.
     * @param permission Permission ID.
     * @throws org.apache.xmlrpc.XmlRpcException if an error occurred.
     */
    @Deprecated
    public void addPermission(String sessionId, Integer roleId, Integer permission) throws
            XmlRpcException;

    /**
     * Removes a permission from a role.
     *
     * @param sessionId Session ID.
     * @param roleId Role ID.
     * @param permission Permission ID.
     * @throws org.apache.xmlrpc.XmlRpcException if an error occurred.
     */
    @Deprecated
    public void removePermission(String sessionId, Integer roleId, Integer permission) throws
            XmlRpcException;

    /**
     * Checks the user's permission for the given group ID.
     *
     * @param sessionId Session ID.
     * @param groupId User group ID whose roles are to be checked.
     * @return Permission check result.
     * @throws org.apache.xmlrpc.XmlRpcException if an error occurred.
     */
    public Integer hasGroupPermission(String sessionId, Integer groupId) throws XmlRpcException;
    
    /**
     * Checks the user's permission for the given pool ID.
     *
     * @param sessionId Session ID.
     * @param poolId Device pool ID whose roles are to be checked.
     * @return Permission check result.
     * @throws org.apache.xmlrpc.XmlRpcException if an error occurred.
     */
    public Integer hasPoolPermission(String sessionId, Integer poolId) throws XmlRpcException;
    
}
