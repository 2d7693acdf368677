/*
 * Loads LAN device details for the given device in the background. doInBackground asks the devices
 * XML-RPC service for the infos matching the device's LAN device IDs and returns either the list
 * or the caught exception. onPostExecute then routes the result by type on the main thread.
 */
package be.normero.ewon.business.tasks;

import android.os.AsyncTask;

import be.normero.ewon.business.XmlRpcRoute;
import be.normero.ewon.business.models.EwonDevice;

import biz.belralia.talk2m.client.xmlrpc.Commons.types.LanDeviceInfoList;
import biz.belralia.talk2m.client.xmlrpc.Devices.impl.DeviceImpl;

import java.net.MalformedURLException;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;

import org.apache.xmlrpc.XmlRpcException;

public class FetchEwonDetailsTask extends AsyncTask<String, Void, Object> {

    public interface FetchEwonLanDetailsHandler {
        void onSuccess(LanDeviceInfoList result);

        void onError(Exception e);
    }


    private String authToken;
    private FetchEwonLanDetailsHandler handler;
    private EwonDevice ewon;

    public FetchEwonDetailsTask(String authToken, EwonDevice ewon, FetchEwonLanDetailsHandler handler) {
        this.authToken = authToken;
        this.ewon = ewon;
        this.handler = handler;
    }

    @Override
    protected Object doInBackground(String... strings) {

        // doInBackground executes on a background thread
        try {
            DeviceImpl devices = new DeviceImpl(XmlRpcRoute.devices.client());
            // The ID list is read from the device when the task runs, not when it is built.
            return devices.getLanDeviceInfos(authToken, ewon.getInfo().getLanDeviceIds());
        } catch (MalformedURLException | KeyManagementException | NoSuchAlgorithmException | XmlRpcException e) {
            return e;
        }
    }


    @Override
    protected void onPostExecute(Object result) {
        if (result instanceof LanDeviceInfoList) {
            handler.onSuccess((LanDeviceInfoList) result);
        } else if (result instanceof Exception) {
            handler.onError((Exception) result);
        }
    }
}
