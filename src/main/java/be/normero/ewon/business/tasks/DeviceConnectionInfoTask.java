/*
 * Fetches connection information for one device ID from the XML-RPC connections service on a
 * background thread. doInBackground returns either the info or the caught exception as one Object,
 * and onPostExecute routes it by type to onSuccess or onError.
 */
package be.normero.ewon.business.tasks;

import android.os.AsyncTask;

import be.normero.ewon.business.XmlRpcRoute;

import biz.belralia.talk2m.client.xmlrpc.Commons.types.DeviceConnectionInfo;
import biz.belralia.talk2m.client.xmlrpc.Connections.impl.ConnectionImpl;

import java.net.MalformedURLException;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;

import org.apache.xmlrpc.XmlRpcException;

public class DeviceConnectionInfoTask extends AsyncTask<String, Void, Object> {
    public interface DeviceConnectionInfoHandler {
        void onSuccess(DeviceConnectionInfo result);

        void onError(Exception e);
    }

    private String authToken;
    private DeviceConnectionInfoHandler handler;
    private long deviceId;

    public DeviceConnectionInfoTask(String authToken, long deviceId, DeviceConnectionInfoHandler handler) {
        this.authToken = authToken;
        this.deviceId = deviceId;
        this.handler = handler;
    }

    @Override
    protected Object doInBackground(String... strings) {
        try {
            ConnectionImpl conns = new ConnectionImpl(XmlRpcRoute.connections.client());
            // The long ID is cast to int for the service call, so values outside the int range
            // wrap instead of failing.
            return conns.getDeviceConnectionInfo(authToken, (int) deviceId);
        } catch (MalformedURLException | KeyManagementException | NoSuchAlgorithmException | XmlRpcException e) {
            return e;
        }
    }

    @Override
    protected void onPostExecute(Object result) {
        super.onPostExecute(result);

        // Anything else, including a null result, is cast to Exception and goes to onError.
        if(result instanceof DeviceConnectionInfo) {
            this.handler.onSuccess((DeviceConnectionInfo) result);
        } else {
            this.handler.onError((Exception) result);
        }
    }

}
