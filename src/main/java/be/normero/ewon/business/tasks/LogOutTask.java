/*
 * Ends the session for the given token through the XML-RPC session service in the background.
 * doInBackground returns true or the caught exception, and onPostExecute calls onError for an
 * exception and onSuccess for anything else.
 */
package be.normero.ewon.business.tasks;

import android.os.AsyncTask;

import be.normero.ewon.business.XmlRpcRoute;

import biz.belralia.talk2m.client.xmlrpc.Commons.biz.ewon.talk2m.client.xmlrpc.impl.SessionImpl;

import java.net.MalformedURLException;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;

import org.apache.xmlrpc.XmlRpcException;

public class LogOutTask extends AsyncTask<String, Void, Object> {

    public interface LogoutTaskHandler {
        void onSuccess();

        void onError(Exception e);
    }


    private LogoutTaskHandler handler;
    private String token;

    public LogOutTask(String token, LogoutTaskHandler handler) {

        this.handler = handler;
        this.token = token;
    }

    @Override
    protected Object doInBackground(String... strings) {
        try {
            SessionImpl session = new SessionImpl(XmlRpcRoute.session.client());
            session.stop(token);
            return true;
        } catch (MalformedURLException | KeyManagementException | NoSuchAlgorithmException | XmlRpcException e) {
            return e;
        }
    }

    @Override
    protected void onPostExecute(Object result){
        super.onPostExecute(result);
        // Only an exception counts as failure, and the success callback carries no value.
        if(result instanceof Exception) {
            this.handler.onError((Exception) result);
        } else {
            this.handler.onSuccess();
        }
    }
}
