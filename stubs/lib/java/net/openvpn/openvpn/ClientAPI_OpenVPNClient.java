// Stand-in for the native OpenVPN 3 core (a device-level engine that no registry serves). It
// checks the config text, opens a TCP or UDP link to the config's remote, presents the user's
// certificate, takes the address, routes and DNS that the far end assigns, drives the tun builder
// callbacks with them and reports the session's events. It speaks a small line protocol of its
// own with the API server stand-in's VPN endpoint, not the OpenVPN protocol, and moves no packets:
// the tun device stays the host's.
//   client: CERT <the certificate PEM, base64>   far end: PUSH ifconfig <ip> <mask>,route <net> <mask>,dhcp-option DNS <ip>
//                                                 or AUTH_FAILED <reason>
//   then, over UDP, PING answered by PONG; BYE ends the session.
package net.openvpn.openvpn;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ClientAPI_OpenVPNClient {

    /**
     * Only two byte counters exist here, and they count the bytes of this stub's own line
     * protocol; the real core reports many more statistics, such as packet and error counts.
     */
    private static final String[] STATS = {"BYTES_IN", "BYTES_OUT"};
    private static final int CONNECT_TIMEOUT_MS = 5000;
    private static final int UDP_PING_MS = 1000;
    private static final int UDP_DEAD_PINGS = 4;

    private final long[] stats = new long[STATS.length];
    private String remoteHost;
    private int remotePort;
    private boolean tcp;
    private String cert;
    private volatile boolean stopped;
    private volatile Closeable link;

    /** The native core sets itself up once a process; nothing to do here. */
    public static void init_process() {
    }

    public static int stats_n() {
        return STATS.length;
    }

    public static String stats_name(int index) {
        return STATS[index];
    }

    public long stats_value(int index) {
        return stats[index];
    }

    public ClientAPI_EvalConfig eval_config(ClientAPI_Config config) {
        String content = config.getContent();
        remoteHost = null;
        if (content == null || content.trim().isEmpty()) {
            return new ClientAPI_EvalConfig(true, "config is empty");
        }
        // Stricter than the real core: the remote line must carry a port, a separate proto line
        // must name udp, tcp or tcp-client, and inline ca, cert and key blocks must all be
        // present, whereas the real core defaults the port and protocol and can take its key
        // material from external PKI.
        Matcher remote = Pattern.compile("(?m)^\\s*remote\\s+(\\S+)\\s+(\\d+)").matcher(content);
        if (!remote.find()) {
            return new ClientAPI_EvalConfig(true, "no remote with a host and a port");
        }
        Matcher proto = Pattern.compile("(?m)^\\s*proto\\s+(udp|tcp|tcp-client)\\s*$").matcher(content);
        if (!proto.find()) {
            return new ClientAPI_EvalConfig(true, "no protocol (proto udp or tcp-client)");
        }
        for (String block : new String[]{"ca", "cert", "key"}) {
            if (inline(content, block) == null) {
                return new ClientAPI_EvalConfig(true, "no inline <" + block + "> block");
            }
        }
        remoteHost = remote.group(1);
        remotePort = Integer.parseInt(remote.group(2));
        tcp = proto.group(1).startsWith("tcp");
        cert = inline(content, "cert");
        return new ClientAPI_EvalConfig(false, "");
    }

    private static String inline(String content, String block) {
        Matcher matcher = Pattern.compile("<" + block + ">\\s*(.+?)\\s*</" + block + ">", Pattern.DOTALL).matcher(content);
        return matcher.find() && !matcher.group(1).isEmpty() ? matcher.group(1) : null;
    }

    /**
     * Runs the whole session on the calling thread and returns once it has ended.
     */
    public ClientAPI_Status connect() {
        if (remoteHost == null) {
            return new ClientAPI_Status(true, "CONFIG_ERROR", "no valid config was evaluated");
        }
        try {
            event(new ClientAPI_Event(false, "RESOLVE", remoteHost));
            InetAddress address = InetAddress.getByName(remoteHost);
            event(new ClientAPI_Event(false, "WAIT", ""));
            String remote = address.getHostAddress() + ":" + remotePort + " (" + (tcp ? "TCP" : "UDP") + ")";
            log(new ClientAPI_LogInfo("Contacting " + remote));
            event(new ClientAPI_Event(false, "CONNECTING", remote));
            Link session = tcp ? new TcpLink(address) : new UdpLink(address);
            link = session;
            if (stopped) {
                session.close();
                return disconnected();
            }
            session.send("CERT " + Base64.getEncoder().encodeToString(cert.getBytes(StandardCharsets.UTF_8)));
            log(new ClientAPI_LogInfo("Certificate presented to " + remote));
            event(new ClientAPI_Event(false, "GET_CONFIG", ""));
            String reply = session.receive();
            if (reply == null || !reply.startsWith("PUSH ")) {
                String reason = reply == null ? "no answer" : reply;
                session.close();
                event(new ClientAPI_Event(true, "AUTH_FAILED", reason));
                return new ClientAPI_Status(true, "AUTH_FAILED", reason);
            }
            if (!setUpTun(address, reply.substring(5))) {
                session.close();
                event(new ClientAPI_Event(true, "TUN_SETUP_FAILED", reply));
                return new ClientAPI_Status(true, "TUN_SETUP_FAILED", reply);
            }
            log(new ClientAPI_LogInfo("Pushed by the far end: " + reply.substring(5)));
            event(new ClientAPI_Event(false, "CONNECTED", remoteHost + ":" + remotePort));
            session.hold();
            log(new ClientAPI_LogInfo("Session ended, in " + stats[0] + " bytes, out " + stats[1] + " bytes"));
            tun_builder_teardown(true);
            return disconnected();
        } catch (IOException e) {
            if (stopped) {
                return disconnected();
            }
            // A transport error ends connect() at once with TRANSPORT_ERROR after a single
            // attempt, while the real core reports RECONNECTING and tries again.
            event(new ClientAPI_Event(true, "TRANSPORT_ERROR", String.valueOf(e.getMessage())));
            return new ClientAPI_Status(true, "TRANSPORT_ERROR", String.valueOf(e.getMessage()));
        }
    }

    private ClientAPI_Status disconnected() {
        event(new ClientAPI_Event(false, "DISCONNECTED", ""));
        return new ClientAPI_Status(false, "", "");
    }

    /**
     * Hands what the far end pushed to the tun builder: "ifconfig ip mask", "route net mask" and
     * "dhcp-option DNS ip" items, separated by commas.
     */
    private boolean setUpTun(InetAddress remote, String push) {
        String ip = null;
        int prefix = 32;
        List<String[]> routes = new ArrayList<>();
        List<String> dns = new ArrayList<>();
        // Only the IPv4 ifconfig, route and DNS items of the push are applied, and any other item
        // is skipped without notice; the real core also applies IPv6 settings, redirect-gateway,
        // search domains and the other options a server pushes.
        for (String item : push.split(",")) {
            String[] words = item.trim().split("\\s+");
            if (words.length == 3 && words[0].equals("ifconfig")) {
                ip = words[1];
                prefix = prefixLength(words[2]);
            } else if (words.length == 3 && words[0].equals("route")) {
                routes.add(new String[]{words[1], String.valueOf(prefixLength(words[2]))});
            } else if (words.length == 3 && words[0].equals("dhcp-option") && words[1].equals("DNS")) {
                dns.add(words[2]);
            }
        }
        if (ip == null || !tun_builder_new()) {
            return false;
        }
        event(new ClientAPI_Event(false, "ASSIGN_IP", ip));
        tun_builder_set_remote_address(remote.getHostAddress(), false);
        boolean ok = tun_builder_add_address(ip, prefix, "", false, false);
        for (String[] route : routes) {
            ok &= tun_builder_add_route(route[0], Integer.parseInt(route[1]), false);
        }
        for (String server : dns) {
            ok &= tun_builder_add_dns_server(server, false);
        }
        // The MTU is always 1500 here, whatever the config or the far end says; the real core
        // takes it from the tun-mtu option.
        ok &= tun_builder_set_mtu(1500);
        ok &= tun_builder_set_session_name(remoteHost);
        return ok && tun_builder_establish() >= 0;
    }

    private static int prefixLength(String mask) {
        int bits = 0;
        for (String part : mask.split("\\.")) {
            bits += Integer.bitCount(Integer.parseInt(part));
        }
        return bits;
    }

    /**
     * Asks a running session to end; connect() then reports DISCONNECTED and returns.
     */
    public void stop() {
        stopped = true;
        Closeable current = link;
        if (current != null) {
            try {
                current.close();
            } catch (IOException ignored) {
            }
        }
    }

    // Callbacks of the core, which the app's client thread overrides.

    public void event(ClientAPI_Event event) {
    }

    public void log(ClientAPI_LogInfo logInfo) {
    }

    public boolean tun_builder_new() {
        return false;
    }

    public boolean tun_builder_set_remote_address(String address, boolean ipv6) {
        return false;
    }

    public boolean tun_builder_add_address(String address, int prefixLength, String gateway, boolean ipv6, boolean net30) {
        return false;
    }

    public boolean tun_builder_add_route(String address, int prefixLength, boolean ipv6) {
        return false;
    }

    public boolean tun_builder_add_dns_server(String address, boolean ipv6) {
        return false;
    }

    public boolean tun_builder_set_mtu(int mtu) {
        return false;
    }

    public boolean tun_builder_set_session_name(String name) {
        return false;
    }

    public int tun_builder_establish() {
        return -1;
    }

    public void tun_builder_teardown(boolean disconnect) {
    }

    private abstract class Link implements Closeable {
        abstract void send(String line) throws IOException;

        abstract String receive() throws IOException;

        /** Blocks while the link lives: until stop() or until the far end is gone. */
        abstract void hold() throws IOException;
    }

    private class TcpLink extends Link {
        private final Socket socket = new Socket();
        private final BufferedReader reader;
        private final OutputStream out;

        TcpLink(InetAddress address) throws IOException {
            socket.connect(new InetSocketAddress(address, remotePort), CONNECT_TIMEOUT_MS);
            reader = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
            out = socket.getOutputStream();
        }

        void send(String line) throws IOException {
            byte[] bytes = (line + "\n").getBytes(StandardCharsets.UTF_8);
            out.write(bytes);
            out.flush();
            stats[1] += bytes.length;
        }

        String receive() throws IOException {
            socket.setSoTimeout(CONNECT_TIMEOUT_MS);
            String line = reader.readLine();
            if (line != null) {
                stats[0] += line.length() + 1;
            }
            return line;
        }

        void hold() throws IOException {
            socket.setSoTimeout(0);
            try {
                String line;
                while ((line = reader.readLine()) != null) {
                    stats[0] += line.length() + 1;
                    log(new ClientAPI_LogInfo("far end: " + line));
                }
                log(new ClientAPI_LogInfo("the far end closed the link"));
            } catch (IOException e) {
                if (!stopped) {
                    log(new ClientAPI_LogInfo("link lost: " + e.getMessage()));
                }
            }
        }

        public void close() throws IOException {
            try {
                if (!socket.isClosed()) {
                    send("BYE");
                }
            } catch (IOException ignored) {
            }
            socket.close();
        }
    }

    private class UdpLink extends Link {
        private final DatagramSocket socket = new DatagramSocket();

        UdpLink(InetAddress address) throws IOException {
            socket.connect(address, remotePort);
        }

        void send(String line) throws IOException {
            byte[] bytes = line.getBytes(StandardCharsets.UTF_8);
            socket.send(new DatagramPacket(bytes, bytes.length));
            stats[1] += bytes.length;
        }

        String receive() throws IOException {
            socket.setSoTimeout(CONNECT_TIMEOUT_MS);
            byte[] buffer = new byte[2048];
            DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
            try {
                socket.receive(packet);
            } catch (SocketTimeoutException e) {
                return null;
            }
            stats[0] += packet.getLength();
            return new String(packet.getData(), 0, packet.getLength(), StandardCharsets.UTF_8).trim();
        }

        void hold() throws IOException {
            // Counts unanswered pings rather than reading a clock, which a host may replace.
            socket.setSoTimeout(UDP_PING_MS);
            int unanswered = 0;
            byte[] buffer = new byte[2048];
            try {
                while (!stopped && unanswered < UDP_DEAD_PINGS) {
                    send("PING");
                    DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
                    try {
                        socket.receive(packet);
                        stats[0] += packet.getLength();
                        unanswered = 0;
                        Thread.sleep(UDP_PING_MS);
                    } catch (SocketTimeoutException e) {
                        unanswered++;
                    }
                }
                if (!stopped) {
                    log(new ClientAPI_LogInfo("the far end stopped answering"));
                }
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            } catch (IOException e) {
                if (!stopped) {
                    log(new ClientAPI_LogInfo("link lost: " + e.getMessage()));
                }
            }
        }

        public void close() {
            try {
                if (!socket.isClosed()) {
                    send("BYE");
                }
            } catch (IOException ignored) {
            }
            socket.close();
        }
    }
}
