/*
 * Fetches connection information for a list of devices from the XML-RPC connections service on a
 * background thread and hands it to the handler on the main thread. doInBackground returns either
 * the list or the caught exception as one Object, and onPostExecute chooses onSuccess or onError
 * by its type.
 */
package be.normero.ewon.business.tasks;

import android.os.AsyncTask;

import be.normero.ewon.business.XmlRpcRoute;

import biz.belralia.talk2m.client.xmlrpc.Commons.types.DeviceConnectionInfoList;
import biz.belralia.talk2m.client.xmlrpc.Commons.types.ListType;
import biz.belralia.talk2m.client.xmlrpc.Connections.impl.ConnectionImpl;

import java.net.MalformedURLException;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;

import org.apache.xmlrpc.XmlRpcException;

public class DeviceConnectionInfoListTask extends AsyncTask<String, Void, Object> {
    public interface DeviceConnectionInfoListHandler {
        void onSuccess(DeviceConnectionInfoList result);

        void onError(Exception e);
    }

    private String authToken;
    private DeviceConnectionInfoListHandler handler;
    /**
     * Passed unchanged to getDeviceConnectionInfos; the execute arguments play no part in the
     * call.
     */
    private ListType deviceList;

    public DeviceConnectionInfoListTask(String authToken, ListType deviceList, DeviceConnectionInfoListHandler handler) {
        this.authToken = authToken;
        this.deviceList = deviceList;
        this.handler = handler;
    }

    @Override
    protected Object doInBackground(String... strings) {
        try {
            ConnectionImpl conns = new ConnectionImpl(XmlRpcRoute.connections.client());
            return conns.getDeviceConnectionInfos(authToken, deviceList);
        } catch (MalformedURLException | KeyManagementException | NoSuchAlgorithmException | XmlRpcException e) {
            return e;
        }
    }

    @Override
    protected void onPostExecute(Object result) {
        super.onPostExecute(result);

        // Anything that is not the list type, including null, is cast to Exception and sent to
        // onError.
        if(result instanceof DeviceConnectionInfoList) {
            this.handler.onSuccess((DeviceConnectionInfoList) result);
        } else {
            this.handler.onError((Exception) result);
        }
    }

}
