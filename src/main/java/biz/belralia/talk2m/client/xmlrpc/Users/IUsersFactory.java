/*
 * Declares access to an XML-RPC client and to User, Role and UserGroup objects.
 */
package biz.belralia.talk2m.client.xmlrpc.Users;

import biz.belralia.talk2m.client.xmlrpc.XmlRpcClient;

public interface IUsersFactory {
    
    XmlRpcClient getClient();

    User getUserInstance();

    Role getRoleInstance();

    UserGroup getUserGroupInstance();
}
