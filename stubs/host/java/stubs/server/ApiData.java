// Part of the stand-in for the remote-access API server (see ApiServer): the accounts, users,
// pools, devices, LAN devices, tags and notifications read from the data file, the state that the
// calls change (sessions, SMS codes, tunnels, device connections), and the answers of the XML-RPC
// methods in the struct shapes that the app's biz...types constructors read.
package stubs.server;

import org.apache.xmlrpc.XmlRpcException;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class ApiData {

    // Fault codes, as T2MExceptionFactory maps them.
    static final int INVALID_CREDENTIALS = 1050;
    static final int INVALID_TOKEN = 1051;
    static final int INVALID_SMS_CODE = 1071;
    static final int CLIENT_NOT_CONNECTED_TO_VPN = 1003;
    static final int UNKNOWN_ID = 1012;

    private static final SecureRandom RANDOM = new SecureRandom();

    final JSONObject data;
    private final String liveDataHost;
    private final List<Map<String, Object>> endPoints;

    /** token -> the signed-in user. */
    private final Map<String, JSONObject> sessions = new ConcurrentHashMap<>();
    /** token -> devices connected through that session. */
    private final Map<String, Set<Integer>> sessionDevices = new ConcurrentHashMap<>();
    /** live-data cookie -> user. */
    final Map<String, JSONObject> liveSessions = new ConcurrentHashMap<>();
    /** user id -> the SMS code last "sent". */
    final Map<Integer, String> smsCodes = new ConcurrentHashMap<>();
    /** user id -> client identifications that need no second factor any more. */
    private final Map<Integer, Set<String>> rememberedClients = new ConcurrentHashMap<>();
    /** certificate PEM -> user id. */
    private final Map<String, Integer> certificates = new ConcurrentHashMap<>();
    /** user id -> open tunnels. */
    private final Map<Integer, Set<Object>> tunnels = new ConcurrentHashMap<>();
    /** device id -> users connected to it. */
    private final Map<Integer, Set<Integer>> deviceUsers = new ConcurrentHashMap<>();
    private int nextTunnelAddress = 6;

    ApiData(Path dataFile, String liveDataHost, List<Map<String, Object>> endPoints) throws Exception {
        this.data = new JSONObject(new String(Files.readAllBytes(dataFile), StandardCharsets.UTF_8));
        this.liveDataHost = liveDataHost;
        this.endPoints = endPoints;
    }

    // ------------------------------------------------------------------ lookups

    JSONObject accountOf(JSONObject user) throws JSONException {
        JSONArray accounts = data.getJSONArray("accounts");
        for (int i = 0; i < accounts.length(); i++) {
            JSONArray users = accounts.getJSONObject(i).getJSONArray("users");
            for (int j = 0; j < users.length(); j++) {
                if (users.getJSONObject(j) == user) {
                    return accounts.getJSONObject(i);
                }
            }
        }
        throw new JSONException("user without account");
    }

    /** The user of that account, name and password; null when they do not match. */
    JSONObject findUser(String account, String userName, String password) throws JSONException {
        JSONArray accounts = data.getJSONArray("accounts");
        for (int i = 0; i < accounts.length(); i++) {
            if (accounts.getJSONObject(i).getString("name").equalsIgnoreCase(account)) {
                JSONArray users = accounts.getJSONObject(i).getJSONArray("users");
                for (int j = 0; j < users.length(); j++) {
                    JSONObject user = users.getJSONObject(j);
                    if (user.getString("userName").equals(userName) && user.getString("password").equals(password)) {
                        return user;
                    }
                }
            }
        }
        return null;
    }

    JSONObject userById(int id) throws JSONException {
        JSONArray accounts = data.getJSONArray("accounts");
        for (int i = 0; i < accounts.length(); i++) {
            JSONArray users = accounts.getJSONObject(i).getJSONArray("users");
            for (int j = 0; j < users.length(); j++) {
                if (users.getJSONObject(j).getInt("id") == id) {
                    return users.getJSONObject(j);
                }
            }
        }
        return null;
    }

    JSONObject device(JSONObject account, int id) throws XmlRpcException, JSONException {
        JSONArray devices = account.getJSONArray("devices");
        for (int i = 0; i < devices.length(); i++) {
            if (devices.getJSONObject(i).getInt("id") == id) {
                return devices.getJSONObject(i);
            }
        }
        throw new XmlRpcException(UNKNOWN_ID, "Unknown device " + id);
    }

    private JSONObject session(Object token) throws XmlRpcException {
        JSONObject user = token == null ? null : sessions.get(token.toString());
        if (user == null) {
            throw new XmlRpcException(INVALID_TOKEN, "Invalid or expired session");
        }
        return user;
    }

    // ------------------------------------------------------------------ Session

    Object startAndGetInfoWithSecondStep(Map<?, ?> credentials, Map<?, ?> loginParam) throws Exception {
        JSONObject user = findUser(str(credentials.get("accountName")), str(credentials.get("username")), str(credentials.get("password")));
        if (user == null) {
            throw new XmlRpcException(INVALID_CREDENTIALS, "Invalid credentials");
        }
        int userId = user.getInt("id");
        String client = str(loginParam.get("clientIdentification"));
        boolean primary = !Boolean.FALSE.equals(loginParam.get("sendSmsToPrimaryPhone"));
        Set<String> remembered = rememberedClients.computeIfAbsent(userId, id -> ConcurrentHashMap.newKeySet());
        if (user.getBoolean("secondFactor") && !remembered.contains(client)) {
            String smsCode = str(credentials.get("smsCode"));
            if (smsCode.isEmpty()) {
                return Map.of("twoStepAuthenticationInfo", sendSmsCode(user, primary));
            }
            if (!smsCode.equals(smsCodes.get(userId))) {
                throw new XmlRpcException(INVALID_SMS_CODE, "Invalid SMS verification code");
            }
            smsCodes.remove(userId);
            if (Boolean.TRUE.equals(loginParam.get("rememberThisComputer")) && !client.isEmpty()) {
                remembered.add(client);
            }
        }
        String token = randomToken();
        sessions.put(token, user);
        sessionDevices.put(token, ConcurrentHashMap.newKeySet());
        return startupInfo(user, token);
    }

    private Map<String, Object> sendSmsCode(JSONObject user, boolean primary) throws JSONException {
        String code = String.format("%04d", RANDOM.nextInt(10_000));
        smsCodes.put(user.getInt("id"), code);
        String phone = user.getString(primary ? "mobilePhone" : "mobilePhoneBackup");
        // The code is only printed to standard output here, with the chosen phone number, instead
        // of being sent by SMS; to pass the second step, the caller reads it from this line and
        // passes it back as smsCode.
        System.out.println("[stand-in] SMS code for " + user.getString("userName") + " sent to " + phone + ": " + code);
        Map<String, Object> info = new HashMap<>();
        info.put("primaryPhoneNumberTail", tail(user.getString("mobilePhone")));
        info.put("backupPhoneNumberTail", tail(user.getString("mobilePhoneBackup")));
        info.put("isPrimaryPhoneNumberUsed", primary);
        info.put("isBackupPhoneRequired", false);
        info.put("isAuthorizedClientsAllowed", true);
        info.put("remainingAttemptCount", 3);
        return info;
    }

    private Map<String, Object> startupInfo(JSONObject user, String token) throws Exception {
        JSONObject account = accountOf(user);
        Map<String, Object> info = new HashMap<>();
        info.put("token", token);
        info.put("loggedUserInfo", Map.of("id", user.getInt("id"), "userName", user.getString("userName"),
                "fullName", user.getString("fullName"), "accountId", account.getInt("id")));
        info.put("accountPublicInfo", Map.of("id", account.getInt("id"), "name", account.getString("company"),
                "deviceCustomFieldName", strings(account.getJSONArray("deviceCustomFieldName"))));
        List<Object> devices = new ArrayList<>();
        List<Object> connections = new ArrayList<>();
        JSONArray accountDevices = account.getJSONArray("devices");
        for (int i = 0; i < accountDevices.length(); i++) {
            devices.add(deviceInfo(accountDevices.getJSONObject(i)));
            connections.add(deviceConnectionInfo(accountDevices.getJSONObject(i)));
        }
        info.put("deviceInfos", devices.toArray());
        info.put("DeviceConnectionInfos", connections.toArray());
        List<Object> pools = new ArrayList<>();
        JSONArray accountPools = account.getJSONArray("pools");
        for (int i = 0; i < accountPools.length(); i++) {
            JSONObject pool = accountPools.getJSONObject(i);
            List<Object> members = new ArrayList<>();
            for (int d = 0; d < accountDevices.length(); d++) {
                JSONArray devicePools = accountDevices.getJSONObject(d).getJSONArray("pools");
                for (int p = 0; p < devicePools.length(); p++) {
                    if (devicePools.getInt(p) == pool.getInt("id")) {
                        members.add(accountDevices.getJSONObject(d).getInt("id"));
                    }
                }
            }
            pools.add(Map.of("id", pool.getInt("id"), "name", pool.getString("name"), "description", "", "deviceList", members.toArray()));
        }
        info.put("poolInfos", pools.toArray());
        info.put("userCertificate", certificateOf(user.getInt("id")));
        JSONArray notifications = data.getJSONArray("notifications");
        StringBuilder html = new StringBuilder();
        for (int i = 0; i < notifications.length(); i++) {
            html.append(notifications.getString(i));
        }
        info.put("notification", html.toString());
        return info;
    }

    /** One certificate a user, made on first use; a tunnel that presents it is that user's. */
    private synchronized Map<String, Object> certificateOf(int userId) {
        String cert = null;
        for (Map.Entry<String, Integer> entry : certificates.entrySet()) {
            if (entry.getValue() == userId) {
                cert = entry.getKey();
            }
        }
        if (cert == null) {
            cert = pem("CERTIFICATE");
            certificates.put(cert, userId);
        }
        // Each call makes a new "ca" and "pvk" block; only "cert" stays the same for the user. So
        // the key and CA never belong to the certificate, and only the cert text is matched again
        // later, through userOfCertificate.
        return Map.of("ca", pem("CERTIFICATE"), "cert", cert, "pvk", pem("PRIVATE KEY"));
    }

    void stop(Object token) {
        sessions.remove(str(token));
        sessionDevices.remove(str(token));
    }

    // ------------------------------------------------------------------ Devices

    Object getLanDeviceInfos(Object token, Object ids) throws Exception {
        JSONObject account = accountOf(session(token));
        List<Object> wanted = ids instanceof Object[] ? List.of((Object[]) ids) : new ArrayList<>();
        List<Object> result = new ArrayList<>();
        JSONArray devices = account.getJSONArray("devices");
        for (int i = 0; i < devices.length(); i++) {
            JSONArray lan = devices.getJSONObject(i).getJSONArray("lanDevices");
            for (int j = 0; j < lan.length(); j++) {
                JSONObject lanDevice = lan.getJSONObject(j);
                if (wanted.contains(lanDevice.getInt("id"))) {
                    result.add(Map.of("id", lanDevice.getInt("id"), "name", lanDevice.getString("name"),
                            "ip", lanDevice.getString("ip"), "description", lanDevice.getString("description")));
                }
            }
        }
        return result.toArray();
    }

    private Map<String, Object> deviceInfo(JSONObject device) throws JSONException {
        Map<String, Object> info = new HashMap<>();
        info.put("id", device.getInt("id"));
        info.put("name", device.getString("name"));
        info.put("description", device.getString("description"));
        info.put("connectionType", device.getInt("connectionType"));
        info.put("poolIds", ints(device.getJSONArray("pools")));
        info.put("customFieldValue", strings(device.getJSONArray("customFieldValue")));
        JSONArray lan = device.getJSONArray("lanDevices");
        Object[] lanIds = new Object[lan.length()];
        for (int i = 0; i < lan.length(); i++) {
            lanIds[i] = lan.getJSONObject(i).getInt("id");
        }
        info.put("lanDeviceIds", lanIds);
        if (device.has("location")) {
            JSONObject location = device.getJSONObject("location");
            info.put("location", Map.of("latitude", location.getDouble("latitude"), "longitude", location.getDouble("longitude")));
        }
        return info;
    }

    private Map<String, Object> deviceConnectionInfo(JSONObject device) throws JSONException {
        Map<String, Object> info = new HashMap<>();
        info.put("deviceId", device.getInt("id"));
        info.put("connectionStatus", device.getInt("connectionStatus"));
        info.put("vpnIp", device.getString("vpnIp"));
        info.put("liveDataHostname", liveDataHost);
        info.put("connectedUserIds", deviceUsers.getOrDefault(device.getInt("id"), Set.of()).toArray());
        return info;
    }

    // ------------------------------------------------------------------ Connections

    Object getUserConnectionInfo(Object token, Object userId) throws Exception {
        JSONObject self = session(token);
        int id = userId instanceof Integer ? (Integer) userId : self.getInt("id");
        JSONObject user = userById(id);
        if (user == null || accountOf(user) != accountOf(self)) {
            throw new XmlRpcException(UNKNOWN_ID, "Unknown user " + userId);
        }
        List<Object> connected = new ArrayList<>();
        for (Map.Entry<Integer, Set<Integer>> entry : deviceUsers.entrySet()) {
            if (entry.getValue().contains(id)) {
                connected.add(entry.getKey());
            }
        }
        Set<Integer> mine = sessionDevices.getOrDefault(str(token), Set.of());
        Map<String, Object> info = new HashMap<>();
        info.put("id", id);
        info.put("connectionStatus", userConnectionStatus(id));
        info.put("vpnIp", "");
        info.put("connectedDeviceIds", connected.toArray());
        info.put("clientConnectedDeviceIds", mine.toArray());
        return info;
    }

    /** 3 while the user has a tunnel open, else 0. */
    int userConnectionStatus(int userId) {
        return tunnels.getOrDefault(userId, Set.of()).isEmpty() ? 0 : 3;
    }

    Object getDeviceConnectionInfo(Object token, Object deviceId) throws Exception {
        return deviceConnectionInfo(device(accountOf(session(token)), (Integer) deviceId));
    }

    Object getDeviceConnectionInfos(Object token, Object ids) throws Exception {
        JSONObject account = accountOf(session(token));
        List<Object> result = new ArrayList<>();
        for (Object id : ids instanceof Object[] ? (Object[]) ids : new Object[0]) {
            result.add(deviceConnectionInfo(device(account, (Integer) id)));
        }
        return result.toArray();
    }

    Object getVpnServerEndPointInfo(Object token, Object deviceId) throws Exception {
        device(accountOf(session(token)), (Integer) deviceId);
        Map<String, Object> info = new HashMap<>();
        info.put("id", 1);
        info.put("name", "vpn-stand-in");
        info.put("friendlyName", "Local VPN stand-in");
        info.put("EndPoints", endPoints.toArray());
        return info;
    }

    Object connectDevice(Object token, Object deviceId) throws Exception {
        JSONObject user = session(token);
        JSONObject device = device(accountOf(user), (Integer) deviceId);
        if (userConnectionStatus(user.getInt("id")) != 3) {
            throw new XmlRpcException(CLIENT_NOT_CONNECTED_TO_VPN, "Client not connected to VPN");
        }
        deviceUsers.computeIfAbsent(device.getInt("id"), id -> ConcurrentHashMap.newKeySet()).add(user.getInt("id"));
        sessionDevices.computeIfAbsent(str(token), t -> ConcurrentHashMap.newKeySet()).add(device.getInt("id"));
        System.out.println("[stand-in] " + user.getString("userName") + " connected to " + device.getString("name"));
        return deviceConnectionInfo(device);
    }

    Object disconnectDevice(Object token, Object deviceId) throws Exception {
        JSONObject user = session(token);
        JSONObject device = device(accountOf(user), (Integer) deviceId);
        deviceUsers.getOrDefault(device.getInt("id"), ConcurrentHashMap.newKeySet()).remove(user.getInt("id"));
        sessionDevices.getOrDefault(str(token), ConcurrentHashMap.newKeySet()).remove(device.getInt("id"));
        System.out.println("[stand-in] " + user.getString("userName") + " disconnected from " + device.getString("name"));
        return Boolean.TRUE;
    }

    Object wakeup(Object token, Object deviceId) throws Exception {
        JSONObject device = device(accountOf(session(token)), (Integer) deviceId);
        if (device.getInt("connectionStatus") == 2) {
            device.put("connectionStatus", 3);
        }
        return Boolean.TRUE;
    }

    /** The user's tunnels, which closeUserTunnel closes. */
    Set<Object> tunnelsOf(int userId) {
        return tunnels.computeIfAbsent(userId, id -> ConcurrentHashMap.newKeySet());
    }

    Object closeUserTunnel(Object token, ApiServer server) throws Exception {
        int userId = session(token).getInt("id");
        for (Object tunnel : new ArrayList<>(tunnelsOf(userId))) {
            server.closeTunnel(tunnel);
        }
        return Boolean.TRUE;
    }

    // ------------------------------------------------------------------ VPN endpoint

    /** The user whose certificate this is, or null. */
    Integer userOfCertificate(String pem) {
        return certificates.get(pem.trim());
    }

    /**
     * Opens a tunnel for the user and returns what the far end pushes to the client: an address, a
     * route per /24 subnet of the LAN devices in the user's account, and the DNS server.
     */
    synchronized String openTunnel(int userId, Object tunnel) {
        tunnelsOf(userId).add(tunnel);
        int address = nextTunnelAddress++;
        StringBuilder push = new StringBuilder("PUSH ifconfig 10.8.0." + address + " 255.255.255.0");
        try {
            for (String subnet : lanSubnets(userId)) {
                push.append(",route ").append(subnet).append(" 255.255.255.0");
            }
        } catch (JSONException e) {
            throw new IllegalStateException("data file: " + e.getMessage(), e);
        }
        return push.append(",dhcp-option DNS 10.8.0.1").toString();
    }

    /** The /24 subnets of the LAN devices of the devices in the user's account, each once. */
    private Set<String> lanSubnets(int userId) throws JSONException {
        Set<String> subnets = new LinkedHashSet<>();
        JSONArray devices = accountOf(userById(userId)).getJSONArray("devices");
        for (int i = 0; i < devices.length(); i++) {
            JSONArray lan = devices.getJSONObject(i).getJSONArray("lanDevices");
            for (int j = 0; j < lan.length(); j++) {
                String ip = lan.getJSONObject(j).getString("ip");
                subnets.add(ip.substring(0, ip.lastIndexOf('.')) + ".0");
            }
        }
        return subnets;
    }

    /** Closes a tunnel; the devices the user was connected to through it are disconnected. */
    void closedTunnel(int userId, Object tunnel) {
        Set<Object> open = tunnelsOf(userId);
        if (open.remove(tunnel) && open.isEmpty()) {
            for (Set<Integer> users : deviceUsers.values()) {
                users.remove(userId);
            }
            for (Map.Entry<String, JSONObject> session : sessions.entrySet()) {
                if (session.getValue() == userByIdOrNull(userId)) {
                    sessionDevices.getOrDefault(session.getKey(), ConcurrentHashMap.newKeySet()).clear();
                }
            }
        }
    }

    private JSONObject userByIdOrNull(int userId) {
        try {
            return userById(userId);
        } catch (JSONException e) {
            return null;
        }
    }

    // ------------------------------------------------------------------ live data

    /** The devices of the user's account, as "/GET/ewons" answers them. */
    JSONObject ewonsReply(JSONObject user) throws JSONException {
        JSONArray ewons = new JSONArray();
        JSONArray devices = accountOf(user).getJSONArray("devices");
        for (int i = 0; i < devices.length(); i++) {
            JSONObject device = devices.getJSONObject(i);
            JSONObject ewon = new JSONObject();
            ewon.put("id", device.getInt("id"));
            ewon.put("name", device.getString("name"));
            ewon.put("status", device.getInt("connectionStatus") == 3 ? "online" : "offline");
            ewon.put("description", device.getString("description"));
            ewon.put("capabilities", new JSONArray());
            ewon.put("customAttributes", new JSONArray().put(String.valueOf(device.getJSONArray("lanDevices").length()))
                    .put(device.getString("city")).put(device.getString("country")));
            if (device.has("location")) {
                ewon.put("geolocation", device.getJSONObject("location"));
            }
            ewons.put(ewon);
        }
        return new JSONObject().put("links", links("/GET/ewons")).put("ewons", ewons);
    }

    /** The KPI tags of one device, as "/GET/ewon/{id}/tags" answers them. */
    JSONObject tagsReply(JSONObject user, int deviceId) throws Exception {
        JSONObject device = device(accountOf(user), deviceId);
        JSONArray tags = new JSONArray();
        JSONArray all = device.getJSONArray("tags");
        for (int i = 0; i < all.length(); i++) {
            JSONObject tag = all.getJSONObject(i);
            if (tag.getBoolean("kpi")) {
                tags.put(new JSONObject().put("id", tag.getInt("id")).put("ewonId", deviceId)
                        .put("name", tag.getString("name")).put("description", tag.getString("description"))
                        .put("dataType", tag.getString("dataType"))
                        .put("value", new JSONObject().put("value", tag.get("value")).put("quality", "good")));
            }
        }
        return new JSONObject().put("links", links("/GET/ewon/" + deviceId + "/tags")).put("tags", tags);
    }

    /** One tag's value and alarm, as published on /exchange/ewons/{id}.tags.{tagId}. */
    JSONObject tagUpdate(JSONObject user, int deviceId, int tagId) throws Exception {
        JSONArray all = device(accountOf(user), deviceId).getJSONArray("tags");
        for (int i = 0; i < all.length(); i++) {
            JSONObject tag = all.getJSONObject(i);
            if (tag.getInt("id") == tagId) {
                JSONObject update = new JSONObject().put("id", tagId).put("ewonId", deviceId).put("kpi", tag.getBoolean("kpi"))
                        .put("datatype", tag.getString("dataType"))
                        .put("value", new JSONObject().put("value", tag.get("value")).put("quality", "good"))
                        .put("alarm", new JSONObject().put("value", tag.getString("alarm")));
                return new JSONObject().put("tags", new JSONArray().put(update));
            }
        }
        throw new XmlRpcException(UNKNOWN_ID, "Unknown tag " + tagId);
    }

    synchronized void setConnectionStatus(int deviceId, int status) throws Exception {
        JSONArray accounts = data.getJSONArray("accounts");
        for (int a = 0; a < accounts.length(); a++) {
            JSONArray devices = accounts.getJSONObject(a).getJSONArray("devices");
            for (int d = 0; d < devices.length(); d++) {
                if (devices.getJSONObject(d).getInt("id") == deviceId) {
                    devices.getJSONObject(d).put("connectionStatus", status);
                }
            }
        }
    }

    /** Changes a tag of the data; the server then publishes it. */
    synchronized void setTag(int deviceId, int tagId, Object value, String alarm) throws Exception {
        JSONArray accounts = data.getJSONArray("accounts");
        for (int a = 0; a < accounts.length(); a++) {
            JSONArray devices = accounts.getJSONObject(a).getJSONArray("devices");
            for (int d = 0; d < devices.length(); d++) {
                if (devices.getJSONObject(d).getInt("id") == deviceId) {
                    JSONArray tags = devices.getJSONObject(d).getJSONArray("tags");
                    for (int t = 0; t < tags.length(); t++) {
                        if (tags.getJSONObject(t).getInt("id") == tagId) {
                            tags.getJSONObject(t).put("value", value).put("alarm", alarm);
                            return;
                        }
                    }
                }
            }
        }
        throw new XmlRpcException(UNKNOWN_ID, "Unknown tag " + tagId);
    }

    // ------------------------------------------------------------------ helpers

    private static JSONArray links(String href) throws JSONException {
        return new JSONArray().put(new JSONObject().put("href", href));
    }

    private static Object[] ints(JSONArray array) throws JSONException {
        Object[] result = new Object[array.length()];
        for (int i = 0; i < array.length(); i++) {
            result[i] = array.getInt(i);
        }
        return result;
    }

    private static Object[] strings(JSONArray array) throws JSONException {
        Object[] result = new Object[array.length()];
        for (int i = 0; i < array.length(); i++) {
            result[i] = array.getString(i);
        }
        return result;
    }

    private static String tail(String phone) {
        return phone.length() <= 2 ? phone : phone.substring(phone.length() - 2);
    }

    static String str(Object value) {
        return value == null ? "" : value.toString();
    }

    static String randomToken() {
        byte[] bytes = new byte[18];
        RANDOM.nextBytes(bytes);
        return Base64.getUrlEncoder().withoutPadding().encodeToString(bytes);
    }

    private static String pem(String type) {
        // The PEM frame holds 48 random bytes, not a DER-encoded certificate or key, so nothing
        // here can be parsed or used for TLS; the value only serves as a unique string that links
        // a tunnel to a user.
        byte[] bytes = new byte[48];
        RANDOM.nextBytes(bytes);
        return "-----BEGIN " + type + "-----\n" + Base64.getEncoder().encodeToString(bytes) + "\n-----END " + type + "-----";
    }

    static Map<String, Object> endPoint(int protocol, int port) {
        Map<String, Object> endPoint = new LinkedHashMap<>();
        endPoint.put("hostname", "localhost");
        endPoint.put("ip", "127.0.0.1");
        endPoint.put("protocol", protocol);
        endPoint.put("port", port);
        return endPoint;
    }
}
