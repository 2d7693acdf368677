// Stand-in for the remote-access API server (a server that commands other machines, not rebuilt
// here). One program that answers from a data file (stubs/server-data.json) and from the calls:
// - HTTPS, one port: XML-RPC at /clientServices/{Session,Devices,Connections}/index.php, the
//   live-data sign-in POST /v2/api/auth (sets a session cookie) and the STOMP 1.2 websocket
//   /v2/ws/websocket (StompSocket);
// - UDP on the same port number: the echo of the app's probe, and the UDP side of the VPN endpoint;
// - TCP, another port: the VPN endpoint that the VPN core stand-in (stubs/lib) connects to; a
//   tunnel opened with a user's certificate makes that user's connection status 3 until it closes.
// TLS uses a certificate for localhost made at start with the JDK's keytool; trustInThisJvm lets a
// run or a test trust it. Start: java stubs.server.ApiServer [data file] [port], or the README's
// command with -Dstandin.data and -Dstandin.port.
package stubs.server;

import fi.iki.elonen.NanoHTTPD;
import fi.iki.elonen.NanoWSD;

import org.apache.xmlrpc.XmlRpcException;
import org.apache.xmlrpc.XmlRpcRequest;
import org.apache.xmlrpc.common.ServerStreamConnection;
import org.apache.xmlrpc.common.XmlRpcHttpRequestConfigImpl;
import org.apache.xmlrpc.server.XmlRpcStreamServer;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

public class ApiServer {

    private static final String PASSWORD = "stand-in";
    private static final String PROBE_PREFIXES = "CERT |PING|BYE";

    final ApiData data;
    private final File keyStoreFile;
    private final Http http;
    private final DatagramSocket udp;
    private final ServerSocket vpn;
    private final XmlRpcStreamServer xmlRpc = new XmlRpcStreamServer() {};
    private final Set<StompSocket> stompSockets = ConcurrentHashMap.newKeySet();
    /** UDP tunnels by client address, with the pings they missed. */
    private final Map<SocketAddress, int[]> udpTunnels = new ConcurrentHashMap<>();
    private volatile boolean running = true;
    private volatile boolean probeAnswered = true;
    private final Map<String, Integer> calls = new ConcurrentHashMap<>();

    public static void main(String[] args) throws Exception {
        Path dataFile = Paths.get(args.length > 0 ? args[0] : System.getProperty("standin.data", "stubs/server-data.json"));
        int port = args.length > 1 ? Integer.parseInt(args[1]) : Integer.getInteger("standin.port", 8443);
        ApiServer server = new ApiServer(dataFile, port, new File("target/stand-in.p12"));
        System.out.println("[stand-in] API server on https://localhost:" + server.port() + " (UDP probe on the same port,"
                + " VPN endpoint on TCP " + server.vpn.getLocalPort() + "), data " + dataFile);
        System.out.println("[stand-in] clients: -Dtalk2m.host=localhost:" + server.port()
                + " -Djavax.net.ssl.trustStore=" + server.keyStoreFile + " -Djavax.net.ssl.trustStorePassword=" + PASSWORD);
        Thread.currentThread().join();
    }

    public ApiServer(Path dataFile, int port, File keyStoreFile) throws Exception {
        this.keyStoreFile = keyStoreFile;
        KeyStore keyStore = makeKeyStore(keyStoreFile);
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keyStore, PASSWORD.toCharArray());

        http = new Http(port);
        http.makeSecure(NanoHTTPD.makeSSLSocketFactory(keyStore, keyManagers), null);
        http.start(0, true);
        udp = new DatagramSocket(http.getListeningPort(), InetAddress.getLoopbackAddress());
        vpn = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        data = new ApiData(dataFile, "localhost:" + http.getListeningPort(),
                List.of(ApiData.endPoint(0, http.getListeningPort()), ApiData.endPoint(1, vpn.getLocalPort())));
        xmlRpc.setHandlerMapping(name -> this::call);
        daemon("stand-in-udp", this::serveUdp);
        daemon("stand-in-udp-expiry", this::expireUdpTunnels);
        daemon("stand-in-vpn", this::acceptVpn);
    }

    public int port() {
        return http.getListeningPort();
    }

    public void stop() {
        running = false;
        http.stop();
        udp.close();
        try {
            vpn.close();
        } catch (IOException ignored) {
        }
    }

    /**
     * Points this JVM's TLS clients (HttpsURLConnection, OkHttp) at the stand-in's certificate.
     */
    public void trustInThisJvm() throws Exception {
        System.setProperty("javax.net.ssl.trustStore", keyStoreFile.getAbsolutePath());
        System.setProperty("javax.net.ssl.trustStorePassword", PASSWORD);
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keyStoreFile)) {
            keyStore.load(in, PASSWORD.toCharArray());
        }
        TrustManagerFactory trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        trust.init(keyStore);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(null, trust.getTrustManagers(), null);
        SSLContext.setDefault(context);
        HttpsURLConnection.setDefaultSSLSocketFactory(context.getSocketFactory());
    }

    /** A new key pair and certificate for localhost, made with the JDK's keytool. */
    private static KeyStore makeKeyStore(File file) throws Exception {
        file.getAbsoluteFile().getParentFile().mkdirs();
        file.delete();
        // At each start, a new self-signed certificate for localhost, valid for 30 days, replaces
        // the key store file. Clients trust it only through trustInThisJvm or the printed trust
        // store settings, whereas the public API server's certificate chains to a CA that the
        // platform already trusts.
        Process keytool = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "keytool").toString(),
                "-genkeypair", "-alias", "localhost", "-keyalg", "RSA", "-keysize", "2048", "-validity", "30",
                "-dname", "CN=localhost", "-ext", "SAN=dns:localhost,ip:127.0.0.1",
                "-storetype", "PKCS12", "-keystore", file.getAbsolutePath(), "-storepass", PASSWORD, "-keypass", PASSWORD)
                .redirectErrorStream(true).start();
        String output = new String(keytool.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        if (keytool.waitFor() != 0) {
            throw new IOException("keytool failed: " + output);
        }
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(file)) {
            keyStore.load(in, PASSWORD.toCharArray());
        }
        return keyStore;
    }

    private void daemon(String name, Runnable work) {
        Thread thread = new Thread(work, name);
        thread.setDaemon(true);
        thread.start();
    }

    // ------------------------------------------------------------------ XML-RPC

    private Object call(XmlRpcRequest request) throws XmlRpcException {
        calls.merge(request.getMethodName(), 1, Integer::sum);
        Object[] p = new Object[request.getParameterCount()];
        for (int i = 0; i < p.length; i++) {
            p[i] = request.getParameter(i);
        }
        try {
            switch (request.getMethodName()) {
                case "Session.startAndGetInfoWithSecondStep":
                    return data.startAndGetInfoWithSecondStep((Map<?, ?>) p[0], (Map<?, ?>) p[2]);
                case "Session.stop":
                    data.stop(p[0]);
                    return Boolean.TRUE;
                case "Device.getLanDeviceInfos":
                    return data.getLanDeviceInfos(p[0], p[1]);
                case "Connection.getUserConnectionInfo":
                    return data.getUserConnectionInfo(p[0], p[1]);
                case "Connection.getDeviceConnectionInfo":
                    return data.getDeviceConnectionInfo(p[0], p[1]);
                case "Connection.getDeviceConnectionInfos":
                    return data.getDeviceConnectionInfos(p[0], p[1]);
                case "Connection.getVpnServerEndPointInfo":
                    return data.getVpnServerEndPointInfo(p[0], p[1]);
                case "Connection.connectDevice":
                    return data.connectDevice(p[0], p[1]);
                case "Connection.disconnectDevice":
                    return data.disconnectDevice(p[0], p[1]);
                case "Connection.closeUserTunnel":
                    return data.closeUserTunnel(p[0], this);
                case "Connection.wakeup":
                    return data.wakeup(p[0], p[1]);
                // Only the methods above are answered. Any other method gets this fault, including
                // Session.start and Session.startAndGetInfo, which the Session wrapper also
                // declares.
                default:
                    throw new XmlRpcException(0, "No such method: " + request.getMethodName());
            }
        } catch (XmlRpcException e) {
            throw e;
        } catch (Exception e) {
            throw new XmlRpcException(0, "Stand-in failure: " + e, e);
        }
    }

    private NanoHTTPD.Response xmlRpc(byte[] body) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        XmlRpcHttpRequestConfigImpl config = new XmlRpcHttpRequestConfigImpl();
        config.setEncoding("UTF-8");
        xmlRpc.execute(config, new ServerStreamConnection() {
            public InputStream newInputStream() {
                return new ByteArrayInputStream(body);
            }

            public OutputStream newOutputStream() {
                return out;
            }

            public void close() {
            }
        });
        return NanoHTTPD.newFixedLengthResponse(NanoHTTPD.Response.Status.OK, "text/xml", out.toString(StandardCharsets.UTF_8.name()));
    }

    // ------------------------------------------------------------------ HTTPS

    private class Http extends NanoWSD {
        Http(int port) {
            // The HTTPS server listens on the loopback address only, as do the UDP and VPN
            // sockets, so only clients on this machine reach it, unlike the public API server.
            super("127.0.0.1", port);
        }

        @Override
        protected WebSocket openWebSocket(IHTTPSession handshake) {
            StompSocket socket = new StompSocket(handshake, ApiServer.this, userOfCookie(handshake.getHeaders().get("cookie")));
            stompSockets.add(socket);
            return socket;
        }

        @Override
        protected Response serveHttp(IHTTPSession session) {
            try {
                byte[] body = readBody(session);
                String uri = session.getUri();
                if (session.getMethod() == Method.POST && uri.startsWith("/clientServices/")) {
                    return xmlRpc(body);
                }
                if (session.getMethod() == Method.POST && uri.equals("/v2/api/auth")) {
                    return auth(session.getHeaders().get("authorization"));
                }
                return newFixedLengthResponse(Response.Status.NOT_FOUND, "text/plain", "Not found: " + uri);
            } catch (Exception e) {
                return newFixedLengthResponse(Response.Status.INTERNAL_ERROR, "text/plain", e.toString());
            }
        }

        private byte[] readBody(IHTTPSession session) throws IOException {
            String length = session.getHeaders().get("content-length");
            int remaining = length == null ? 0 : Integer.parseInt(length);
            byte[] body = new byte[remaining];
            int offset = 0;
            while (offset < remaining) {
                int read = session.getInputStream().read(body, offset, remaining - offset);
                if (read < 0) {
                    break;
                }
                offset += read;
            }
            return body;
        }
    }

    /** "Authorization: Talk2M base64({account, user, password, developerId})". */
    private NanoHTTPD.Response auth(String authorization) throws Exception {
        JSONObject user = null;
        if (authorization != null && authorization.startsWith("Talk2M ")) {
            JSONObject credentials = new JSONObject(new String(Base64.getDecoder().decode(authorization.substring(7).trim()), StandardCharsets.UTF_8));
            user = data.findUser(credentials.optString("account"), credentials.optString("user"), credentials.optString("password"));
        }
        if (user == null) {
            return NanoHTTPD.newFixedLengthResponse(NanoHTTPD.Response.Status.UNAUTHORIZED, "application/json",
                    "{\"success\":false,\"code\":401,\"message\":\"Invalid credentials\"}");
        }
        String cookie = ApiData.randomToken();
        data.liveSessions.put(cookie, user);
        NanoHTTPD.Response response = NanoHTTPD.newFixedLengthResponse(NanoHTTPD.Response.Status.OK, "application/json", "{\"success\":true}");
        response.addHeader("Set-Cookie", "SESSION=" + cookie + "; Path=/; Secure; HttpOnly");
        return response;
    }

    private JSONObject userOfCookie(String cookies) {
        if (cookies != null) {
            for (String cookie : cookies.split(";")) {
                String[] pair = cookie.trim().split("=", 2);
                if (pair.length == 2 && pair[0].equals("SESSION")) {
                    JSONObject user = data.liveSessions.get(pair[1].replace("\"", ""));
                    if (user != null) {
                        return user;
                    }
                }
            }
        }
        return null;
    }

    /** How many times an XML-RPC method was called, such as "Session.startAndGetInfoWithSecondStep". */
    public int callCount(String method) {
        return calls.getOrDefault(method, 0);
    }

    /** Sets a device's connection status (3 online, 2 asleep, 1 disabled, 0 offline). */
    public void setConnectionStatus(int deviceId, int status) throws Exception {
        data.setConnectionStatus(deviceId, status);
    }

    /** The SMS code last "sent" to that user (it is also printed). */
    public String smsCodeSentTo(int userId) {
        return data.smsCodes.get(userId);
    }

    /** Whether the UDP probe is echoed; a network that drops UDP leaves it unanswered. */
    public void setProbeAnswered(boolean answered) {
        probeAnswered = answered;
    }

    void closed(StompSocket socket) {
        stompSockets.remove(socket);
    }

    /**
     * Changes a tag in the data and publishes its value and alarm to the subscribers of
     * /exchange/ewons/{deviceId}.tags.{tagId}.
     */
    public void publishTag(int deviceId, int tagId, Object value, String alarm) throws Exception {
        data.setTag(deviceId, tagId, value, alarm);
        for (StompSocket socket : stompSockets) {
            socket.publishTag(deviceId, tagId);
        }
    }

    // ------------------------------------------------------------------ UDP: probe echo and VPN

    private void serveUdp() {
        byte[] buffer = new byte[2048];
        while (running) {
            try {
                DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
                udp.receive(packet);
                String text = new String(packet.getData(), 0, packet.getLength(), StandardCharsets.UTF_8);
                SocketAddress client = packet.getSocketAddress();
                String reply = null;
                // The user is found from the text of the certificate, sent base64-encoded after
                // "CERT ". An OpenVPN server instead authenticates its client in a TLS handshake.
                if (text.startsWith("CERT ")) {
                    Integer user = data.userOfCertificate(new String(Base64.getDecoder().decode(text.substring(5).trim()), StandardCharsets.UTF_8));
                    if (user == null) {
                        reply = "AUTH_FAILED unknown certificate";
                    } else {
                        udpTunnels.put(client, new int[]{user, 0});
                        reply = data.openTunnel(user, client);
                    }
                } else if (text.equals("PING")) {
                    int[] tunnel = udpTunnels.get(client);
                    if (tunnel != null) {
                        tunnel[1] = 0;
                        reply = "PONG";
                    }
                } else if (text.equals("BYE")) {
                    closeTunnel(client);
                } else if (probeAnswered && !text.matches("^(" + PROBE_PREFIXES + ").*")) {
                    reply = text;
                }
                if (reply != null) {
                    byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
                    udp.send(new DatagramPacket(bytes, bytes.length, client));
                }
            } catch (IOException | RuntimeException e) {
                if (running) {
                    System.out.println("[stand-in] UDP: " + e);
                }
            }
        }
    }

    /** A UDP tunnel whose client sent no PING for five seconds is closed. */
    private void expireUdpTunnels() {
        while (running) {
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                return;
            }
            for (Map.Entry<SocketAddress, int[]> tunnel : new ArrayList<>(udpTunnels.entrySet())) {
                if (++tunnel.getValue()[1] > 5) {
                    closeTunnel(tunnel.getKey());
                }
            }
        }
    }

    // ------------------------------------------------------------------ TCP VPN endpoint

    private void acceptVpn() {
        while (running) {
            try {
                Socket socket = vpn.accept();
                daemon("stand-in-tunnel", () -> serveTunnel(socket));
            } catch (IOException e) {
                return;
            }
        }
    }

    private void serveTunnel(Socket socket) {
        Integer user = null;
        try (Socket link = socket) {
            BufferedReader in = new BufferedReader(new InputStreamReader(link.getInputStream(), StandardCharsets.UTF_8));
            OutputStream out = link.getOutputStream();
            String hello = in.readLine();
            if (hello != null && hello.startsWith("CERT ")) {
                user = data.userOfCertificate(new String(Base64.getDecoder().decode(hello.substring(5).trim()), StandardCharsets.UTF_8));
            }
            if (user == null) {
                out.write("AUTH_FAILED unknown certificate\n".getBytes(StandardCharsets.UTF_8));
                return;
            }
            out.write((data.openTunnel(user, link) + "\n").getBytes(StandardCharsets.UTF_8));
            out.flush();
            String line;
            // Lines other than BYE are read and dropped, so no packets pass through this tunnel,
            // unlike a VPN endpoint, which forwards the traffic it carries. Only the fact that the
            // tunnel is open has any effect.
            while ((line = in.readLine()) != null && !line.equals("BYE")) {
                // The tunnel holds until the client leaves or closeTunnel drops it.
            }
        } catch (IOException ignored) {
        } finally {
            if (user != null) {
                data.closedTunnel(user, socket);
            }
        }
    }

    /** Drops one tunnel: a TCP link is closed, a UDP one is no longer answered. */
    void closeTunnel(Object tunnel) {
        if (tunnel instanceof Closeable) {
            try {
                ((Closeable) tunnel).close();
            } catch (IOException ignored) {
            }
        } else {
            int[] udpTunnel = udpTunnels.remove(tunnel);
            if (udpTunnel != null) {
                data.closedTunnel(udpTunnel[0], tunnel);
            }
        }
    }
}
