/*
 * Declares the remote IPSEC operations, every one marked deprecated: assigning a user to a gateway
 * with a client id, unassigning a user from a gateway, and fetching connection info for one
 * gateway or for the entries of a ListType, which getList returns. IpsecImpl implements each as
 * one XML-RPC call.
 */
package biz.belralia.talk2m.client.xmlrpc.Connections;

import biz.belralia.talk2m.client.xmlrpc.Commons.types.IpsecConnectionInfo;
import biz.belralia.talk2m.client.xmlrpc.Commons.types.IpsecConnectionInfoList;
import biz.belralia.talk2m.client.xmlrpc.Commons.types.ListType;

import org.apache.xmlrpc.XmlRpcException;

/**
 * IPSEC xmlrpc wrapper interface.
 */
public interface Ipsec
{

	@Deprecated
	void assignUser(String userIdentifier, Integer gatewayId, Integer clientId)
					throws XmlRpcException;

	@Deprecated
	IpsecConnectionInfo getInfo(String userIdentifier, Integer gatewayId) throws XmlRpcException;

	@Deprecated
	IpsecConnectionInfoList getInfos(String userIdentifier, ListType type)
					throws XmlRpcException;

	@Deprecated
	ListType getList(String userIdentifier) throws XmlRpcException;

	@Deprecated
	void unassignUser(String userIdentifier, Integer gatewayId) throws XmlRpcException;

}
