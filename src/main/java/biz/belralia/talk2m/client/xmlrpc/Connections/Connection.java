package biz.belralia.talk2m.client.xmlrpc.Connections;

import biz.belralia.talk2m.client.xmlrpc.Commons.types.CurrentConnectionInfoList;
import biz.belralia.talk2m.client.xmlrpc.Commons.types.DeviceConnectionInfo;
import biz.belralia.talk2m.client.xmlrpc.Commons.types.DeviceConnectionInfoList;
import biz.belralia.talk2m.client.xmlrpc.Commons.types.ListType;
import biz.belralia.talk2m.client.xmlrpc.Commons.types.ServerClientInfo;
import biz.belralia.talk2m.client.xmlrpc.Commons.types.UserCertificate;
import biz.belralia.talk2m.client.xmlrpc.Commons.types.UserConnectionInfo;
import biz.belralia.talk2m.client.xmlrpc.Commons.types.VpnServerEndPointInfo;

import org.apache.xmlrpc.XmlRpcException;

/**
 * Each method maps to one remote call of the same name. The implementation converts a fault the
 * server raises while running that method into an exception built by T2MExceptionFactory. Other
 * failures, such as transport errors, reach the caller as the XmlRpcException the client threw.
 * userIdentifier may be a username or an id. Methods taking usageId address one connection usage,
 * while those taking deviceId address the eWON. The deprecated getters still contact the server.
 */
public interface Connection
{

	/**
	 * Add a new device connection to the given user account.
	 *
	 * @param userIdentifier The user username or id.
	 * @param deviceId The eWON id.
	 * @return a DeviceConnectionInfo object.
	 * @throws XmlRpcException
	 */
	public DeviceConnectionInfo connectDevice(String userIdentifier,
		Integer deviceId) throws XmlRpcException;

	/**
	 * Disconnect a connected user by proxy from a device.
	 *
	 * @param userIdentifier The user username or id.
	 * @param usageId The used usage.
	 * @throws XmlRpcException
	 */
	void disconnectUser(String userIdentifier, Integer usageId) throws XmlRpcException;

	/**
	 * Disconnect a connected eWON.
	 *
	 * @param userIdentifier The user username or id.
	 * @param usageId The used usage.
	 * @throws XmlRpcException
	 */
	void disconnectDevice(String userIdentifier, Integer usageId) throws XmlRpcException;

	/**
	 * Disconnect a user currently connected to a device by web.
	 *
	 * @param userIdentifier The user username or id.
	 * @throws XmlRpcException
	 */
	void closeUserTunnel(String userIdentifier) throws XmlRpcException;

	/**
	 * Wake up device.
	 * @param userIdentifier The user username or id.
	 * @param deviceId The eWON id.
	 * @throws XmlRpcException
	 */
	void wakeup(String userIdentifier, Integer deviceId) throws XmlRpcException;

	/**
	 * Force device offline.
	 * @param userIdentifier The user username or id.
	 * @param deviceId The eWON id.
	 * @throws XmlRpcException
	 */
	void offline(String userIdentifier, Integer deviceId) throws XmlRpcException;

	/**
	 * Get current connection info for one user by proxy to a device.
	 * @param userIdentifier The user username or id.
	 * @param usageId The used usage.
	 * @return a DeviceConnectionInfo Object.
	 * @throws XmlRpcException
	 */
	DeviceConnectionInfo getDeviceConnectionInfo(String userIdentifier,
		Integer usageId) throws XmlRpcException;

	/**
	 * Get the current connections for all users' devices.
	 * @param userIdentifier username or id
	 * @param type the list of entries to query.
	 * @return a DeviceConnectionInfoList object.
	 * @throws XmlRpcException
	 */
	DeviceConnectionInfoList getDeviceConnectionInfos(String userIdentifier,
		ListType type) throws XmlRpcException;

	/**
	 * Get current connection info for one user by web.
	 * @param userIdentifier The user username or id.
	 * @param usageId The used usage.
	 * @return an UserConnectionInfo object.
	 * @throws XmlRpcException
	 */
	UserConnectionInfo getUserConnectionInfo(String userIdentifier,
		Integer usageId) throws XmlRpcException;

	/**
	 * Get vpn server.
	 *
	 * @param userIdentifier The user username or id.
	 * @param deviceId The eWON id.
	 * @return the vpn server.
	 * @throws XmlRpcException
	 */	
	@Deprecated
	String getVpnServer(String userIdentifier, Integer deviceId) throws XmlRpcException;

	/**
	 * Get vpn server client info.
	 * @param userIdentifier The user username or id.
	 * @param deviceId The eWON id.
	 * @return a ServerClientInfo object.
	 * @throws XmlRpcException
	 */
	@Deprecated
	ServerClientInfo getVpnServerInfo(String userIdentifier, Integer deviceId)
		throws XmlRpcException;

	/**
	 * Get the certificate.
	 * @param userIdentifier The user username or id.
	 * @return an UserCertificate object.
	 * @throws XmlRpcException
	 */
	UserCertificate getCertificate(String userIdentifier) throws XmlRpcException;
	
	/**
	 * Get the current connection usage.
	 * @param userIdentifier The user username or id.
	 * @return a CurrentConnectionInfoList object.
	 * @throws XmlRpcException
	 */
	CurrentConnectionInfoList getCurrentConnectionUsage(String userIdentifier) 
					throws XmlRpcException;

	/**
	 * Get the remaining number of current connections.
	 * @param userIdentifier The user username or id.
	 * @return the remaining number of current connections.
	 * @throws XmlRpcException
	 */
	Integer getRemainingCurrentConnection(String userIdentifier) 
					throws XmlRpcException;

	/**
	 * Get the vpn server end point info for a device.
	 * @param userIdentifier The user username or id.
	 * @param deviceId The eWON id.
	 * @return a VpnServerEndPointInfo object.
	 * @throws XmlRpcException
	 */
	VpnServerEndPointInfo getVpnServerEndPointInfo(String userIdentifier, 
					Integer deviceId) throws XmlRpcException;
}
