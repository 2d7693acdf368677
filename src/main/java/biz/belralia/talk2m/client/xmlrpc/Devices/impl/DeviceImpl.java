/*
 * Acts as the client-side proxy for the remote Device service: each method builds the remote name
 * by appending its own name to remoteClassName, packs its arguments into an Object array with the
 * session id first, and sends it through the shared XmlRpcClient's execute call. Structured
 * arguments such as ListType, StringList, Geolocation and the various Param types are turned into
 * XML-RPC values with toXmlRpcObj before sending. Replies are rebuilt through a wrapper type's
 * Object constructor, cast to Integer or String, or dropped for void operations. Failures arriving
 * as XmlRpcInvocationException are rethrown as whatever T2MExceptionFactory.createInstance builds,
 * while other XmlRpcException types pass through unchanged.
 */
package biz.belralia.talk2m.client.xmlrpc.Devices.impl;

import biz.belralia.talk2m.client.xmlrpc.Commons.exceptions.T2MExceptionFactory;
import biz.belralia.talk2m.client.xmlrpc.Commons.types.ApplicationInfoList;
import biz.belralia.talk2m.client.xmlrpc.Commons.types.DeviceInfo;
import biz.belralia.talk2m.client.xmlrpc.Commons.types.DeviceInfoList;
import biz.belralia.talk2m.client.xmlrpc.Commons.types.DeviceParam;
import biz.belralia.talk2m.client.xmlrpc.Commons.types.DeviceServiceInfoList;
import biz.belralia.talk2m.client.xmlrpc.Commons.types.DeviceServiceParam;
import biz.belralia.talk2m.client.xmlrpc.Commons.types.Geolocation;
import biz.belralia.talk2m.client.xmlrpc.Commons.types.HistoryList;
import biz.belralia.talk2m.client.xmlrpc.Commons.types.LanDeviceInfoList;
import biz.belralia.talk2m.client.xmlrpc.Commons.types.LanDeviceParam;
import biz.belralia.talk2m.client.xmlrpc.Commons.types.ListType;
import biz.belralia.talk2m.client.xmlrpc.Commons.types.LogLinesBlock;
import biz.belralia.talk2m.client.xmlrpc.Commons.types.NewDeviceParam;
import biz.belralia.talk2m.client.xmlrpc.Commons.types.StringList;
import biz.belralia.talk2m.client.xmlrpc.Commons.types.TunnelMesureResult;
import biz.belralia.talk2m.client.xmlrpc.Devices.Device;
import biz.belralia.talk2m.client.xmlrpc.XmlRpcClient;

import org.apache.xmlrpc.XmlRpcException;
import org.apache.xmlrpc.common.XmlRpcInvocationException;

/**
 * Keeps no per-call state beyond the two fields set at construction, so one instance can serve any
 * number of calls; the session id is forwarded as given and is never checked locally.
 */
public class DeviceImpl implements Device 
{
    /**
     * Read through getClient at every call rather than cached, so whatever getClient returns at
     * call time is used; if this is null, each method throws NullPointerException before any
     * request is sent.
     */
    private XmlRpcClient client = null;

    /**
     * Prefix of every remote method name, joined with a dot: "Device" + ".getInfo" gives
     * "Device.getInfo". Changing it redirects all calls of this class to another remote handler.
     */
    private String remoteClassName = "Device";

    /**
     * Stores the given client without checking it, so a null client only shows up when the first
     * method is called.
     */
    public DeviceImpl(XmlRpcClient client) 
    {
        super();
        this.client = client;
    }

    /**
     * Sends the session id and device id as they are; with deviceId 42 the request is
     * Device.getInfo with params {sessionId, 42}.
     */
    @Override
    public DeviceInfo getInfo(String sessionId, Integer deviceId) throws XmlRpcException 
    {
        String method = remoteClassName + ".getInfo";

        Object params[] = { sessionId, deviceId };

        Object res = null;
        try 
        {
            res = this.client.getClient().execute(method, params);
        } 
        catch (XmlRpcInvocationException e) 
        {
            // Only invocation failures are converted here; other XmlRpcException types thrown by
            // execute leave the method unchanged. The same catch-and-convert pattern repeats in
            // every method below.
            throw T2MExceptionFactory.createInstance(e);
        }
        // Interpreting the returned structure is left entirely to the DeviceInfo constructor,
        // which receives the untyped reply.
        return new DeviceInfo(res);
    }

    @Override
    public DeviceInfoList getInfos(String sessionId, ListType listType) throws XmlRpcException 
    {
        String method = remoteClassName + ".getInfos";

        // The filter is converted before the call, so a null listType throws NullPointerException
        // and no request is sent; the same holds for every argument converted with toXmlRpcObj in
        // this class.
        Object params[] = { sessionId, listType.toXmlRpcObj() };
        Object res = null;
        try 
        {
            res = this.client.getClient().execute(method, params);
        } 
        catch (XmlRpcInvocationException e) 
        {
            throw T2MExceptionFactory.createInstance(e);
        }
        
        return new DeviceInfoList(res);
    }

    @Override
    public Integer add(String sessionId, NewDeviceParam deviceInfos) throws XmlRpcException 
    {
        String method = remoteClassName + ".add";
        // NewDeviceParam is serialized rather than passed as an object, because XML-RPC only
        // carries its own value types such as structs, arrays and scalars.
        Object params[] = { sessionId, deviceInfos.toXmlRpcObj() };
        Object res = null;
        try 
        {
            res = this.client.getClient().execute(method, params);
        } 
        catch (XmlRpcInvocationException e) 
        {
            throw T2MExceptionFactory.createInstance(e);
        }
        
        // The cast expects an XML-RPC int in the reply; a reply of any other type raises
        // ClassCastException here, after the remote call has already completed.
        return (Integer) res;
    }

    @Override
    public void delete(String sessionId, Integer deviceId) throws XmlRpcException 
    {
        String method = remoteClassName + ".delete";
        Object params[] = { sessionId, deviceId };
        try 
        {
            // The reply is ignored, so success is signalled only by the absence of an exception;
            // every void method in this class works this way.
            this.client.getClient().execute(method, params);
        } 
        catch (XmlRpcInvocationException e) 
        {
            throw T2MExceptionFactory.createInstance(e);
        }
    }

    @Override
    public void update(String sessionId, Integer deviceId, DeviceParam deviceInfos) throws XmlRpcException 
    {
        String method = remoteClassName + ".update";
        // XML-RPC matches arguments by position, not by name, so the order session id, device id,
        // params must stay in step with the remote signature.
        Object params[] = { sessionId, deviceId, deviceInfos.toXmlRpcObj() };
        try 
        {
            this.client.getClient().execute(method, params);
        } 
        catch (XmlRpcInvocationException e) 
        {
            throw T2MExceptionFactory.createInstance(e);
        }
    }

    /**
     * Nothing here checks the current state of the device; the request is sent whatever that state
     * is.
     */
    @Override
    public void enable(String sessionId, Integer deviceId) throws XmlRpcException 
    {
        String method = remoteClassName + ".enable";
        Object params[] = { sessionId, deviceId };
        try 
        {
            this.client.getClient().execute(method, params);
        } 
        catch (XmlRpcInvocationException e) 
        {
            throw T2MExceptionFactory.createInstance(e);
        }
    }
    
    /**
     * Counterpart of enable, differing only in the remote name Device.disable.
     */
    @Override
    public void disable(String sessionId, Integer deviceId) throws XmlRpcException 
    {
        String method = remoteClassName + ".disable";
        Object params[] = { sessionId, deviceId };
        try 
        {
            this.client.getClient().execute(method, params);
        } 
        catch (XmlRpcInvocationException e) 
        {
            throw T2MExceptionFactory.createInstance(e);
        }
    }
    
    @Override
    public void changeGeolocation(String sessionId, Integer deviceId, Geolocation geolocation) throws XmlRpcException
    {
        String method = remoteClassName + ".changeGeolocation";
        // The geolocation is serialized before sending, so it must be non-null.
        Object params[] = { sessionId, deviceId, geolocation.toXmlRpcObj() };
        try 
        {
            this.client.getClient().execute(method, params);
        } 
        catch (XmlRpcInvocationException e) 
        {
            throw T2MExceptionFactory.createInstance(e);
        }    	
    }

    @Override
    public String getLog(String sessionId, ListType filter) throws XmlRpcException 
    {
        String method = remoteClassName + ".getLog";

        Object[] params = new Object[] { sessionId, filter.toXmlRpcObj() };
        Object res = null;
        try 
        {
            res = this.client.getClient().execute(method, params);
        } 
        catch (XmlRpcInvocationException e) 
        {
            throw T2MExceptionFactory.createInstance(e);
        }

        // A null reply passes through the cast as null, while a reply of any non-String type
        // raises ClassCastException.
        return (String) res;

    }
    
    @Override
    public void addLogLine(String sessionId, Integer deviceId, StringList tags, String description) throws XmlRpcException 
    {
        String method = remoteClassName + ".addLogLine";
        // The tags list is serialized and placed between the device id and the description, which
        // goes out unchanged.
        Object params[] = {sessionId, deviceId, tags.toXmlRpcObj(), description };
        try 
        {
            this.client.getClient().execute(method, params);
        } 
        catch (XmlRpcInvocationException e) 
        {
            throw T2MExceptionFactory.createInstance(e);
        }
    }
    
    @Override
    public LogLinesBlock getLogLines(String sessionId, ListType filter, StringList tags, String since, Integer maxLines) throws XmlRpcException 
    {
        String method = remoteClassName + ".getLogLines";
        // Five positional arguments: the serialized filter and tags, then since and maxLines sent
        // raw; both filter and tags must be non-null because they are converted locally.
        Object params[] = { sessionId, filter.toXmlRpcObj(), tags.toXmlRpcObj(), since, maxLines };
        Object res = null;
        
        try 
        {
            res = this.client.getClient().execute(method, params);
        } 
        catch (XmlRpcInvocationException e) 
        {
            throw T2MExceptionFactory.createInstance(e);
        }
        // The raw reply is handed to the LogLinesBlock constructor, which does all decoding.
        return new LogLinesBlock(res);
    }
    
    @Override
    public HistoryList getHistory(String sessionId, ListType listType) throws XmlRpcException 
    {
        String method = remoteClassName + ".getHistory";

        // Same request shape as getInfos, a session id plus a serialized filter, with the reply
        // wrapped in HistoryList.
        Object params[] = { sessionId, listType.toXmlRpcObj() };
        Object res = null;
        try 
        {
            res = this.client.getClient().execute(method, params);
        } 
        catch (XmlRpcInvocationException e) 
        {
            throw T2MExceptionFactory.createInstance(e);
        }
        return new HistoryList(res);
    }
    
	@Override
	public ApplicationInfoList getApplicationSupportedByTunnel(String sessionId, Integer deviceId) throws XmlRpcException 
	{
		String method = remoteClassName + ".getApplicationSupportedByTunnel";

        // Takes a single device id, not a list, and hands the reply to ApplicationInfoList.
        Object params[] = { sessionId, deviceId };
        Object res = null;
        try 
        {
            res = this.client.getClient().execute(method, params);
        } 
        catch (XmlRpcInvocationException e) 
        {
            throw T2MExceptionFactory.createInstance(e);
        }
        
        return new ApplicationInfoList(res);
	}
	
	@Override
	public Integer startTunnelMeasure(String sessionId, Integer deviceKey) throws XmlRpcException 
	{
		String method = remoteClassName + ".startTunnelMeasure";

        Object params[] = { sessionId, deviceKey };
        Object res = null;
        try 
        {
            res = this.client.getClient().execute(method, params);
        } 
        catch (XmlRpcInvocationException e) 
        {
            throw T2MExceptionFactory.createInstance(e);
        }
        // The returned Integer is what getTunnelMesureResult takes as its argument, going by that
        // parameter's name; a reply that is not an int raises ClassCastException.
        return (Integer) res;
	}
    
	/**
	 * Forwards the identifier unchanged; nothing here checks that a measure was started first, so
	 * keeping the start-then-read order is up to the caller.
	 */
	@Override
	public TunnelMesureResult getTunnelMesureResult(String sessionId, Integer measureIdFromStartTunnelMeasure) throws XmlRpcException 
	{
		String method = remoteClassName + ".getTunnelMesureResult";

        Object params[] = { sessionId, measureIdFromStartTunnelMeasure };
        Object res = null;
        try 
        {
            res = this.client.getClient().execute(method, params);
        } 
        catch (XmlRpcInvocationException e) 
        {
            throw T2MExceptionFactory.createInstance(e);
        }
        return new TunnelMesureResult(res);
	}
	
    @Override
    public void activateBySms(String sessionId, Integer deviceId) throws XmlRpcException  
    {
        String method = remoteClassName + ".activateBySms";
        // The explicit new Object[] form builds the same array as the brace initializer used
        // elsewhere.
        Object[] params = new Object [] { sessionId, deviceId };
        try
        {
            this.client.getClient().execute(method, params);
        }
        catch (XmlRpcInvocationException e)
        {
            throw T2MExceptionFactory.createInstance(e);
        }
    }
    
    @Override
    public String getDumpUrl(String sessionId, Integer deviceId) throws XmlRpcException  
    {
        String method = remoteClassName + ".getDumpUrl";
        Object[] params = new Object [] { sessionId, deviceId };
        
        Object res = null;
        try 
        {
            res = this.client.getClient().execute(method, params);
        } 
        catch (XmlRpcInvocationException e) 
        {
            throw T2MExceptionFactory.createInstance(e);
        }
        // As in getLog, a null reply yields null and a non-String reply raises ClassCastException.
        return (String) res;
    }
    
    @Override
    public DeviceServiceInfoList getServiceInfos(String sessionId, ListType listType) throws XmlRpcException 
    {
        String method = remoteClassName + ".getServiceInfos";

        // Same shape as getInfos, with the reply wrapped in DeviceServiceInfoList.
        Object params[] = { sessionId, listType.toXmlRpcObj() };
        Object res = null;
        try 
        {
            res = this.client.getClient().execute(method, params);
        } 
        catch (XmlRpcInvocationException e) 
        {
            throw T2MExceptionFactory.createInstance(e);
        }
        return new DeviceServiceInfoList(res);
    }
    
    @Override
    public DeviceServiceInfoList askServiceList(String sessionId, Integer deviceId, String authorizedServices, String oldConnectionId) throws XmlRpcException 
    {
        String method = remoteClassName + ".askServiceList";

        // The two strings go out after the device id in declared order; since the server sees only
        // positions, swapping them would send each value in the other's slot.
        Object params[] = { sessionId, deviceId, authorizedServices, oldConnectionId };
        Object res = null;
        try 
        {
            res = this.client.getClient().execute(method, params);
        } 
        catch (XmlRpcInvocationException e) 
        {
            throw T2MExceptionFactory.createInstance(e);
        }
        return new DeviceServiceInfoList(res);
    }
    
    @Override
    public Integer addService(String sessionId, Integer deviceId, DeviceServiceParam e) throws XmlRpcException 
    {
        String method = remoteClassName + ".addService";
        // The parameter e holds the service description here, which is why the caught exception
        // below is named exc.
        Object params[] = { sessionId, deviceId,  e.toXmlRpcObj()};
        Object res = null;
        try 
        {
            res = this.client.getClient().execute(method, params);
        } 
        catch (XmlRpcInvocationException exc) 
        {
            throw T2MExceptionFactory.createInstance(exc);
        }
        return (Integer) res;
    }
    
    @Override
    public void deleteService(String sessionId, Integer deviceServiceId) throws XmlRpcException 
    {
        String method = remoteClassName + ".deleteService";
        // Takes the identifier of the service entry, not the device id.
        Object params[] = { sessionId, deviceServiceId };
        try {
            this.client.getClient().execute(method, params);
        } catch (XmlRpcInvocationException e) 
        {
            throw T2MExceptionFactory.createInstance(e);
        }

    }
    
    @Override
    public void updateService(String sessionId, Integer deviceServiceId, DeviceServiceParam e) throws XmlRpcException 
    {
        String method = remoteClassName + ".updateService";
        // Same argument order as addService, with the service entry id in place of the device id.
        Object params[] = { sessionId, deviceServiceId, e.toXmlRpcObj() };
        try 
        {
            this.client.getClient().execute(method, params);
        } 
        catch (XmlRpcInvocationException exc) 
        {
            throw T2MExceptionFactory.createInstance(exc);
        }
    }
    
    @Override
    public LanDeviceInfoList getLanDeviceInfos(String sessionId, ListType filter)  throws XmlRpcException 
    {

        String method = remoteClassName + ".getLanDeviceInfos";

        // Same request shape as getServiceInfos, with the reply wrapped in LanDeviceInfoList.
        Object[] params = new Object[] { sessionId, filter.toXmlRpcObj() };
        Object res = null;
        try 
        {
            res = this.client.getClient().execute(method, params);
        } 
        catch (XmlRpcInvocationException e) 
        {
            throw T2MExceptionFactory.createInstance(e);
        }

        return new LanDeviceInfoList(res);
    }

    @Override
    public Integer addLanDevice(String sessionId, Integer deviceId, LanDeviceParam lanDeviceParam) throws XmlRpcException 
    {
        String method = remoteClassName + ".addLanDevice";
        // Attaches a LAN device entry to the eWON given by deviceId and returns the reply cast to
        // Integer.
        Object params[] = { sessionId, deviceId, lanDeviceParam.toXmlRpcObj() };
        Object res = null;
        try 
        {
            res = this.client.getClient().execute(method, params);
        } 
        catch (XmlRpcInvocationException e) 
        {
            throw T2MExceptionFactory.createInstance(e);
        }
        return (Integer) res;
    }
    
    @Override
    public void deleteLanDevice(String sessionId, Integer lanDeviceId) throws XmlRpcException  
    {
        String method = remoteClassName + ".deleteLanDevice";

        // Takes the LAN device entry id, not the id of the eWON it belongs to.
        Object params[] = { sessionId, lanDeviceId };
        try 
        {
            this.client.getClient().execute(method, params);
        } 
        catch (XmlRpcInvocationException e) 
        {
            throw T2MExceptionFactory.createInstance(e);
        }
    }

    @Override
    public void updateLanDevice(String sessionId, Integer lanDeviceId, LanDeviceParam lanDeviceParam) throws XmlRpcException  
    {
        String method = remoteClassName + ".updateLanDevice";

        // Same argument order as addLanDevice, with the LAN device entry id in place of the eWON
        // id.
        Object params[] = { sessionId, lanDeviceId, lanDeviceParam.toXmlRpcObj() };
        try 
        {
            this.client.getClient().execute(method, params);
        } 
        catch (XmlRpcInvocationException e) 
        {
            throw T2MExceptionFactory.createInstance(e);
        }
    }
    
    @Override
    public Integer duplicateDevice(String sessionId, Integer ewonId, String newName) throws XmlRpcException  
    {
        String method = remoteClassName + ".duplicateDevice";

        // The new name is sent raw as a String and the reply is cast to Integer, so a non-int
        // reply raises ClassCastException.
        Object params[] = { sessionId, ewonId, newName };
        Object res = null;
        try 
        {
            res = this.client.getClient().execute(method, params);
        } 
        catch (XmlRpcInvocationException e) 
        {
            throw T2MExceptionFactory.createInstance(e);
        }
        return (Integer) res;
    }
    
    @Override
    public void moveToAccount(String sessionId, ListType deviceIds, String targetAccountId, Integer userId)throws XmlRpcException  
    {
        String method = remoteClassName + ".moveToAccount";

        // deviceIds is serialized as a list while targetAccountId goes as a String and userId as
        // an Integer, so the remote call receives four differently typed positional arguments.
        Object params[] = { sessionId, deviceIds.toXmlRpcObj(), targetAccountId, userId };
        try 
        {
            this.client.getClient().execute(method, params);
        } 
        catch (XmlRpcInvocationException e) 
        {
            throw T2MExceptionFactory.createInstance(e);
        }
    }
    
    @Override
    public void approve(String sessionId, Integer ewonId)throws XmlRpcException  
    {
        String method = remoteClassName + ".approve";

        // Sends only the session id and eWON id; the reply is discarded.
        Object params[] = { sessionId, ewonId };
        try 
        {
            this.client.getClient().execute(method, params);
        } 
        catch (XmlRpcInvocationException e) 
        {
            throw T2MExceptionFactory.createInstance(e);
        }
    }
    
    @Override
    public void reject(String sessionId, Integer ewonId)throws XmlRpcException  
    {
        String method = remoteClassName + ".reject";

        // Same request shape as approve, differing only in the remote name Device.reject.
        Object params[] = { sessionId, ewonId };
        try 
        {
            this.client.getClient().execute(method, params);
        } 
        catch (XmlRpcInvocationException e) 
        {
            throw T2MExceptionFactory.createInstance(e);
        }
    }
    
    @Override
    public void replace(String sessionId, Integer failedDeviceId, Integer replacementDeviceId)throws XmlRpcException  
    {
        String method = remoteClassName + ".replace";

        // failedDeviceId must come before replacementDeviceId; reversing them would ask the server
        // to replace the other device.
        Object params[] = { sessionId, failedDeviceId, replacementDeviceId };
        try 
        {
            this.client.getClient().execute(method, params);
        } 
        catch (XmlRpcInvocationException e) 
        {
            throw T2MExceptionFactory.createInstance(e);
        }
    }
}
