package biz.belralia.talk2m.client.xmlrpc.Devices.impl;

import biz.belralia.talk2m.client.xmlrpc.Commons.exceptions.T2MExceptionFactory;
import biz.belralia.talk2m.client.xmlrpc.Commons.types.DevicePoolInfo;
import biz.belralia.talk2m.client.xmlrpc.Commons.types.DevicePoolInfoList;
import biz.belralia.talk2m.client.xmlrpc.Commons.types.DevicePoolParam;
import biz.belralia.talk2m.client.xmlrpc.Commons.types.ListType;
import biz.belralia.talk2m.client.xmlrpc.Devices.DevicePool;
import biz.belralia.talk2m.client.xmlrpc.XmlRpcClient;

import org.apache.xmlrpc.XmlRpcException;
import org.apache.xmlrpc.common.XmlRpcInvocationException;

/**
 * Thin XML-RPC proxy for the remote "DevicePool" handler. Each method builds the name
 * "DevicePool.<method>", sends its arguments by position and wraps the raw result in a typed
 * object.
 */
public class DevicePoolImpl implements DevicePool {

    /**
     * This is the prefix of every remote method name here. Changing it reroutes all calls; for
     * example, getList calls "DevicePool.getList" only while this value is kept.
     */
    private String remoteClassName = "DevicePool";


    private XmlRpcClient client;

    /**
     * Creates a DevicePool that calls the remote methods through the given client.
     * @param client XML-RPC client.
     */
    public DevicePoolImpl(XmlRpcClient client) {
        // The client is stored as given and only used inside each method, so a null client fails
        // with NullPointerException on the first remote call, not here.
        this.client = client;
    }


    /**
     * Returns the list of the device pools.
     *
     * @param sessionId Session ID.
     * @return Pool list.
     * @throws org.apache.xmlrpc.XmlRpcException if an error occurred.
     */
    public ListType getList(String sessionId) throws XmlRpcException {
        String methodName = remoteClassName + ".getList";

        // XML-RPC matches parameters by position, so the array order must follow the server's
        // signature, with the session ID first.
        Object[] params = new Object[] {sessionId};
        Object result;
        try {
            // getClient() is called on every request rather than cached, so each call uses
            // whatever underlying client the wrapper returns at that moment.
            result = client.getClient().execute(methodName, params);
        } catch (XmlRpcInvocationException e) {
            // Only XmlRpcInvocationException is translated through the factory. Any other
            // XmlRpcException reaches the caller unchanged.
            throw T2MExceptionFactory.createInstance(e);
        }
        // The raw response object is passed as-is to ListType; this method does not inspect it.
        return new ListType(result);
    }

    /**
     * Returns information about a device pool.
     *
     * @param sessionId session ID
     * @param id pool ID
     * @return the device pool info.
     * @throws org.apache.xmlrpc.XmlRpcException if an error occurred.
     */
    public DevicePoolInfo getInfo(String sessionId, Integer id) throws XmlRpcException {
        String methodName = remoteClassName + ".getInfo";

        Object[] params = new Object[] {sessionId, id};
        Object result;
        try {
            result = client.getClient().execute(methodName, params);
        } catch (XmlRpcInvocationException e) {
            throw T2MExceptionFactory.createInstance(e);
        }
        return new DevicePoolInfo(result);
    }

    /**
     * Returns information about the device pools.
     *
     * @param sessionId Session ID.
     * @param typeId List type ID.
     * @return Pools info.
     * @throws org.apache.xmlrpc.XmlRpcException if an error occurred.
     */
    public DevicePoolInfoList getInfos(String sessionId, ListType typeId) throws XmlRpcException {
        String methodName = remoteClassName + ".getInfos";

        // typeId is serialized with toXmlRpcObj() before sending, so a null typeId throws
        // NullPointerException here, before any request goes out.
        Object[] params = new Object[] {sessionId, typeId.toXmlRpcObj()};
        Object result;
        try {
            result = client.getClient().execute(methodName, params);
        } catch (XmlRpcInvocationException e) {
            throw T2MExceptionFactory.createInstance(e);
        }
        return new DevicePoolInfoList(result);
    }


    /**
     * Creates a new device pool.
     *
     * @param sessionId Session ID.
     * @param param Pool properties.
     * @param parentId Parent pool ID.
     * @return New pool ID.
     * @throws org.apache.xmlrpc.XmlRpcException if an error occurred.
     */
    public Integer add(String sessionId, DevicePoolParam param, Integer parentId) throws XmlRpcException {
        String methodName = remoteClassName + ".add";

        // The order is session, serialized properties, parent ID. A null param fails locally on
        // toXmlRpcObj(); parentId is sent as given.
        Object[] params = new Object[] {sessionId, param.toXmlRpcObj(), parentId};
        Object result;
        try {
            result = client.getClient().execute(methodName, params);
        } catch (XmlRpcInvocationException e) {
            throw T2MExceptionFactory.createInstance(e);
        }
        // The cast assumes the server answers with an int. Any other type throws
        // ClassCastException, and a null result is returned as null.
        return (Integer) result;
    }

    /**
     * Modifies a device pool.
     *
     * @param sessionId Session ID.
     * @param id Pool ID.
     * @param param Pool properties.
     * @throws org.apache.xmlrpc.XmlRpcException if an error occurred.
     */
    public void update(String sessionId, Integer id, DevicePoolParam param) throws XmlRpcException {
        String methodName = remoteClassName + ".update";

        Object[] params = new Object[] {sessionId, id, param.toXmlRpcObj()};
        try {
            // The response is discarded, so success is signalled only by the absence of an
            // exception.
            client.getClient().execute(methodName, params);
        } catch (XmlRpcInvocationException e) {
            throw T2MExceptionFactory.createInstance(e);
        }
    }

    /**
     * Deletes a device pool.
     *
     * @param sessionId Session ID.
     * @param id Pool ID.
     * @throws org.apache.xmlrpc.XmlRpcException if an error occurred.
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

    /**
     * Adds a device in a pool.
     *
     * @param sessionId Session ID.
     * @param parentId Parent pool ID.
     * @param id Device ID.
     * @throws org.apache.xmlrpc.XmlRpcException if an error occurred.
     */
    public void addDevice(String sessionId, Integer parentId, Integer id) throws XmlRpcException {
        String methodName = remoteClassName + ".addDevice";

        // The pool ID comes before the device ID. Both are Integer, so swapped arguments still
        // compile and the order must be kept by hand.
        Object[] params = new Object[] {sessionId, parentId, id};
        try {
            client.getClient().execute(methodName, params);
        } catch (XmlRpcInvocationException e) {
            throw T2MExceptionFactory.createInstance(e);
        }
    }

    /**
     * Removes a device from a pool.
     *
     * @param sessionId Session ID.
     * @param parentId Pool ID.
     * @param id Device ID.
     * @throws org.apache.xmlrpc.XmlRpcException if an error occurred.
     */
    public void removeDevice(String sessionId, Integer parentId, Integer id) throws XmlRpcException {
        String methodName = remoteClassName + ".removeDevice";

        Object[] params = new Object[] {sessionId, parentId, id};
        try {
            client.getClient().execute(methodName, params);
        } catch (XmlRpcInvocationException e) {
            throw T2MExceptionFactory.createInstance(e);
        }
    }

    /**
     * Adds several devices in a pool.
     *
     * @param sessionId Session ID.
     * @param parentId Parent pool ID.
     * @param devices List of device IDs.
     * @throws org.apache.xmlrpc.XmlRpcException if an error occurred.
     */
    public void addDevices(String sessionId, Integer parentId, ListType devices) throws XmlRpcException {
        String methodName = remoteClassName + ".addDevices";

        // The device ID list is serialized via toXmlRpcObj(), so a null list fails locally with
        // NullPointerException and nothing is sent.
        Object[] params = new Object[] {sessionId, parentId, devices.toXmlRpcObj()};
        try {
            client.getClient().execute(methodName, params);
        } catch (XmlRpcInvocationException e) {
            throw T2MExceptionFactory.createInstance(e);
        }
    }

    /**
     * Removes a list of devices from a pool.
     *
     * @param sessionId Session ID.
     * @param parentId Pool ID.
     * @param devices Device list (IDs).
     * @throws org.apache.xmlrpc.XmlRpcException if an error occurred.
     */
    public void removeDevices(String sessionId, Integer parentId, ListType devices) throws XmlRpcException {
        String methodName = remoteClassName + ".removeDevices";

        Object[] params = new Object[] {sessionId, parentId, devices.toXmlRpcObj()};
        try {
            client.getClient().execute(methodName, params);
        } catch (XmlRpcInvocationException e) {
            throw T2MExceptionFactory.createInstance(e);
        }
    }

}
