/*
 * connect stores the receiver and starts a thread whose run makes the inherited blocking connect()
 * call, and the core calls back on that thread. Events and log lines pass straight to the
 * receiver. tun_builder_new asks the receiver for a TunBuilder, and the later tun calls go to that
 * builder or fail with false or -1 while there is none. When the session ends the builder is
 * cleared, done is reported, and wait_thread_long lets another thread block until then.
 */
package be.normero.ewon.ovpn;

import net.openvpn.openvpn.ClientAPI_Event;
import net.openvpn.openvpn.ClientAPI_ExternalPKICertRequest;
import net.openvpn.openvpn.ClientAPI_ExternalPKISignRequest;
import net.openvpn.openvpn.ClientAPI_LogInfo;
import net.openvpn.openvpn.ClientAPI_OpenVPNClient;
import net.openvpn.openvpn.ClientAPI_Status;

/**
 * The VPN client API object that runs one session on its own thread. The core's callbacks go to
 * the EventReceiver given to connect: events and log lines directly, tun device calls to the
 * TunBuilder that the receiver hands out, and done once the session has ended.
 */
public class OpenVPNClientThread extends ClientAPI_OpenVPNClient implements Runnable {

    /**
     * Of these methods, this class calls only event, log, done and tun_builder_new.
     */
    public interface EventReceiver {
        void event(ClientAPI_Event event);

        void log(ClientAPI_LogInfo log);

        void done(ClientAPI_Status status);

        void external_pki_cert_request(ClientAPI_ExternalPKICertRequest certreq);

        void external_pki_sign_request(ClientAPI_ExternalPKISignRequest signreq);

        boolean pause_on_connection_timeout();

        boolean socket_protect(int socket);

        TunBuilder tun_builder_new();
    }

    /**
     * Mirrors the core's tun_builder callbacks; the boolean results tell the core whether each
     * step succeeded.
     */
    public interface TunBuilder {
        boolean tun_builder_add_address(String address, int prefix_length, String gateway, boolean ipv6, boolean net30);

        boolean tun_builder_add_route(String address, int prefix_length, boolean ipv6);

        boolean tun_builder_add_dns_server(String address, boolean ipv6);

        boolean tun_builder_add_search_domain(String domain);

        boolean tun_builder_set_mtu(int mtu);

        boolean tun_builder_set_session_name(String name);

        int tun_builder_establish();

        void tun_builder_teardown(boolean disconnect);

        boolean tun_builder_reroute_gw(boolean ipv4, boolean ipv6, long flags);

        boolean tun_builder_set_remote_address(String address, boolean ipv6);

        boolean tun_builder_exclude_route(String address, int prefix_length, boolean ipv6);
    }

    /**
     * Set before the thread starts, so run and every callback see it.
     */
    private EventReceiver parent;
    /**
     * Set by tun_builder_new and used only from the session thread.
     */
    private TunBuilder tunBuilder;
    private Thread thread;

    /**
     * Starts the session on a new thread.
     */
    public void connect(EventReceiver parent) {
        this.parent = parent;
        thread = new Thread(this, "OpenVPNClientThread");
        thread.start();
    }

    /**
     * Waits until the session's thread has ended.
     */
    public void wait_thread_long() {
        // Before connect there is no thread, so the call returns at once.
        if (thread == null) {
            return;
        }
        try {
            thread.join();
        } catch (InterruptedException e) {
            // Restores the interrupt flag for the caller; the method may then return before the
            // session thread has ended.
            Thread.currentThread().interrupt();
        }
    }

    @Override
    public void run() {
        // The no-argument connect is the inherited core call, not connect(EventReceiver); it
        // blocks until the session ends.
        ClientAPI_Status status = connect();
        // Cleared before done, so any tun call that arrives afterwards gets false or -1.
        tunBuilder = null;
        parent.done(status);
    }

    @Override
    public void event(ClientAPI_Event event) {
        parent.event(event);
    }

    @Override
    public void log(ClientAPI_LogInfo logInfo) {
        parent.log(logInfo);
    }

    @Override
    public boolean tun_builder_new() {
        // Replaces any earlier builder; false tells the core that no tun device can be built.
        tunBuilder = parent.tun_builder_new();
        return tunBuilder != null;
    }

    @Override
    public boolean tun_builder_set_remote_address(String address, boolean ipv6) {
        // Each tun call follows the same guard: without a builder the result is false.
        return tunBuilder != null && tunBuilder.tun_builder_set_remote_address(address, ipv6);
    }

    @Override
    public boolean tun_builder_add_address(String address, int prefixLength, String gateway, boolean ipv6, boolean net30) {
        return tunBuilder != null && tunBuilder.tun_builder_add_address(address, prefixLength, gateway, ipv6, net30);
    }

    @Override
    public boolean tun_builder_add_route(String address, int prefixLength, boolean ipv6) {
        return tunBuilder != null && tunBuilder.tun_builder_add_route(address, prefixLength, ipv6);
    }

    @Override
    public boolean tun_builder_add_dns_server(String address, boolean ipv6) {
        return tunBuilder != null && tunBuilder.tun_builder_add_dns_server(address, ipv6);
    }

    @Override
    public boolean tun_builder_set_mtu(int mtu) {
        return tunBuilder != null && tunBuilder.tun_builder_set_mtu(mtu);
    }

    @Override
    public boolean tun_builder_set_session_name(String name) {
        return tunBuilder != null && tunBuilder.tun_builder_set_session_name(name);
    }

    @Override
    public int tun_builder_establish() {
        // -1 tells the core that no tun descriptor was made.
        return tunBuilder == null ? -1 : tunBuilder.tun_builder_establish();
    }

    @Override
    public void tun_builder_teardown(boolean disconnect) {
        // A teardown without a builder does nothing.
        if (tunBuilder != null) {
            tunBuilder.tun_builder_teardown(disconnect);
        }
    }
}
