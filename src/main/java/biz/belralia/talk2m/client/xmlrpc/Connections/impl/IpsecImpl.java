/*
 * Forwards each Ipsec operation to the remote server as an XML-RPC call named "Ipsec.<operation>",
 * with the arguments passed positionally. It follows the same steps as the connection wrapper:
 * build the name from remoteClassName, execute through the shared XmlRpcClient's executor, convert
 * invocation faults with T2MExceptionFactory, and wrap non-void replies in typed objects.
 */
package biz.belralia.talk2m.client.xmlrpc.Connections.impl;

import biz.belralia.talk2m.client.xmlrpc.Commons.exceptions.T2MExceptionFactory;
import biz.belralia.talk2m.client.xmlrpc.Commons.types.IpsecConnectionInfo;
import biz.belralia.talk2m.client.xmlrpc.Commons.types.IpsecConnectionInfoList;
import biz.belralia.talk2m.client.xmlrpc.Commons.types.ListType;
import biz.belralia.talk2m.client.xmlrpc.Connections.Ipsec;
import biz.belralia.talk2m.client.xmlrpc.XmlRpcClient;

import org.apache.xmlrpc.XmlRpcException;
import org.apache.xmlrpc.common.XmlRpcInvocationException;

public class IpsecImpl implements Ipsec
{

	/**
	 * Prefix for every remote method name; for example "Ipsec" + ".getInfo" yields
	 * "Ipsec.getInfo".
	 */
	private String remoteClassName = "Ipsec";
	private XmlRpcClient client;

	public IpsecImpl(XmlRpcClient client)
	{
		this.client = client;
	}

	@Override
	public ListType getList(String userIdentifier) throws XmlRpcException
	{
		String methodName = remoteClassName + ".getList";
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
		// The resulting ListType has the type that getInfos expects, where toXmlRpcObj() turns it
		// back into a request parameter.
		return new ListType(_retVal);
	}

	@Override
	public IpsecConnectionInfo getInfo(String userIdentifier, Integer gatewayId)
		throws XmlRpcException
	{
		String methodName = remoteClassName + ".getInfo";
		Object[] params =
		{
			userIdentifier, gatewayId
		};
		Object _retVal = null;
		try
		{
			_retVal = client.getClient().execute(methodName, params);
		} catch (XmlRpcInvocationException e)
		{
			throw T2MExceptionFactory.createInstance(e);
		}
		return new IpsecConnectionInfo(_retVal);
	}

	@Override
	public IpsecConnectionInfoList getInfos(String userIdentifier, ListType type)
		throws XmlRpcException
	{
		String methodName = remoteClassName + ".getInfos";
		// A null type throws NullPointerException here, before the remote call is made.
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
		return new IpsecConnectionInfoList(_retVal);
	}

	@Override
	public void assignUser(String userIdentifier, Integer gatewayId,
		Integer clientId) throws XmlRpcException
	{
		String methodName = remoteClassName + ".assignUser";
		Object[] params =
		{
			userIdentifier, gatewayId, clientId
		};
		try
		{
			// The reply is discarded; only an exception reports failure.
			client.getClient().execute(methodName, params);
		} catch (XmlRpcInvocationException e)
		{
			throw T2MExceptionFactory.createInstance(e);
		}
	}

	@Override
	public void unassignUser(String userIdentifier, Integer gatewayId)
		throws XmlRpcException
	{
		String methodName = remoteClassName + ".unassignUser";
		Object[] params =
		{
			userIdentifier, gatewayId
		};
		try
		{
			client.getClient().execute(methodName, params);
		} catch (XmlRpcInvocationException e)
		{
			throw T2MExceptionFactory.createInstance(e);
		}
	}
}
