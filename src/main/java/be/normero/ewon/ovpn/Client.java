/*
 * Wraps the native OpenVPN 3 client thread for an Android VPN service. The config text is checked
 * at construction, and a rejected config throws ConfigError, so connect is only reachable with a
 * config the core accepted. Once connected, the object serves as the thread's event receiver.
 * Events, log lines and the final status go to VpnStatus, while socket protection goes to the
 * VpnService and tun setup to the supplied builder. stop requests shutdown and then waits for the
 * thread.
 */
package be.normero.ewon.ovpn;

import android.net.VpnService;
import android.util.Log;

import net.openvpn.openvpn.ClientAPI_Config;
import net.openvpn.openvpn.ClientAPI_EvalConfig;
import net.openvpn.openvpn.ClientAPI_Event;
import net.openvpn.openvpn.ClientAPI_ExternalPKICertRequest;
import net.openvpn.openvpn.ClientAPI_ExternalPKISignRequest;
import net.openvpn.openvpn.ClientAPI_LogInfo;
import net.openvpn.openvpn.ClientAPI_OpenVPNClient;
import net.openvpn.openvpn.ClientAPI_Status;

public class Client implements OpenVPNClientThread.EventReceiver {
    private final OpenVPNClientThread client_thread;
    private final OpenVPNClientThread.TunBuilder tunBuilder;
    private final VpnService vpnService;

    static {
        // Runs once when the class is first initialised, before any instance can call the native
        // API. A missing library makes class initialisation fail.
        System.loadLibrary("ovpncli");
        ClientAPI_OpenVPNClient.init_process();
    }

    public Client(final OpenVPNClientThread.TunBuilder builder, final VpnService vpnService, final String config, final String user, final String password) throws ConfigError, CredsUnspecifiedError {
        tunBuilder = builder;
        this.vpnService = vpnService;
        // create OpenVPN thread
        client_thread = new OpenVPNClientThread();

        // configure OpenVPN options
        ClientAPI_Config cc = new ClientAPI_Config();
        cc.setContent(config);
        cc.setCompressionMode("yes");

        // The config is evaluated in the core before any connection. Parse errors come back in the
        // result object rather than as an exception.
        ClientAPI_EvalConfig eval = client_thread.eval_config(cc);

        // if there's an error parsing the config file, error = true
        // and full info returned in eval.message.
        if (eval.getError())
            throw new ConfigError("OpenVPN config file parse error: " + eval.getMessage());
    }

    public void connect() {
        // start the OpenVPN thread
        client_thread.connect(this);
    }

    public void stop() {
        client_thread.stop();
        // Waits for the client thread to finish after the stop request, so the caller blocks until
        // shutdown completes.
        client_thread.wait_thread_long();
    }

    public void show_stats() {
        // Stat indexes run from 0 to n - 1. Names are looked up statically, while values are read
        // from this client's thread.
        final int n = OpenVPNClientThread.stats_n();
        for (int i = 0; i < n; ++i) {
            final String name = OpenVPNClientThread.stats_name(i);
            final long value = client_thread.stats_value(i);
            if (value > 0) // only show non-zero stats
                System.out.format("STAT %s=%s%n", name, value);
        }
    }

    @Override
    public void event(ClientAPI_Event event) {
        // Only error events go to the error log, but every event, error or not, updates the shown
        // state string.
        if(event.getError())
            VpnStatus.logError(event.getName() + ": " + event.getInfo());
        VpnStatus.updateStateString(event.getName(), event.getInfo());
    }

    @Override
    public void log(ClientAPI_LogInfo log) {
        Log.d("OpenVPN3", log.getText());
        VpnStatus.logDebug(log.getText());
    }

    @Override
    public void done(ClientAPI_Status status) {
        if(status.getError())
            VpnStatus.logError(status.getStatus() +": " + status.getMessage());
        VpnStatus.updateStateString(status.getStatus(), status.getMessage());
    }

    @Override
    public void external_pki_cert_request(ClientAPI_ExternalPKICertRequest certreq) {
    }

    @Override
    public void external_pki_sign_request(ClientAPI_ExternalPKISignRequest signreq) {
    }

    @Override
    public boolean pause_on_connection_timeout() {
        // Returning false tells the core not to pause when a connection attempt times out.
        return false;
    }

    @Override
    public boolean socket_protect(int socket) {
        // Exempts the tunnel's own socket from the VPN so its packets are not routed back into the
        // tunnel. A false result reports to the core that protection failed.
        return vpnService.protect(socket);
    }

    @Override
    public OpenVPNClientThread.TunBuilder tun_builder_new() {
        // Returns the same builder on every call, so repeated tun setups accumulate on one
        // VpnService.Builder.
        return tunBuilder;
    }

    public static class CredsUnspecifiedError extends Exception {
        public CredsUnspecifiedError(String s) {
            super(s);
        }
    }

    public static class ConfigError extends Exception {
        public ConfigError(String s) {
            super(s);
        }
    }

}
