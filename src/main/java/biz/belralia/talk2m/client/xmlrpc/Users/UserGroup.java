package biz.belralia.talk2m.client.xmlrpc.Users;

import biz.belralia.talk2m.client.xmlrpc.Commons.types.GroupInfo;
import biz.belralia.talk2m.client.xmlrpc.Commons.types.GroupInfoList;
import biz.belralia.talk2m.client.xmlrpc.Commons.types.GroupParam;
import biz.belralia.talk2m.client.xmlrpc.Commons.types.ListType;
import biz.belralia.talk2m.client.xmlrpc.Commons.types.NewGroupParam;

import org.apache.xmlrpc.XmlRpcException;

/**
 * Client-side contract for remote user group operations. Every method takes the session ID first
 * and reports failures as XmlRpcException. Membership is changed one user at a time with addUser
 * and removeUser, or in bulk with addUsers and removeUsers. In the bulk methods the parameter
 * named userId is a ListType of IDs. Roles attach to a group in two ways: addGroupRole and
 * removeGroupRole take a scope ID, while addPoolRole and removePoolRole take a device pool ID. All
 * four take group ID, role ID, then the target ID, all as Integer, so the compiler cannot catch
 * swapped arguments. add takes the owner ID separately from NewGroupParam, and update takes a
 * GroupParam.
 */
public interface UserGroup {

    /**
     * Returns the list of the groups.
     *
     * @param sessionId Session ID.
     * @return Group list.
     * @throws org.apache.xmlrpc.XmlRpcException if an error occurred.
     */
    public ListType getList(String sessionId) throws XmlRpcException;

    /**
     * Retrieves information about a group
     *
     * @param sessionId Session ID.
     * @param id Group ID.
     * @return Group info.
     * @throws org.apache.xmlrpc.XmlRpcException if an error occurred.
     */
    public GroupInfo getInfo(String sessionId, Integer id) throws XmlRpcException;

    /**
     * Returns information about the groups.
     *
     * @param sessionId Session ID.
     * @param typeId List type ID.
     * @return Group list with detailed info.
     * @throws org.apache.xmlrpc.XmlRpcException if an error occurred.
     */
    public GroupInfoList getInfos(String sessionId, ListType typeId) throws XmlRpcException;

    /**
     * Creates a new group.
     *
     * @param sessionId Session ID.
     * @param newGroupParam Group data.
     * @param ownerId Group owner ID.
     * @return New group ID.
     * @throws org.apache.xmlrpc.XmlRpcException if an error occurred.
     */
    public Integer add(String sessionId, NewGroupParam newGroupParam, Integer ownerId) throws XmlRpcException;

    /**
     * Modifies a group.
     *
     * @param sessionId Session ID.
     * @param id Group ID.
     * @param param Group data.
     * @throws org.apache.xmlrpc.XmlRpcException if an error occurred.
     */
    public void update(String sessionId, Integer id, GroupParam param) throws XmlRpcException;

    /**
     * Deletes an existing group.
     *
     * @param sessionId Session ID.
     * @param id Group ID.
     * @throws org.apache.xmlrpc.XmlRpcException if an error occurred.
     */
    public void delete(String sessionId, Integer id) throws XmlRpcException;

    /**
     * Adds a user in a group.
     *
     * @param sessionId Session ID.
     * @param parentId Group ID.
     * @param userId User ID.
     * @throws org.apache.xmlrpc.XmlRpcException if an error occurred.
     */
    public void addUser(String sessionId, Integer parentId, Integer userId) throws XmlRpcException;

    /**
     * Removes a user from a group.
     *
     * @param sessionId Session ID.
     * @param parentId Group ID.
     * @param userId User ID.
     * @throws org.apache.xmlrpc.XmlRpcException if an error occurred.
     */
    public void removeUser(String sessionId, Integer parentId, Integer userId) throws XmlRpcException;

    /**
     * Adds several users in a group.
     *
     * @param sessionId Session ID.
     * @param parentId Group ID.
     * @param userId List of user IDs.
     * @throws org.apache.xmlrpc.XmlRpcException if an error occurred.
     */
    public void addUsers(String sessionId, Integer parentId, ListType userId) throws XmlRpcException;

    /**
     * Removes several users from a group.
     *
     * @param sessionId Session ID.
     * @param parentId Group ID.
     * @param userId List of user IDs.
     * @throws org.apache.xmlrpc.XmlRpcException if an error occurred.
     */
    public void removeUsers(String sessionId, Integer parentId, ListType userId) throws XmlRpcException;

    /**
     * Adds a role to a user group for the given scope.
     *
     * @param sessionId Session ID.
     * @param groupId Group ID.
     * @param roleId Role ID.
     * @param scopeId Scope ID.
     * @throws org.apache.xmlrpc.XmlRpcException if an error occurred.
     */
    public void addGroupRole(String sessionId, Integer groupId, Integer roleId, Integer scopeId) throws XmlRpcException;

    /**
     * Removes a role from a user group for the given scope.
     *
     * @param sessionId Session ID.
     * @param groupId Group ID.
     * @param roleId Role ID.
     * @param scopeId Scope ID.
     * @throws org.apache.xmlrpc.XmlRpcException if an error occurred.
     */
    public void removeGroupRole(String sessionId, Integer groupId, Integer roleId, Integer scopeId) throws XmlRpcException;
    
    /**
     * Assign a role to a specified pool or sub pool in the tree
     * 
     * @param sessionId Session ID.
     * @param groupId Group ID.
     * @param roleId Role ID.
     * @param poolId Device pool ID.
     * @throws org.apache.xmlrpc.XmlRpcException if an error occurred.
     */
    public void addPoolRole(String sessionId, Integer groupId, Integer roleId, Integer poolId) throws XmlRpcException;
    
    /**
     * Delete a role to a specified pool or sub pool in the tree
     * 
     * @param sessionId Session ID.
     * @param groupId Group ID.
     * @param roleId Role ID.
     * @param poolId Device pool ID.
     * @throws org.apache.xmlrpc.XmlRpcException if an error occurred.
     */
    public void removePoolRole(String sessionId, Integer groupId, Integer roleId, Integer poolId) throws XmlRpcException;

}
