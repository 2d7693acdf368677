/*
 * Closes the user's VPN tunnel through the XML-RPC connections service off the main thread and
 * reports the outcome on the main thread. doInBackground returns either true or the caught
 * exception as one Object, and onPostExecute tells the two apart by type to choose onSuccess or
 * onError.
 */
package be.normero.ewon.business.tasks;

import android.os.AsyncTask;

import be.normero.ewon.business.XmlRpcRoute;

import biz.belralia.talk2m.client.xmlrpc.Connections.impl.ConnectionImpl;

import java.net.MalformedURLException;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;

import org.apache.xmlrpc.XmlRpcException;

public class CloseUserConnectionTunnelTask extends AsyncTask<String, Void, Object> {

    public interface CloseUserConnectionTunnelHandler {
        void onSuccess(Boolean result);

        void onError(Exception e);
    }



    private String authToken;
    private CloseUserConnectionTunnelHandler handler;

    public CloseUserConnectionTunnelTask(String authToken, CloseUserConnectionTunnelHandler handler) {
        this.handler = handler;
        this.authToken = authToken;
    }

    @Override
    protected Object doInBackground(String... strings) {
        try {
            ConnectionImpl conns = new ConnectionImpl(XmlRpcRoute.connections.client());
            // Only the token is sent, and the execute arguments are ignored. A call that does not
            // throw always yields true, never false.
            conns.closeUserTunnel(authToken);
            return true;
        } catch (MalformedURLException | KeyManagementException | NoSuchAlgorithmException | XmlRpcException e) {
            return e;
        }
    }

    @Override
    protected void onPostExecute(Object result) {
        super.onPostExecute(result);

        if(result instanceof Boolean) {
            handler.onSuccess((Boolean) result);
        } else {
            handler.onError((Exception) result);
        }
    }
}
