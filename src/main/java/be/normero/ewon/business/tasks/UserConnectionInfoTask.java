/*
 * Fetches one user's connection info over XML-RPC on a background thread and hands the outcome to
 * a handler on the UI thread. doInBackground returns either the UserConnectionInfo or the caught
 * exception as a plain Object. onPostExecute tells the two apart by type and calls onSuccess or
 * onError. The string arguments given to execute are ignored; all input comes through the
 * constructor.
 */
package be.normero.ewon.business.tasks;

import android.os.AsyncTask;

import be.normero.ewon.business.XmlRpcRoute;

import biz.belralia.talk2m.client.xmlrpc.Commons.types.UserConnectionInfo;
import biz.belralia.talk2m.client.xmlrpc.Connections.impl.ConnectionImpl;

import java.net.MalformedURLException;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;

import org.apache.xmlrpc.XmlRpcException;

public class UserConnectionInfoTask extends AsyncTask<String, Void, Object> {

    private String authToken;
    private long userId;

    private UserConnectionInfoHandler handler;

    public interface UserConnectionInfoHandler {
        void onSuccess(UserConnectionInfo info);
        void onError(Exception e);
    }

    public UserConnectionInfoTask(String token, long userId, UserConnectionInfoHandler handler) {
        this.authToken = token;
        this.userId = userId;
        this.handler = handler;
    }

    @Override
    protected Object doInBackground(String... strings) {
        try {
            ConnectionImpl service = new ConnectionImpl(XmlRpcRoute.connections.client());
            // The service takes an int id, so the stored long is narrowed with a plain cast.
            return service.getUserConnectionInfo(authToken, (int) userId);
        } catch (MalformedURLException | KeyManagementException | NoSuchAlgorithmException | XmlRpcException e) {
            return e;
        }
    }

    @Override
    protected void onPostExecute(Object object) {
        super.onPostExecute(object);
        // Any result that is not a UserConnectionInfo is treated as the exception returned by
        // doInBackground.
        if (object instanceof UserConnectionInfo) {
            handler.onSuccess((UserConnectionInfo) object);
        } else {
            handler.onError((Exception) object);
        }
    }

}
