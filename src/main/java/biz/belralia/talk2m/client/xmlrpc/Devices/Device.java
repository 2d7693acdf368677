package biz.belralia.talk2m.client.xmlrpc.Devices;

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

import org.apache.xmlrpc.XmlRpcException;

public interface Device
{
    /**
     * Gives all informations about an eWON.
     * @param sessionId
     * @param deviceId
     * @return
     * @throws XmlRpcException
     */
    public DeviceInfo getInfo(String sessionId, Integer deviceId) throws XmlRpcException;

    /**
     * Gives a list of eWON.
     * @param sessionId
     * @param filter
     * @return
     * @throws XmlRpcException
     */
    public DeviceInfoList getInfos(String sessionId, ListType filter) throws XmlRpcException;

    /**
     * Creates a new eWON.
     * The user must have the permission Device.add to add a new eWON.
     * If there are any restrictions for device set by the accout owner, the new device must correspond to them.
     * If a device name is provided, it must be unique in all devices and device pools of the account tree.
     * Devices names are generated based on the given patterns if any if there's no given name.
     * Location name are generated based on the given patterns if any if there's no given location.
     * eWONS WILL HAVE THE TAG AUTOACTIVATE WHEN USING of Device.add especially when called by Talk2M App.
     * @param sessionId
     * @param deviceInfos
     * @return
     * @throws XmlRpcException
     */
    public Integer add(String sessionId, NewDeviceParam deviceInfos) throws XmlRpcException;
    
    /**
     * Deletes an eWON.
     * The user must have the permission Device.delete to delete an eWON.
     * @param sessionId
     * @param deviceId
     * @throws XmlRpcException
     */
    public void delete(String sessionId, Integer deviceId) throws XmlRpcException;

    /**
     * Updates an eWON.
     * The user must have the permission Device.update to update an eWON.
     * If there are any restrictions for device set by the accout owner, the updated device must correspond to them.
     * If a device name is provided, it must be unique in all devices and device pools of the account tree.
     * Field that are set to null are not updated
     * @param sessionId
     * @param deviceId
     * @param deviceInfos
     * @throws XmlRpcException
     */
    public void update(String sessionId, Integer deviceId, DeviceParam deviceInfos) throws XmlRpcException;

    /**
     * Enables an eWON.
     * The user must have the permission Device.write to update an eWON.
     * @param sessionId
     * @param deviceId
     * @throws XmlRpcException
     */
    public void enable(String sessionId, Integer deviceId) throws XmlRpcException;
 
    /**
     * Disables an eWON.
     * The user must have the permission Device.write to update an eWON.
     * @param sessionId
     * @param deviceId
     * @throws XmlRpcException
     */
    public void disable(String sessionId, Integer deviceId) throws XmlRpcException;
    
    /**
     * Changes an eWON geolocation.
     * The user must have the permission Device.write to update an eWON.
     * @param sessionId
     * @param deviceId
     * @param geolocation
     * @throws XmlRpcException
     */
    public void changeGeolocation(String sessionId, Integer deviceId, Geolocation geolocation) throws XmlRpcException;
    
    /**
     * Get the log of the devices you provide in a string (RawString object of xmlrpc made of one string concatenation of all logFile)
     * If an eWON does not exists, you won't see its log
     *
     * @param sessionId
     * @param filter
     * @throws XmlRpcException
     */
    @Deprecated
    public String getLog(String sessionId, ListType filter) throws XmlRpcException;
    
    
    /**
     * Adds a line in the specified log.
     * Having multiple log is not allowed.
     * If there's already the maximum number, you will have thrown an XmlRpcException.
     * @param sessionId
     * @param deviceId
     * @param tags
     * @param description
     * @throws XmlRpcException
     */
    public void addLogLine(String sessionId, Integer deviceId, StringList tags, String description) throws XmlRpcException;

    /**
     * Gets the log lines of an eWON.
     * @param sessionId
     * @param filter
     * @param tags
     * @param since
     * @param maxLines
     * @return
     * @throws XmlRpcException
     */
    public LogLinesBlock getLogLines(String sessionId, ListType filter, StringList tags, String since, Integer maxLines) throws XmlRpcException;


    /**
     * Get the device activity history of the devices you provide in a structure made of two arrays (keys: "ids" and "history". History-is itself an array)
     * If an eWON does not exists, you won't see its history
     *
     * Important: this method is compute intensive in term of backend processing. Its usage is deprecated. Please use the new method device.getLogLines() instead.
     * @param sessionId
     * @param listType
     * @throws XmlRpcException
     */
    @Deprecated
    public HistoryList getHistory(String sessionId, ListType listType)  throws XmlRpcException ;
    
    /**
     * Gives a list of applications supported by the tunnel to eWON.
     * If one or more of the listed devices is a eWON which has the tunnel activated or if you set the agent parameter,
     * then you can have a list of application supported. These eWON must be in status 'On' or 'Tunnel Blocked'
     * @param sessionId
     * @param deviceId
     * @return
     * @throws XmlRpcException
     */
    public ApplicationInfoList getApplicationSupportedByTunnel(String sessionId, Integer deviceId)throws XmlRpcException;

    /**
     * Starts tunnel measuring with the selected eWON.
     * User must have the right Device.tunnelMeasure
     * Start a new measuring
     * User must have the right to tunnel to the device. It's same logic as 'tunnelToDevice' on the web UI. 
     * @param sessionId
     * @param deviceKey
     * @return the measurement identifier
     * @throws XmlRpcException
     */
    public Integer startTunnelMeasure(String sessionId, Integer deviceKey) throws XmlRpcException ;
    /**
     * Get the result of a tunnel measuring
     * User must have the right Device.tunnelMeasure
     * Return the result of the previous tunnel measuring Device.startTunnelMeasure. 
     * @param sessionId
     * @param measureIdFromStartTunnelMeasure : device key used in startTunnelMeasure 
     * @return <TunnelMesureResult> tunnelResult
     * @throws XmlRpcException
     */
    public TunnelMesureResult getTunnelMesureResult(String sessionId, Integer measureIdFromStartTunnelMeasure) throws XmlRpcException;
    
    /**
     * Activates a eWON with an sms.
     * User must have the permission Device.activateWithSMS to activates a eWON with an sms.
     * @param sessionId
     * @param deviceId
     * @throws XmlRpcException
     */
    public void activateBySms(String sessionId, Integer deviceId) throws XmlRpcException;

    /**
     * Gets link for downloads the raw data of all live variables.
     * @param sessionId
     * @param deviceId
     * @return
     * @throws XmlRpcException
     */
    @Deprecated
    public String getDumpUrl(String sessionId, Integer deviceId) throws XmlRpcException;
    
    /** 
     * Gets the device services infos following differents criteria.
     * @param sessionId
     * @param listType
     * @return
     * @throws XmlRpcException
     */
    public DeviceServiceInfoList getServiceInfos(String sessionId, ListType listType) throws XmlRpcException;
    
    /** 
     * Asks serviceList some device services.
     * @param sessionId
     * @param deviceId
     * @param language
     * @param connectionId
     * @return
     * @throws XmlRpcException
     */
    public DeviceServiceInfoList askServiceList(String sessionId, Integer deviceId, String language, String connectionId) throws XmlRpcException;
    
    /**
     * Adds an information about a tunnelled service.
     * @param sessionId
     * @param deviceId
     * @param params
     * @return
     * @throws XmlRpcException
     */
    public Integer addService(String sessionId, Integer deviceId, DeviceServiceParam params) throws XmlRpcException;
    
    /**
     * Deletes a device service.
     * @param sessionId
     * @param deviceServiceId
     * @throws XmlRpcException
     */
    public void deleteService(String sessionId, Integer deviceServiceId) throws XmlRpcException;
    
    /**
     * Updates a device service.
     * @param sessionId
     * @param deviceServiceId
     * @param params
     * @throws XmlRpcException
     */
    public void updateService(String sessionId, Integer deviceServiceId, DeviceServiceParam params) throws XmlRpcException;
    
    /**
     * Gets the LAN devices infos following differents criteria.
     * @param sessionId
     * @param filter
     * @return
     * @throws XmlRpcException
     */
    public LanDeviceInfoList getLanDeviceInfos(String sessionId, ListType filter)  throws XmlRpcException ;
    
    /**
     * Adds information about a device connected to an eWON's LAN.
     * @param sessionId
     * @param deviceId
     * @param params
     * @return
     * @throws XmlRpcException
     */
    public Integer addLanDevice(String sessionId, Integer deviceId, LanDeviceParam params) throws XmlRpcException;
    
    /**
     * Deletes a LAN devices
     * @param sessionId
     * @param lanDeviceId
     * @throws XmlRpcException
     */
    public void deleteLanDevice(String sessionId, Integer lanDeviceId) throws XmlRpcException ;
    
    /**
     * Updates a LAN device.
     * @param sessionId
     * @param lanDeviceId
     * @param lanDevice
     * @throws XmlRpcException
     */
    public void updateLanDevice(String sessionId, Integer lanDeviceId, LanDeviceParam lanDevice) throws XmlRpcException ;
    
    /**
     * Duplicates an eWON
     * @param sessionId
     * @param ewonId
     * @param newName
     * @return
     * @throws XmlRpcException
     */
    public Integer duplicateDevice(String sessionId, Integer ewonId, String newName) throws XmlRpcException ;
   
    /**
     * Moves devices between accounts.
     * @param sessionId
     * @param deviceIds
     * @param targetAccountId
     * @param userId
     * @throws XmlRpcException
     */
    public void moveToAccount(String sessionId, ListType deviceIds, String targetAccountId, Integer userId)throws XmlRpcException ;
    
    /**
     * Approves an eWON restored from stock.
     * The user must have the permission Device.approve to approve an eWON restored from stock.
     * @param sessionId
     * @param ewonId
     * @throws XmlRpcException
     */
    public void approve(String sessionId, Integer ewonId)throws XmlRpcException ;
    
    /**
     * Reject an eWON restored from stock.
     * The user must have the permission Device.reject to reject an eWON restored from stock.
     * @param sessionId
     * @param ewonId
     * @throws XmlRpcException
     */
    public void reject(String sessionId, Integer ewonId)throws XmlRpcException ;
    
    /**
     * Replaces an device which failed
     * @param sessionId
     * @param failedDeviceId
     * @param replacementDeviceId
     * @throws XmlRpcException
     */
    public void replace(String sessionId, Integer failedDeviceId, Integer replacementDeviceId)throws XmlRpcException ;

}
