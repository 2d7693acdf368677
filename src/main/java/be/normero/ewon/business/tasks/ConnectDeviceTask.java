/*
 * Asks the server to connect to one device, but only after the user's VPN tunnel is seen as up.
 * doInBackground pings an address derived from the device's VPN IP, polls the user's connection
 * status, then calls connectDevice. Any failure is returned as the result instead of thrown, and
 * onPostExecute picks the handler method by the result's type.
 */
package be.normero.ewon.business.tasks;

import android.os.AsyncTask;
import android.util.Log;

import be.normero.ewon.business.XmlRpcRoute;
import be.normero.ewon.business.models.EwonDevice;

import biz.belralia.talk2m.client.xmlrpc.Commons.types.DeviceConnectionInfo;
import biz.belralia.talk2m.client.xmlrpc.Connections.impl.ConnectionImpl;

import java.net.MalformedURLException;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;

import org.apache.xmlrpc.XmlRpcException;

public class ConnectDeviceTask extends AsyncTask<String, Void, Object> {

    private final String TAG = "TALK2M";
    private long deviceId;
    private String deviceVpnIp;
    private ConnectDeviceHandler handler;
    private String authToken;
    private Integer userId;


    public interface ConnectDeviceHandler {
        void onSuccess(DeviceConnectionInfo result);

        void onError(Exception e);
    }

    public ConnectDeviceTask(EwonDevice ewonDevice, String token, Integer userId, ConnectDeviceHandler handler) {
        // The ID is narrowed to int here and stored as a long. It is cast back to int for the
        // connectDevice call.
        this.deviceId = ewonDevice.getInfo().getId().intValue();
        this.handler = handler;
        this.authToken = token;
        this.userId = userId;
        this.deviceVpnIp = ewonDevice.getStatus().getVpnIp();
    }

    @Override
    protected Object doInBackground(String... strings) {
        try {
            ConnectionImpl conns = new ConnectionImpl(XmlRpcRoute.connections.client());
            Log.d(TAG, "Starting connection check");
            String deviceVpnFwNet = deviceVpnIp.split("\\.")[1];
            String deviceVpnPing = "10." + deviceVpnFwNet + ".0.1";
            Log.d(TAG, "DeviceVpnIp=" + deviceVpnIp + " BridgeIp=" + deviceVpnPing);
            int counter = 0;
            int status = 0;
            // Ping the bridge and poll the tunnel status until it is connected (3) or attempts run out
            while(counter < 10 && status != 3) {
                try {
                    try {
                        Log.d(TAG, "Pinging " + deviceVpnPing);
                        // exec starts the ping process without waiting for it to finish, so the
                        // sleep below is the only fixed pause in a round.
                        Runtime.getRuntime().exec("/system/bin/ping -w1 -c1 " + deviceVpnPing);
                    } catch (Exception e) {
                        Log.d(TAG, "Could not send ping: " + e.getMessage());
                    }
                    Thread.sleep(500);
                    status = conns.getUserConnectionInfo(authToken, userId).getConnectionStatus();
                } catch(Exception e) {
                }

                counter++;
            }
            Log.i(TAG, "Tunnel status: " + status);
            if (status != 3) {
                throw new XmlRpcException("Tunnel not seen as connected");
            }
            Log.i(TAG, "Asking Talk2M server to connect to device");
            return conns.connectDevice(authToken, (int) deviceId);
        } catch (MalformedURLException | KeyManagementException | NoSuchAlgorithmException | XmlRpcException | RuntimeException e) {
            // A device status without a dotted VPN address ends here too, and reaches onError.
            return e;
        }
    }


    @Override
    protected void onPostExecute(Object result) {
        super.onPostExecute(result);

        // A null result from connectDevice is not a DeviceConnectionInfo, so it reaches onError as
        // a null exception.
        if(result instanceof DeviceConnectionInfo) {
            this.handler.onSuccess((DeviceConnectionInfo) result);
        } else {
            this.handler.onError((Exception) result);
        }
    }
}
