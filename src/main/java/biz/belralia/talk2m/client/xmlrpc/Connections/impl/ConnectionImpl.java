/*
 * Sends each Connection operation to the remote server as an XML-RPC call named
 * "Connection.<operation>", with the caller's arguments passed positionally in an Object array.
 * Every method follows the same three steps: build the method name from remoteClassName, execute
 * it on the executor returned by the shared XmlRpcClient, and turn the raw reply into a typed
 * object, a cast value, or nothing for void calls. Faults raised by the remote method arrive as
 * XmlRpcInvocationException and are rethrown through T2MExceptionFactory, while other
 * XmlRpcException failures propagate unchanged. The instance keeps only its two fields and changes
 * neither after construction.
 */
package biz.belralia.talk2m.client.xmlrpc.Connections.impl;

import biz.belralia.talk2m.client.xmlrpc.Commons.exceptions.T2MExceptionFactory;
import biz.belralia.talk2m.client.xmlrpc.Commons.types.CurrentConnectionInfoList;
import biz.belralia.talk2m.client.xmlrpc.Commons.types.DeviceConnectionInfo;
import biz.belralia.talk2m.client.xmlrpc.Commons.types.DeviceConnectionInfoList;
import biz.belralia.talk2m.client.xmlrpc.Commons.types.ListType;
import biz.belralia.talk2m.client.xmlrpc.Commons.types.ServerClientInfo;
import biz.belralia.talk2m.client.xmlrpc.Commons.types.UserCertificate;
import biz.belralia.talk2m.client.xmlrpc.Commons.types.UserConnectionInfo;
import biz.belralia.talk2m.client.xmlrpc.Commons.types.VpnServerEndPointInfo;
import biz.belralia.talk2m.client.xmlrpc.Connections.Connection;
import biz.belralia.talk2m.client.xmlrpc.XmlRpcClient;

import org.apache.xmlrpc.XmlRpcException;
import org.apache.xmlrpc.common.XmlRpcInvocationException;

public class ConnectionImpl implements Connection
{

	/**
	 * Prefix for every remote method name; for example "Connection" + ".connectDevice" yields
	 * "Connection.connectDevice", so changing this value retargets all calls at once.
	 */
	private String remoteClassName = "Connection";
	/**
	 * Shared wrapper that supplies the executor; each method asks it for the executor through
	 * getClient() on every call instead of caching one here.
	 */
	private XmlRpcClient client;

	/**
	 * The client is stored as given and not checked; a null client only fails, with a
	 * NullPointerException, on the first remote call.
	 */
	public ConnectionImpl(XmlRpcClient client)
	{
		this.client = client;
	}

	@Override
	public DeviceConnectionInfo connectDevice(String userIdentifier,
		Integer deviceId) throws XmlRpcException
	{
		String methodName = remoteClassName + ".connectDevice";
		// XML-RPC parameters are positional, so the array order must match the remote method's
		// parameter order: identifier first, device id second.
		Object[] params =
		{
			userIdentifier, deviceId
		};
		Object _retVal = null;
		try
		{
			// The raw reply is handed unchanged to the DeviceConnectionInfo constructor, which is
			// left to interpret its structure.
			_retVal = client.getClient().execute(methodName, params);
		} catch (XmlRpcInvocationException e)
		{
			// Only invocation faults are converted here; a transport or parsing failure is a
			// different XmlRpcException subtype and leaves the method as is.
			throw T2MExceptionFactory.createInstance(e);
		}
		return new DeviceConnectionInfo(_retVal);
	}

	@Override
	public void disconnectUser(String userIdentifier, Integer usageId)
		throws XmlRpcException
	{
		String methodName = remoteClassName + ".disconnectUser";
		Object[] params =
		{
			userIdentifier, usageId
		};
		try
		{
			// The reply is discarded; success is signalled only by the absence of an exception.
			client.getClient().execute(methodName, params);
		} catch (XmlRpcInvocationException e)
		{
			throw T2MExceptionFactory.createInstance(e);
		}
	}

	@Override
	public void disconnectDevice(String userIdentifier, Integer usageId)
		throws XmlRpcException
	{
		String methodName = remoteClassName + ".disconnectDevice";
		Object[] params =
		{
			userIdentifier, usageId
		};
		try
		{
			client.getClient().execute(methodName, params);
		} catch (XmlRpcInvocationException e)
		{
			throw T2MExceptionFactory.createInstance(e);
		}
	}

	@Override
	public void closeUserTunnel(String userIdentifier)
		throws XmlRpcException
	{
		String methodName = remoteClassName + ".closeUserTunnel";
		Object[] params =
		{
			userIdentifier
		};
		try
		{
			// Same void pattern as disconnectUser, with the identifier as the single parameter.
			client.getClient().execute(methodName, params);
		} catch (XmlRpcInvocationException e)
		{
			throw T2MExceptionFactory.createInstance(e);
		}
	}

	@Override
	public void wakeup(String userIdentifier, Integer deviceId)
		throws XmlRpcException
	{
		String methodName = remoteClassName + ".wakeup";
		Object[] params =
		{
			userIdentifier, deviceId
		};
		try
		{
			client.getClient().execute(methodName, params);
		} catch (XmlRpcInvocationException e)
		{
			throw T2MExceptionFactory.createInstance(e);
		}
	}

	@Override
	public void offline(String userIdentifier, Integer deviceId)
		throws XmlRpcException
	{
		String methodName = remoteClassName + ".offline";
		Object[] params =
		{
			userIdentifier, deviceId
		};
		try
		{
			client.getClient().execute(methodName, params);
		} catch (XmlRpcInvocationException e)
		{
			throw T2MExceptionFactory.createInstance(e);
		}
	}

	@Override
	public DeviceConnectionInfo getDeviceConnectionInfo(String userIdentifier,
		Integer usageId)
		throws XmlRpcException
	{
		String methodName = remoteClassName + ".getDeviceConnectionInfo";
		Object[] params =
		{
			userIdentifier, usageId
		};
		Object _retVal = null;
		try
		{
			_retVal = client.getClient().execute(methodName, params);
		} catch (XmlRpcInvocationException e)
		{
			throw T2MExceptionFactory.createInstance(e);
		}
		return new DeviceConnectionInfo(_retVal);
	}

	@Override
	public DeviceConnectionInfoList getDeviceConnectionInfos(String userIdentifier, ListType type)
		throws XmlRpcException
	{
		String methodName = remoteClassName + ".getDeviceConnectionInfos";
		// toXmlRpcObj() runs while the array is built, so a null type throws a
		// NullPointerException before any request is sent.
		Object[] params =
		{
			userIdentifier, type.toXmlRpcObj()
		};
		Object _retVal = null;
		try
		{
			_retVal = client.getClient().execute(methodName, params);
		} catch (XmlRpcInvocationException e)
		{
			throw T2MExceptionFactory.createInstance(e);
		}
		// The reply, possibly describing several connections, is wrapped as a whole; no per-entry
		// work happens in this method.
		return new DeviceConnectionInfoList(_retVal);
	}

	@Override
	public UserConnectionInfo getUserConnectionInfo(String userIdentifier,
		Integer usageId)
		throws XmlRpcException
	{
		String methodName = remoteClassName + ".getUserConnectionInfo";
		Object[] params =
		{
			userIdentifier, usageId
		};
		Object _retVal = null;
		try
		{
			_retVal = client.getClient().execute(methodName, params);
		} catch (XmlRpcInvocationException e)
		{
			throw T2MExceptionFactory.createInstance(e);
		}
		return new UserConnectionInfo(_retVal);
	}

	@Override
	public String getVpnServer(String userIdentifier, Integer deviceId)
		throws XmlRpcException
	{
		String methodName = remoteClassName + ".getVpnServer";
		Object[] params =
		{
			userIdentifier, deviceId
		};
		Object _retVal = null;
		try
		{
			_retVal = client.getClient().execute(methodName, params);
		} catch (XmlRpcInvocationException e)
		{
			throw T2MExceptionFactory.createInstance(e);
		}
		// The cast happens outside the try block: a null reply returns null, and a reply of any
		// other type throws ClassCastException without going through T2MExceptionFactory.
		return (String) _retVal;
	}

	@Override
	public ServerClientInfo getVpnServerInfo(String userIdentifier,
		Integer deviceId)
		throws XmlRpcException
	{
		String methodName = remoteClassName + ".getVpnServerInfo";
		Object[] params =
		{
			userIdentifier, deviceId
		};
		Object _retVal = null;
		try
		{
			_retVal = client.getClient().execute(methodName, params);
		} catch (XmlRpcInvocationException e)
		{
			throw T2MExceptionFactory.createInstance(e);
		}
		return new ServerClientInfo(_retVal);
	}

	@Override
	public UserCertificate getCertificate(String userIdentifier)
		throws XmlRpcException
	{
		String methodName = remoteClassName + ".getCertificate";
		Object[] params =
		{
			userIdentifier
		};
		Object _retVal = null;
		try
		{
			_retVal = client.getClient().execute(methodName, params);
		} catch (XmlRpcInvocationException e)
		{
			throw T2MExceptionFactory.createInstance(e);
		}
		// The certificate is built from the raw reply; the only argument sent is the user
		// identifier.
		return new UserCertificate(_retVal);
	}
	
	@Override
	public CurrentConnectionInfoList getCurrentConnectionUsage(String userIdentifier) throws XmlRpcException
	{
		String methodName = remoteClassName + ".getCurrentConnectionUsage";
		Object[] params =
		{
			userIdentifier
		};
		Object _retVal = null;
		try
		{
			_retVal = client.getClient().execute(methodName, params);
		} catch (XmlRpcInvocationException e)
		{
			throw T2MExceptionFactory.createInstance(e);
		}
		return new CurrentConnectionInfoList(_retVal);
	}

	@Override
	public Integer getRemainingCurrentConnection(String userIdentifier) throws XmlRpcException
	{
		String methodName = remoteClassName + ".getRemainingCurrentConnection";
		Object[] params =
		{
			userIdentifier
		};
		Object _retVal = null;
		try
		{
			_retVal = client.getClient().execute(methodName, params);
		} catch (XmlRpcInvocationException e)
		{
			throw T2MExceptionFactory.createInstance(e);
		}
		// Same cast rule as getVpnServer: a null reply gives a null Integer, a non-Integer reply
		// gives ClassCastException.
		return (Integer) _retVal;
	}

	@Override
	public VpnServerEndPointInfo getVpnServerEndPointInfo(String userIdentifier, Integer deviceId) throws XmlRpcException
	{
		String methodName = remoteClassName + ".getVpnServerEndPointInfo";
		Object[] params =
		{
			userIdentifier, deviceId
		};
		Object _retVal = null;
		try
		{
			_retVal = client.getClient().execute(methodName, params);
		} catch (XmlRpcInvocationException e)
		{
			throw T2MExceptionFactory.createInstance(e);
		}
		// As in the other non-void methods, the typed object is built only after execute returns
		// normally.
		return new VpnServerEndPointInfo(_retVal);
	}

}
