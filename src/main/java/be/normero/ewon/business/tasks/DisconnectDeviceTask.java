/*
 * Disconnects one device through the XML-RPC connections service in the background, then reports
 * on the main thread. doInBackground returns true or the caught exception, and onPostExecute
 * routes by type to onSuccess or onError.
 */
package be.normero.ewon.business.tasks;

import android.os.AsyncTask;

import be.normero.ewon.business.XmlRpcRoute;
import be.normero.ewon.business.models.EwonDevice;

import biz.belralia.talk2m.client.xmlrpc.Connections.impl.ConnectionImpl;

import java.net.MalformedURLException;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;

import org.apache.xmlrpc.XmlRpcException;

public class DisconnectDeviceTask extends AsyncTask<String, Void, Object> {

    public interface DisconnectDeviceHandler {
        void onSuccess(Boolean result);

        void onError(Exception e);
    }



    private long deviceId;
    private String authToken;
    private DisconnectDeviceHandler handler;

    public DisconnectDeviceTask(EwonDevice ewonDevice, String token, DisconnectDeviceHandler handler) {
        // The ID is narrowed to int when the task is built and then held as a long, so the later
        // int cast keeps the same value.
        this.deviceId = ewonDevice.getInfo().getId().intValue();
        this.handler = handler;
        this.authToken = token;
    }

    @Override
    protected Object doInBackground(String... strings) {

        // doInBackground executes on a background thread
        try {
            ConnectionImpl conns = new ConnectionImpl(XmlRpcRoute.connections.client());
            // No return value is checked. Getting past this call without an exception counts as
            // success, so the handler always receives true.
            conns.disconnectDevice(authToken, (int) deviceId);
            return true;
        } catch (MalformedURLException | KeyManagementException | NoSuchAlgorithmException | XmlRpcException e) {
            return e;
        }
    }


    @Override
    protected void onPostExecute(Object result) {
        super.onPostExecute(result);

        if(result instanceof Boolean) {
            this.handler.onSuccess((Boolean) result);
        } else {
            this.handler.onError((Exception) result);
        }
    }
}
