/*
 * Android VPN service that starts one OpenVPN connection per start command, using a config passed
 * as an intent extra. It tears that connection down on a disconnect action, a null intent or
 * destruction. The client field is the only connection state: it is non-null once a client was
 * built and connected, and stop clears it. A start that arrives while a client exists stops the
 * running one instead of replacing it. Failures open an ErrorDialog activity, and the chosen
 * device is recorded in VpnStatus.
 */
package be.normero.ewon.ovpn;

import android.content.Intent;
import android.net.VpnService;
import android.os.Binder;
import android.util.Log;

import be.normero.ewon.alert.ErrorDialog;
import be.normero.ewon.business.models.EwonDevice;

public class OpenVpnService extends VpnService {

    public static final String START_SERVICE = "be.normero.ewon.ovpn.START_SERVICE";
    public static final String TAG = "OpenVpnService";
    public static final String ACTION_DISCONNECT = "disconnect_vpn_service";
    public static final String ACTION_CONNECT = "connect_vpn_service";
    private Client client;
    private TunBuilder tunBuilder;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The default return at the end makes the service sticky. A system restart then delivers a
        // null intent, which is handled here as a disconnect.
        if (intent == null || ACTION_DISCONNECT.equals(intent.getAction())) {
            stop();
            VpnStatus.setConnectedEwonDevice(null);
            return START_NOT_STICKY;
        }

        if (client != null) {
            Log.w(TAG, "INVALID STATE: SERVICE ALREADY STARTED");
            stop();
            return START_NOT_STICKY;
        }

        // Senders must build the config extra key with this same package-name prefix.
        String prefix = getPackageName();
        String vpnConfig = intent == null ? "" : intent.getStringExtra(prefix + ".OVPNCONFIG");
        if (vpnConfig == null || vpnConfig.isEmpty()) {
            Intent errorDialog = new Intent(this, ErrorDialog.class);
            // The new-task flag is required when starting an activity from a service context.
            errorDialog.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            errorDialog.putExtra("error_message","It seems that your VPN Config is empty !");
            startActivity(errorDialog);
            return START_NOT_STICKY;
        }

        try {
            tunBuilder = new TunBuilder(this);
            client = new Client(tunBuilder, this, vpnConfig, "", "");
            client.connect();
            // A start intent without this extra records null as both the connected device and the
            // device to disconnect.
            EwonDevice connectedEwonDevice = (EwonDevice) intent.getSerializableExtra("ewon_device");
            VpnStatus.setConnectedEwonDevice(connectedEwonDevice);
            VpnStatus.setEwonDeviceToDisconnect(connectedEwonDevice);
        } catch (Client.ConfigError | Client.CredsUnspecifiedError e) {
            e.printStackTrace();
            Intent errorDialog = new Intent(this, ErrorDialog.class);
            errorDialog.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            errorDialog.putExtra("error_message",e.getLocalizedMessage());
            startActivity(errorDialog);
            // When the Client constructor threw, client is still null, so this stop does nothing.
            // The device state is cleared either way.
            stop();
            VpnStatus.setConnectedEwonDevice(null);
            return START_NOT_STICKY;
        }

        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        stop();
    }

    public void stop() {
        if (client != null) {
            client.stop();
            client = null;
        }
    }

    public class LocalBinder extends Binder {
        /**
         * Lets a caller bound in the same process reach this service instance directly.
         */
        public OpenVpnService getService() {
            // Return this service instance so clients can call public methods
            return OpenVpnService.this;
        }
    }
}
