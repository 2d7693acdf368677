/*
 * Holds the session state of one Talk2M user in a single shared instance, and wraps each remote
 * call in a task whose callbacks update that state and pass results on to caller handlers. A
 * successful authenticateUser comes first: it stores the token, certificate, account info, pools
 * and two maps keyed by device id, which the device lists, the VPN profile builder and the other
 * task wrappers read. Device lists are built by joining those maps with the account's custom-field
 * names, then filtered by a stored search string, sorted by name and pruned of devices with
 * connection status 1. As a VpnStatus listener it turns tunnel status changes into connect or
 * disconnect calls to the server. On errors or repeated reconnects it asks OpenVpnService to
 * disconnect, through the Context given by setContext.
 */
package be.normero.ewon.business;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import be.normero.ewon.business.models.AlarmEnum;
import be.normero.ewon.business.models.EwonCustomField;
import be.normero.ewon.business.models.EwonData;
import be.normero.ewon.business.models.EwonDevice;
import be.normero.ewon.business.models.EwonKpi;
import be.normero.ewon.business.tasks.CloseUserConnectionTunnelTask;
import be.normero.ewon.business.tasks.ConnectDeviceTask;
import be.normero.ewon.business.tasks.DeviceConnectionInfoListTask;
import be.normero.ewon.business.tasks.DeviceConnectionInfoTask;
import be.normero.ewon.business.tasks.DisconnectDeviceTask;
import be.normero.ewon.business.tasks.FetchEwonDetailsTask;
import be.normero.ewon.business.tasks.FetchVpnServerInfoTask;
import be.normero.ewon.business.tasks.LogOutTask;
import be.normero.ewon.business.tasks.LoginTask;
import be.normero.ewon.business.tasks.UDPPacketTask;
import be.normero.ewon.business.tasks.UserConnectionInfoTask;
import be.normero.ewon.business.tasks.WakeUpDeviceTask;
import be.normero.ewon.helpers.ActivityUtils;
import be.normero.ewon.ovpn.NotificationData;
import be.normero.ewon.ovpn.OpenVpnService;
import be.normero.ewon.ovpn.VpnProfile;
import be.normero.ewon.ovpn.VpnProfileFactory;
import be.normero.ewon.ovpn.VpnStatus;

import biz.belralia.talk2m.client.xmlrpc.Commons.types.AccountPublicInfo;
import biz.belralia.talk2m.client.xmlrpc.Commons.types.DeviceConnectionInfo;
import biz.belralia.talk2m.client.xmlrpc.Commons.types.DeviceConnectionInfoList;
import biz.belralia.talk2m.client.xmlrpc.Commons.types.DeviceInfo;
import biz.belralia.talk2m.client.xmlrpc.Commons.types.DevicePoolInfo;
import biz.belralia.talk2m.client.xmlrpc.Commons.types.DevicePoolInfoList;
import biz.belralia.talk2m.client.xmlrpc.Commons.types.EndPoint;
import biz.belralia.talk2m.client.xmlrpc.Commons.types.ListType;
import biz.belralia.talk2m.client.xmlrpc.Commons.types.StartupInfo;
import biz.belralia.talk2m.client.xmlrpc.Commons.types.TwoStepAuthenticationInfo;
import biz.belralia.talk2m.client.xmlrpc.Commons.types.UserCertificate;
import biz.belralia.talk2m.client.xmlrpc.Commons.types.UserConnectionInfo;
import biz.belralia.talk2m.client.xmlrpc.Commons.types.UserInfo;
import biz.belralia.talk2m.client.xmlrpc.Commons.types.VpnServerEndPointInfo;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import se.hms.ewon.talk2m.eCatcher.R;

public class EwonDataManager implements VpnStatus.VpnStatusEwonListener {

    /**
     * Created when the class loads, so the constructor registers exactly one listener with
     * VpnStatus for the life of the process.
     */
    public static final EwonDataManager sharedInstance = new EwonDataManager();
    private static final String TAG = "UNDERSIDE";
    /**
     * The API host, as "host" or "host:port": the system property talk2m.host when it is set (runs
     * and tests point it at this machine), else the Talk2M API host.
     */
    public static final String talk2mHostname = System.getProperty("talk2m.host", "client.api.talk2m.com");
    /**
     * Prefix of the SharedPreferences key that holds the search text; getSearchStr and
     * setSearchStr append 0 to it, giving "und_search0".
     */
    public String searchKeyPref = "und_search";
    /**
     * Starts empty and is filled at login from the first device connection info's live-data
     * hostname; once set, later logins keep it.
     */
    public String urlAuth = "";
    /**
     * Session token returned by login and passed to every server task below; it stays null until
     * authenticateUser succeeds.
     */
    private String authToken;
    private UserInfo currentUserInfo;
    private AccountPublicInfo accountPublicInfo;
    /**
     * Certificate from the login response that createVpnProfile puts into each generated VPN
     * profile.
     */
    private UserCertificate userCertificate;
    private DevicePoolInfoList devicePools;
    /**
     * Login results keyed by device id; getEwons, listEwonDevice and addLocationToDevices read it,
     * so they expect a prior successful login.
     */
    private Map<Integer, DeviceInfo> devicesInfoMap;
    /**
     * Connection infos keyed by device id; rebuilt at login and by loadDeviceConnectionInfoList,
     * and updated one entry at a time when a tunnel connects.
     */
    private Map<Integer, DeviceConnectionInfo> devicesConnectionInfoMap;
    private UserConnectionInfo userConnectionInfo;
    private List<NotificationData> listNotificationData;
    // protocol codes: 1 = TCP, 0 = UDP
    private Collection<Integer> supportedProtocols = Arrays.asList(1, 0);
    private Context context = null;
    /**
     * Becomes true only after the server confirms the device connection in statusChanged; the
     * DISCONNECTED, TRANSPORT_ERROR and RECONNECTING branches check it.
     */
    private Boolean isConnectedToVPN;
    private Boolean isApplicationPaused;
    /**
     * Counts RECONNECTING statuses seen while not connected; it is reset by CONNECTED,
     * DISCONNECTED and disconnectService.
     */
    private int reconnectionCount = 0;
    private String searchStr = "";
    public String currentTunnelStatus;
    /**
     * Live KPI data per device, supplied from outside through setArrEwonsData; the search filter
     * and the alarm summary read it.
     */
    private ArrayList<EwonData> arrEwonsData;

    private EwonDataManager() {
        VpnStatus.addVpnStatusEwonListener(this);
        isConnectedToVPN = false;
        isApplicationPaused = false;
    }

    public void setContext(Context context){
        this.context = context;
    }

    /**
     * Maps the protocol choice from ActivityUtils to protocol codes; a type matching none of the
     * three cases leaves the current set unchanged.
     */
    public void setSupportedProtocols(String type) {
        switch (type) {
            case ActivityUtils.PROTOCOL_TCP:
                supportedProtocols = Arrays.asList(1);
                break;
            case ActivityUtils.PROTOCOL_UDP:
                supportedProtocols = Arrays.asList(0);
                break;
            case ActivityUtils.PROTOCOL_BOTH:
                supportedProtocols = Arrays.asList(1, 0);
                break;
        }
    }

    /**
     * The urlAuth parameter shadows the field of the same name: the parameter goes to LoginTask,
     * while the callback writes the field through EwonDataManager.this.
     */
    public void authenticateUser(String login, String password, String twoStepAuthenticationCode, Boolean useBasicAuthent, String urlAuth, String APIKey, Boolean rememberCredentialsAndAuthenticationCode, final EwonDataManagerAuthHandler handler) {

        // Exactly one of the three callbacks is forwarded to the handler: success after the state
        // is stored, a second-factor request, or the error.
        LoginTask loginTask = new LoginTask(context, login, password, twoStepAuthenticationCode, useBasicAuthent, urlAuth, APIKey, rememberCredentialsAndAuthenticationCode, new LoginTask.LoginTaskHandler() {
            @Override
            public void onSuccess(StartupInfo startupInfo) {
                // store the authToken
                authToken = startupInfo.getToken();
                // extract the userCertificate used to generate the profile
                userCertificate = startupInfo.getUserCertificate();
                // create a map for the list of EwonInfo (mapped by ewon id)
                devicesInfoMap = new HashMap<>();
                // Keyed by id, so if two infos share an id the later one replaces the earlier.
                for (DeviceInfo ewonInfo : startupInfo.getDeviceInfos()) {
                    devicesInfoMap.put(ewonInfo.getId(), ewonInfo);
                }
                // store the accountInfo
                accountPublicInfo = startupInfo.getAccountPublicInfo();
                // store the currentUserInfo
                currentUserInfo = startupInfo.getLoggedUserInfo();
                // store the connect devicePools
                devicePools = startupInfo.getPoolInfos();
                // create a map for the list of EwonConnectionInfo (mapped by ewon id)
                // also use this loop to see if there is a custom talk2mHostname
                devicesConnectionInfoMap = new HashMap<>();
                for (DeviceConnectionInfo ewonConnectionInfo : startupInfo.getDeviceConnectionInfos()) {
                    // Only the first connection info processed fills urlAuth, and only while the
                    // field is still empty.
                    if ( EwonDataManager.this.urlAuth.equals("")){
                        EwonDataManager.this.urlAuth = ewonConnectionInfo.getLiveDataHostname();
                    }
                    devicesConnectionInfoMap.put(ewonConnectionInfo.getDeviceId(), ewonConnectionInfo);
                }
                // The notification payload is split into the list that getListNotificationData
                // later filters.
                listNotificationData = NotificationData.split(startupInfo.getNotification());

                // Called last, so the handler can read every stored field from its callback.
                handler.didSuccess();
            }

            @Override
            public void onSecondFactorRequired(TwoStepAuthenticationInfo authenticationInfo) {
                handler.onSecondFactorRequired(authenticationInfo);
            }

            @Override
            public void onError(Exception exception) {
                handler.didFail(exception);
            }
        }
        );
        loginTask.execute();
    }

    /**
     * Copies each device's location from the login data onto the EwonDevice and returns the same
     * list, changed in place; devices without a location keep their previous coordinates.
     */
    public List<EwonDevice> addLocationToDevices(List<EwonDevice> list) {
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                for (int j = 0; j < devicesInfoMap.size(); j++) {
                    int id = list.get(i).getInfo().getId();
                    // Looks up the device by its own id, so every device id in the list must be a
                    // key of devicesInfoMap.
                    if (this.devicesInfoMap.get(id).getId() == id && this.devicesInfoMap.get(id).getLocation() != null) {
                        // Goes through LatLng only to carry latitude and longitude; both values
                        // are written straight back onto the device.
                        LatLng latLngLocation = new LatLng(this.devicesInfoMap.get(id).getLocation().getLatitude(), this.devicesInfoMap.get(id).getLocation().getLongitude());
                        list.get(i).setGeoPositionLatitude(latLngLocation.latitude);
                        list.get(i).setGeoPositionLongitude(latLngLocation.longitude);
                    }
                }
            }
        }
        return list;
    }

    /**
     * Fetches the connection state for userId; on success it caches the result, which
     * userIsCurrentlyConnected later reads, before passing it to the handler.
     */
    public void getUserConnection(long userId, final EwonDataManagerUserHandler handler) {
        UserConnectionInfoTask userConnectionInfoTask = new UserConnectionInfoTask(authToken, userId, new UserConnectionInfoTask.UserConnectionInfoHandler() {
            @Override
            public void onSuccess(UserConnectionInfo userConnectionInfo) {
                EwonDataManager.this.userConnectionInfo = userConnectionInfo;
                handler.didSuccess(userConnectionInfo);
            }

            @Override
            public void onError(Exception exception) {
                handler.didFail(exception);
            }
        }
        );
        userConnectionInfoTask.execute();
    }

    public UserConnectionInfo getUserConnectionInfo() {
        return userConnectionInfo;
    }

    /**
     * Reads the cached userConnectionInfo, so it reflects the last getUserConnection result; it
     * returns false when that call has never succeeded.
     */
    public Boolean userIsCurrentlyConnected() {
        if (userConnectionInfo == null) {
            return false;
        }
        // True when the connected-device list is present and empty with connection status 3, or
        // when the client-connected list lacks some id from the connected list, e.g. connected [5,
        // 7] and client-connected [5].
        Boolean isCurrentlyConnectedWithAtLeastOneEwonDevice = (userConnectionInfo.getConnectedDeviceIds() != null && getUserConnectionInfo().getConnectedDeviceIds().isEmpty() && getUserConnectionInfo().getConnectionStatus() == 3) || (userConnectionInfo.getClientConnectedDeviceIds() != null && userConnectionInfo.getConnectedDeviceIds() != null && !userConnectionInfo.getClientConnectedDeviceIds().containsAll(userConnectionInfo.getConnectedDeviceIds()));
        // Side effect: when the VPN is up and either the flag is true or the connected-device list
        // is empty, the local tunnel is torn down through OpenVpnService.
        if ((isCurrentlyConnectedWithAtLeastOneEwonDevice && isConnectedToVPN) || (isConnectedToVPN && userConnectionInfo.getConnectedDeviceIds() != null && userConnectionInfo.getConnectedDeviceIds().isEmpty())) {
            disconnectService();
        }
        return isCurrentlyConnectedWithAtLeastOneEwonDevice;
    }

    /**
     * The server's boolean result is not passed on; on success the handler receives null.
     */
    public void closeUserConnection(final EwonDataManagerUserHandler handler) {
        CloseUserConnectionTunnelTask closeUserConnectionTunnelTask = new CloseUserConnectionTunnelTask(authToken, new CloseUserConnectionTunnelTask.CloseUserConnectionTunnelHandler() {
            @Override
            public void onSuccess(Boolean value) {
                handler.didSuccess(null);
            }

            @Override
            public void onError(Exception exception) {
                handler.didFail(exception);
            }
        }

        );
        closeUserConnectionTunnelTask.execute();
    }

    /**
     * The handler is told only of success or failure of the server call; no field of this instance
     * is changed here.
     */
    public void logOutUser(final EwonDataManagerAuthHandler handler) {
        LogOutTask logOutTask = new LogOutTask(authToken, new LogOutTask.LogoutTaskHandler() {
            @Override
            public void onSuccess() {
                handler.didSuccess();
            }

            @Override
            public void onError(Exception exception) {
                handler.didFail(exception);
            }
        }
        );
        logOutTask.execute();
    }

    /**
     * id is a pool id, and -1 selects every device regardless of pool; the result holds no devices
     * when login has not stored account info.
     */
    public List<EwonDevice> getEwons(int id) {
        List<DeviceInfo> ewonInfoList = this.devicesInfoMap == null ? new ArrayList<DeviceInfo>() : new ArrayList<>(this.devicesInfoMap.values());
        List<EwonDevice> list = new ArrayList<>();
        if (accountPublicInfo == null) {
            return list;
        }
        for (DeviceInfo entity : ewonInfoList) {
            // Custom fields pair each account field name with the device value at the same index,
            // so each device's value list must be at least as long as the name list.
            List<String> keysList = this.accountPublicInfo.getDeviceCustomFieldName();
            int numValue = 0;
            List<String> valueList = entity.getCustomFieldValue();
            List<EwonCustomField> arrCustomFields = new ArrayList<>();
            for (String key : keysList) {
                arrCustomFields.add(new EwonCustomField(key, valueList.get(numValue)));
                numValue++;
            }

            // A device in pool -1 matches through the first branch as well, so the device is added
            // only once either way.
            if (entity.getPoolIds().contains(id)) {
                DeviceConnectionInfo ewonConnectionInfo = this.devicesConnectionInfoMap.get(entity.getId());
                EwonDevice device = new EwonDevice(entity, ewonConnectionInfo, arrCustomFields);
                list.add(device);
            } else if (id == -1) {
                DeviceConnectionInfo ewonConnectionInfo = this.devicesConnectionInfoMap.get(entity.getId());
                EwonDevice device = new EwonDevice(entity, ewonConnectionInfo, arrCustomFields);
                list.add(device);
            }
        }
        // The filter runs before sorting and pruning, and the stored search text applies to every
        // pool alike.
        list = filterDevices(list, id);
        // Plain String.compareTo, so the order is case-sensitive: "Zeta" sorts before "alpha".
        Collections.sort(list, new Comparator<EwonDevice>() {
            @Override
            public int compare(EwonDevice lhs, EwonDevice rhs) {
                return lhs.getInfo().getName().compareTo(rhs.getInfo().getName());
            }
        }
        );
        // Pruning runs last, so the removed devices still pass through the search filter and the
        // sort.
        removeDisabledEwon(list);
        return list;
    }

    /**
     * Removes, in place, each device whose connection status is 1.
     */
    private void removeDisabledEwon(List<EwonDevice> list) {
        int nbOfElements = list.size();
        for (int i = 0; i < nbOfElements; i++) {
            if (list.get(i).getStatus().getConnectionStatus() == 1) {
                // After a removal the next element shifts into slot i, so i and the bound both
                // drop by one; without that, two such devices in a row would leave the second one
                // in the list.
                list.remove(i);
                nbOfElements--;
                i--;
            }
        }
    }

    /**
     * Keeps a device when the lowercase search text occurs in its name, then its description, then
     * any KPI name or value from arrEwonsData; an empty list or empty search text returns the
     * input list itself.
     */
    private List<EwonDevice> filterDevices(List<EwonDevice> list, int id) {
        List<EwonDevice> listFiltered;
        if (list != null && list.size() > 0) {
            // Every id reads the same stored key, so one search text is shared by all pools.
            String searchStr = getSearchStr(id).toLowerCase();
            if (searchStr == null || searchStr.length() < 1) return (list);

            listFiltered = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                EwonDevice ewon = list.get(i);
                if (ewon.getInfo().getName().toLowerCase().contains(searchStr)) {
                    listFiltered.add(list.get(i));
                } else if (ewon.getInfo().getDescription().toLowerCase().contains(searchStr)) {
                    listFiltered.add(list.get(i));
                } else {
                    // Devices without live data or KPIs can only match by name or description.
                    EwonData ewonData = this.getEwonData(ewon.getInfo().getId());
                    if (ewonData == null || ewonData.getArrKpis() == null) continue;
                    for (int j = 0; j < ewonData.getArrKpis().size(); j++) {
                        EwonKpi kpi = ewonData.getArrKpis().get(j);
                        // The device is added once, at its first matching KPI.
                        if (kpi.getName().toLowerCase().contains(searchStr)) {
                            listFiltered.add(list.get(i));
                            break;
                        } else if (kpi.getValue().toLowerCase().contains(searchStr)) {
                            listFiltered.add(list.get(i));
                            break;
                        }
                    }
                }
            }
        }
        else {
            return (list);
        }


        return listFiltered;
    }

    /**
     * Returns null for an id with no connection info; the map is created at login.
     */
    public DeviceConnectionInfo getDeviceConnectionInfo(int id) {
        return this.devicesConnectionInfoMap.get(id);
    }

    /**
     * Pools with an empty device list are dropped and the rest are sorted by name with
     * case-sensitive compareTo; before login the result is empty.
     */
    public List<DevicePoolInfo> getDevicePoolInfoList() {
        List<DevicePoolInfo> result = new ArrayList<>();
        if (this.devicePools != null) {
            for (DevicePoolInfo poolInfo : this.devicePools) {
                if (poolInfo.getDeviceList().isEmpty()) continue;
                result.add(poolInfo);
            }
        }
        Collections.sort(result, new Comparator<DevicePoolInfo>() {
            @Override
            public int compare(DevicePoolInfo lhs, DevicePoolInfo rhs) {
                return lhs.getName().compareTo(rhs.getName());
            }
        }
        );

        return result;
    }


    // Security features
    public void getOpenVpnConfigForEwonDevice(final EwonDevice ewonDevice, final FetchOpenVpnConfigHandler handler) {
        // When both TCP and UDP are allowed, a UDP probe runs first and decides whether UDP
        // endpoints may be used; otherwise the configured set is used at once.
        FetchVpnServerInfoTask fetchVpnServerInfoTask = new FetchVpnServerInfoTask(ewonDevice, authToken, new FetchVpnServerInfoTask.FetchVpnServerInfoTaskHandler() {
            @Override
            public void onSuccess(VpnServerEndPointInfo vpnServerEndPointInfo) {
                EndPoint endPoint = null;
                if (supportedProtocols.contains(1) && supportedProtocols.contains(0)) {
                    checkUDPAvailable(new CheckUdpAvailableHandler() {
                        @Override
                        public void didSuccess(Boolean available) {
                            Collection<Integer> protocolsTmp;
                            // Example: server endpoints [UDP, TCP] with the probe failing give
                            // codes [1], so the TCP endpoint is chosen; with the probe succeeding
                            // the UDP endpoint wins, because it comes first.
                            if (available) {
                                protocolsTmp = Arrays.asList(1, 0);
                            } else {
                                protocolsTmp = Arrays.asList(1);
                            }

                            EndPoint endPoint = getBestEndPoint(vpnServerEndPointInfo, protocolsTmp);
                            if (endPoint == null) {
                                // No endpoint matched the allowed codes, so the failure is
                                // reported with a NullPointerException carrying a message.
                                handler.didFail(new NullPointerException("Missing endpoint informations."));
                            } else {
                                VpnProfile profile = createVpnProfile(ewonDevice, endPoint);
                                handler.didSuccess(profile);
                            }
                        }
                    });
                } else {
                    endPoint = getBestEndPoint(vpnServerEndPointInfo, new ArrayList<>(supportedProtocols));
                    if (endPoint == null) {
                        handler.didFail(new NullPointerException("Missing endpoint informations."));
                    } else {
                        VpnProfile profile = createVpnProfile(ewonDevice, endPoint);
                        handler.didSuccess(profile);
                    }
                }
            }

            @Override
            public void onError(Exception exception) {
                handler.didFail(exception);
            }
        }

        );
        fetchVpnServerInfoTask.execute();
    }


    /**
     * Sends a packet to port 1194 on the API host; any error is reported as false, so this handler
     * has no failure callback.
     */
    public void checkUDPAvailable(final CheckUdpAvailableHandler checkUdpAvailableHandler) {
        UDPPacketTask udpPacketTask = new UDPPacketTask( 1194, talk2mHostname, new UDPPacketTask.UDPPacketTaskHandler() {
            @Override
            public void onSuccess() {
                checkUdpAvailableHandler.didSuccess(true);
            }

            @Override
            public void onError(Exception exception) {
                checkUdpAvailableHandler.didSuccess(false);
            }
        }

        );
        udpPacketTask.execute();
    }

    /**
     * Returns the first endpoint, in the server's order, whose protocol code is in the set; the
     * order of the codes in the set has no effect, and null means none matched.
     */
    public EndPoint getBestEndPoint(VpnServerEndPointInfo vpnServerEndPointInfo, Collection<Integer> supportedProtocol) {
        for (EndPoint e : vpnServerEndPointInfo.getEndPoints()) {
            if (supportedProtocol.contains(e.getProtocol())) {
                return e;
            }
        }
        return null;
    }

    private VpnProfile createVpnProfile(EwonDevice ewon, EndPoint endPoint) {
        // The profile combines the device, the chosen endpoint and the certificate stored at
        // login.
        return new VpnProfileFactory().build(ewon, endPoint, userCertificate);
    }


    /**
     * Receives either the built profile or the failure from getOpenVpnConfigForEwonDevice, never
     * both.
     */
    public interface FetchOpenVpnConfigHandler {
        void didSuccess(VpnProfile profile);

        void didFail(Exception exception);
    }

    public interface CheckUdpAvailableHandler {
        void didSuccess(Boolean isAvailable);
    }

    // Lan detection
    public void getLanDevicesForEwon(EwonDevice ewonDevice, FetchEwonDetailsTask.FetchEwonLanDetailsHandler fetchEwonLanDetailsHandler) {
        // The caller's handler is given straight to the task, so its results bypass this
        // instance's state.
        FetchEwonDetailsTask fetchEwonLanDetailsTask = new FetchEwonDetailsTask(authToken, ewonDevice, fetchEwonLanDetailsHandler);
        fetchEwonLanDetailsTask.execute();
    }

    // account information
    public AccountPublicInfo getAccountPublicInfo() {
        return this.accountPublicInfo;
    }

    // current user information
    public UserInfo getCurrentUserInfo() {
        return this.currentUserInfo;
    }

    /**
     * Drops notifications whose id appears in the comma-separated read list stored in preferences;
     * notifications without an id are always kept. Example: stored "a,b" and notifications a, c
     * and one with no id give c and the one with no id.
     */
    public List<NotificationData> getListNotificationData(Context mContext) {
        SharedPreferences preferences = mContext.getSharedPreferences("MAIN_PREFERENCES", Context.MODE_PRIVATE);
        String readIds = preferences.getString(mContext.getString(R.string.array_notification), "");
        String[] arrData = readIds.split(",");
        List<String> listDataRead = new ArrayList<>(Arrays.asList(arrData));

        List<NotificationData> listDataToShow = new ArrayList<>();
        // When no notifications were loaded, the stored list, possibly null, is returned
        // unfiltered.
        if (listDataRead.size() <= 0 || this.listNotificationData == null || this.listNotificationData.size() <= 0) {
            return this.listNotificationData;
        }

        for (int i = 0; i < this.listNotificationData.size(); i++) {
            if (this.listNotificationData.get(i).getNotificationId() != null && this.listNotificationData.get(i).getNotificationId().length() > 0) {
                if (!listDataRead.contains(this.listNotificationData.get(i).getNotificationId()))
                    listDataToShow.add(this.listNotificationData.get(i));
            } else {
                listDataToShow.add(this.listNotificationData.get(i));
            }
        }

        return listDataToShow;
    }

    /**
     * The server's boolean result is not passed on; on success the handler receives null.
     */
    public void wakeUpDevice(long deviceId, final EwonDataManagerUserHandler handler) {
        WakeUpDeviceTask wakeUpDeviceTask = new WakeUpDeviceTask(authToken, deviceId, new WakeUpDeviceTask.WakeUpDeviceHandler() {
            @Override
            public void onSuccess(Boolean value) {
                handler.didSuccess(null);
            }

            @Override
            public void onError(Exception exception) {
                handler.didFail(exception);
            }
        }
        );
        wakeUpDeviceTask.execute();
    }

    /**
     * The fresh connection info goes to the handler only; devicesConnectionInfoMap is not updated
     * here.
     */
    public void deviceConnectionStatus(long deviceId, final EwonDataManagerDeviceConnectionHandler handler) {
        DeviceConnectionInfoTask deviceConnectionInfoTask = new DeviceConnectionInfoTask(authToken, deviceId, new DeviceConnectionInfoTask.DeviceConnectionInfoHandler() {
            @Override
            public void onSuccess(DeviceConnectionInfo deviceConnectionInfo) {
                handler.didSuccess(deviceConnectionInfo);
            }

            @Override
            public void onError(Exception exception) {
                handler.didFail(exception);
            }
        }
        );
        deviceConnectionInfoTask.execute();
    }

    /**
     * Requests connection info for every known device, with no pool or search filter, using the
     * ids from listEwonDevice, which needs the login data.
     */
    public void loadDeviceConnectionInfoList(final EwonDataManagerBooleanHandler handler) {
        ListType ewons = new ListType();
        List<EwonDevice> listDevices = this.listEwonDevice();
        for (int i = 0; i < listDevices.size(); i++) {
            ewons.add(listDevices.get(i).getInfo().getId());
        }
        DeviceConnectionInfoListTask deviceConnectionInfoListTask = new DeviceConnectionInfoListTask(authToken, ewons, new DeviceConnectionInfoListTask.DeviceConnectionInfoListHandler() {
            @Override
            public void onSuccess(DeviceConnectionInfoList deviceConnectionInfoList) {
                // A non-empty reply replaces the whole map and reports true; an empty or null
                // reply keeps the old map and reports false.
                if (deviceConnectionInfoList != null && deviceConnectionInfoList.size() > 0) {
                    devicesConnectionInfoMap = new HashMap<>();
                    // and create a new ewonConnectionInfoMap
                    for (DeviceConnectionInfo ewonConnectionInfo : deviceConnectionInfoList) {
                        devicesConnectionInfoMap.put(ewonConnectionInfo.getDeviceId(), ewonConnectionInfo);
                    }
                    handler.didSuccess(true);
                } else {
                    handler.didSuccess(false);
                }
            }

            @Override
            public void onError(Exception exception) {
                handler.didFail(exception);
            }
        }

        );
        deviceConnectionInfoListTask.execute();
    }

    public interface EwonDataManagerAuthHandler {
        void didSuccess();

        void didFail(Exception exception);

        void onSecondFactorRequired(TwoStepAuthenticationInfo authenticationInfo);
    }

    public interface EwonDataManagerBooleanHandler {
        void didSuccess(Boolean value);

        void didFail(Exception exception);
    }
    public interface EwonDataManagerDeviceConnectionHandler {
        void didSuccess(DeviceConnectionInfo deviceConnectionInfo);
        void didFail(Exception exception);
    }
    public interface EwonDataManagerUserHandler {
        void didSuccess(UserConnectionInfo userConnectionInfo);

        void didFail(Exception exception);
    }

    /**
     * Builds an EwonDevice for every device from the login data, pairing custom-field names and
     * values by index as getEwons does, with no filtering or sorting.
     */
    private List<EwonDevice> listEwonDevice() {
        List<EwonDevice> listEwonDevice = new ArrayList<>();
        List<DeviceInfo> ewonInfoList = new ArrayList<>(this.devicesInfoMap.values());
        for (DeviceInfo entity : ewonInfoList) {
            List<String> keysList = this.accountPublicInfo.getDeviceCustomFieldName();
            List<EwonCustomField> arrCustomFields = new ArrayList<>();
            List<String> valueList = entity.getCustomFieldValue();
            int numValue = 0;
            for (String key : keysList) {
                arrCustomFields.add(new EwonCustomField(key, valueList.get(numValue)));
                numValue++;
            }
            DeviceConnectionInfo ewonConnectionInfo = this.devicesConnectionInfoMap.get(entity.getId());
            EwonDevice device = new EwonDevice(entity, ewonConnectionInfo, arrCustomFields);
            listEwonDevice.add(device);
        }
        return listEwonDevice;
    }

    @Override
    public void statusChanged(String newStatus, EwonDevice ewonDevice) {
        currentTunnelStatus = newStatus;
        if (newStatus == null || ewonDevice == null) {
            // Invalid State do nothing
            return;
        }
        if (newStatus.equals("CONNECTED")) {
            reconnectionCount = 0;
            // Needs currentUserInfo from login; the device is only marked connected on the server
            // after the local tunnel reports CONNECTED.
            ConnectDeviceTask connectDeviceTask = new ConnectDeviceTask(ewonDevice, authToken, currentUserInfo.getId(), new ConnectDeviceTask.ConnectDeviceHandler() {
                @Override
                public void onSuccess(DeviceConnectionInfo deviceConnectionInfo) {
                    // Both outcomes unblock the connect buttons; a server refusal also drops the
                    // local tunnel so the two sides agree.
                    VpnStatus.setAreConnectButtonsBlocked(false);
                    isConnectedToVPN = true;
                    devicesConnectionInfoMap.put(deviceConnectionInfo.getDeviceId(), deviceConnectionInfo);
                }

                @Override
                public void onError(Exception exception) {
                    VpnStatus.setAreConnectButtonsBlocked(false);
                    disconnectService();
                }
            }
            );
            connectDeviceTask.execute();
        } else if (newStatus.equals("DISCONNECTED") && isConnectedToVPN) {
            isConnectedToVPN = false;
            reconnectionCount = 0;
            DisconnectDeviceTask disconnectDeviceTask = new DisconnectDeviceTask(ewonDevice, authToken, new DisconnectDeviceTask.DisconnectDeviceHandler() {
                @Override
                public void onSuccess(Boolean value) {
                    VpnStatus.setAreConnectButtonsBlocked(false);
                }

                @Override
                public void onError(Exception exception) {
                    VpnStatus.setAreConnectButtonsBlocked(false);
                }
            }
            );
            disconnectDeviceTask.execute();
        } else if (newStatus.equals("TRANSPORT_ERROR") && isConnectedToVPN) {
            Log.d(TAG, "Disconnect because of the transport error");
            disconnectService();
        } else if (newStatus.equals("RECONNECTING") && !isConnectedToVPN) {
            reconnectionCount++;
            if (reconnectionCount >= 3) {
                disconnectService();
            }
        }
    }

    @Override
    public void deviceChanged(EwonDevice ewonDevice) {

    }

    /**
     * Asks OpenVpnService to disconnect through an intent; this needs a context from setContext,
     * and without one it only logs.
     */
    private void disconnectService() {
        reconnectionCount = 0;
        if (this.context != null) {
            Intent startIntent = new Intent(this.context, OpenVpnService.class);
            this.context.startService(startIntent.setAction(OpenVpnService.ACTION_DISCONNECT));
        } else {
            Log.e(TAG, "Impossible to disconnect, no context found");
        }
    }

    public Boolean getApplicationPaused() {
        return isApplicationPaused;
    }

    public void setApplicationPaused(Boolean applicationPaused) {
        isApplicationPaused = applicationPaused;
    }

    public ArrayList<EwonData> getArrEwonsData() {
        return this.arrEwonsData;
    }

    public void setArrEwonsData(ArrayList<EwonData> arrEwonsData) {
        this.arrEwonsData = arrEwonsData;
    }
    /**
     * Linear search returning the first entry with the id, or null when none matches or no data
     * was set.
     */
    public EwonData getEwonData(int id){
        EwonData ewonData = null;
        if ( this.arrEwonsData != null) {
            for ( int i = 0 ; i < this.arrEwonsData.size();i++) {
                if ( id == this.arrEwonsData.get(i).getId()){
                    ewonData = arrEwonsData.get(i);
                    break;
                }
            }
        }
        return ewonData;
    }

    /**
     * The id argument plays no part in the key; the value read is also cached in searchStr.
     */
    public String getSearchStr(int id) {
        SharedPreferences preferences = this.context.getSharedPreferences("MAIN_PREFERENCES", Context.MODE_PRIVATE);
        this.searchStr = preferences.getString(searchKeyPref + String.valueOf(0), "");
        return this.searchStr;
    }

    /**
     * apply() writes to preferences asynchronously, while the field is updated at once.
     */
    public void setSearchStr(String searchStr,int id) {
        SharedPreferences preferences = this.context.getSharedPreferences("MAIN_PREFERENCES", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(this.searchKeyPref + String.valueOf(0),searchStr);
        editor.apply();
        this.searchStr = searchStr;
    }
    /**
     * Reduces the device's KPI alarms to one name by severity: very high or very low always
     * replaces the result, and high or low replaces it only when it is not already very high or
     * very low; with no data the result is alarmNone. Example: KPI alarms high, very low, low give
     * very low.
     */
    public String getAlarmStringFromArray(EwonDevice ewonDevice) {
        String alarmName = AlarmEnum.alarmNone.toString();
        if ( this.getArrEwonsData() != null) {
            for (int j = 0; j < this.getArrEwonsData().size(); j++) {
                EwonData ewonData = this.getArrEwonsData().get(j);
                if (ewonData.getId() == ewonDevice.getInfo().getId() && ewonData.getArrKpis() != null) {
                    for (int i = 0; i < ewonData.getArrKpis().size(); i++) {
                        EwonKpi ewonKpi = ewonData.getArrKpis().get(i);
                        if (ewonKpi.getAlarm() != null) {
                            // Among very-level alarms the last one found wins, since each replaces
                            // the one before.
                            if (AlarmEnum.alarmVeryHigh.equalsName(ewonKpi.getAlarm()) ||
                                AlarmEnum.alarmVeryLow.equalsName(ewonKpi.getAlarm())) {
                                alarmName = ewonKpi.getAlarm();
                            } else if (AlarmEnum.alarmHigh.equalsName(ewonKpi.getAlarm()) ||
                                AlarmEnum.alarmLow.equalsName(ewonKpi.getAlarm())) {
                                if (!AlarmEnum.alarmVeryHigh.equalsName(alarmName) && !AlarmEnum.alarmVeryLow.equalsName(alarmName)) {
                                    alarmName = ewonKpi.getAlarm();
                                }
                            }
                        }
                    }
                }
            }
        }
        return alarmName;
    }


}
