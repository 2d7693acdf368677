/*
 * Gets the VPN server endpoint info for one device from the XML-RPC connections service on a
 * background thread. doInBackground returns the endpoint info or the caught exception as one
 * Object, and onPostExecute sends it to onSuccess or onError by type.
 */
package be.normero.ewon.business.tasks;

import android.os.AsyncTask;

import be.normero.ewon.business.XmlRpcRoute;
import be.normero.ewon.business.models.EwonDevice;

import biz.belralia.talk2m.client.xmlrpc.Commons.types.VpnServerEndPointInfo;
import biz.belralia.talk2m.client.xmlrpc.Connections.impl.ConnectionImpl;

import java.net.MalformedURLException;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;

import org.apache.xmlrpc.XmlRpcException;

public class FetchVpnServerInfoTask extends AsyncTask<String, Void, Object> {

    public interface FetchVpnServerInfoTaskHandler {
        void onSuccess(VpnServerEndPointInfo result);

        void onError(Exception e);
    }


    private EwonDevice ewonDevice;
    private String authToken;
    private FetchVpnServerInfoTaskHandler handler;

    public FetchVpnServerInfoTask(EwonDevice ewonDevice, String authToken, FetchVpnServerInfoTaskHandler handler) {
        this.ewonDevice = ewonDevice;
        this.authToken = authToken;
        this.handler = handler;
    }

    @Override
    protected Object doInBackground(String... strings) {

        try {
            ConnectionImpl conn = new ConnectionImpl(XmlRpcRoute.connections.client());
            // The device ID is read from the device when the task runs and is passed without
            // conversion.
            return conn.getVpnServerEndPointInfo(authToken, ewonDevice.getInfo().getId());
        } catch (MalformedURLException | KeyManagementException | NoSuchAlgorithmException | XmlRpcException e) {
            return e;
        }
    }

    @Override
    protected void onPostExecute(Object result){
        super.onPostExecute(result);

        if(result instanceof  VpnServerEndPointInfo) {
            handler.onSuccess((VpnServerEndPointInfo) result);
        } else if (result instanceof Exception) {
            handler.onError((Exception) result);
        }
    }
}
