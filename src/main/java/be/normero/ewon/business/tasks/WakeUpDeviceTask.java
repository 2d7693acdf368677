/*
 * Sends a wake-up request for one device over XML-RPC off the UI thread and reports the outcome to
 * a handler on the UI thread. doInBackground returns true when the call finishes without throwing,
 * or else the caught exception. onPostExecute picks onSuccess or onError by the result's type, so
 * onSuccess only ever receives true.
 */
package be.normero.ewon.business.tasks;

import android.os.AsyncTask;

import be.normero.ewon.business.XmlRpcRoute;

import biz.belralia.talk2m.client.xmlrpc.Connections.impl.ConnectionImpl;

import java.net.MalformedURLException;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;

import org.apache.xmlrpc.XmlRpcException;

public class WakeUpDeviceTask extends AsyncTask<String, Void, Object> {

    private String authToken;
    private long deviceId;

    private WakeUpDeviceHandler handler;

    public interface WakeUpDeviceHandler {
        void onSuccess(Boolean success);
        void onError(Exception e);
    }

    public WakeUpDeviceTask(String token, long id, WakeUpDeviceHandler handler) {
        this.authToken = token;
        this.deviceId = id;
        this.handler = handler;
    }

    @Override
    protected Object doInBackground(String... strings) {
        try {
            ConnectionImpl service = new ConnectionImpl(XmlRpcRoute.connections.client());
            service.wakeup(authToken, (int) deviceId);
            // Nothing from the wakeup call itself is kept; reaching this line is what counts as
            // success.
            return true;
        } catch (MalformedURLException | KeyManagementException | NoSuchAlgorithmException | XmlRpcException e) {
            return e;
        }
    }

    @Override
    protected void onPostExecute(Object object) {
        super.onPostExecute(object);
        if (object instanceof Boolean) {
            handler.onSuccess((Boolean) object);
        } else {
            handler.onError((Exception) object);
        }
    }

}
