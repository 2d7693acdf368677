/*
 * Performs the REST authentication call off the main thread. doInBackground builds a JSON object
 * from the account, user, password and developer ID in the first ContentValues, sends it
 * Base64-encoded in the Authorization header of a POST, reads the response body and captures the
 * Set-Cookie headers. onPostExecute then reports on the main thread, passing the captured cookies
 * to onSuccess or the stored exception to onError. The cookie and error fields carry the outcome
 * from the background step to the callback.
 */
package be.normero.ewon.business.tasks;

import android.content.ContentValues;
import android.os.AsyncTask;
import android.util.Base64;

import be.normero.ewon.business.EwonDataManager;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

import org.json.JSONObject;

public class AuthTask extends AsyncTask<ContentValues, Void, String> {

    /**
     * Default endpoint, used unless the shared data manager holds a non-empty host; in that case
     * only the host part is replaced and the path stays the same.
     */
    private String urlAuth = "https://data-eu1.m2web.talk2m.com/v2/api/auth";
    private AuthTaskHandler handler;
    private List<String> cookie;
    /**
     * Set only by the outer catch. onPostExecute checks it first, so an exception wins over any
     * cookies that were already read.
     */
    private Exception error;

    public interface AuthTaskHandler {
        void onSuccess(List<String> cookies);

        void onError(Exception e);
    }

    public AuthTask(AuthTaskHandler handler) {
        this.handler = handler;
    }

    @Override
    protected String doInBackground(ContentValues... contentValues) {
        String result = "";
        HttpURLConnection c = null;
        InputStream in = null;

        try {
            if (!EwonDataManager.sharedInstance.urlAuth.equals("")) {
                urlAuth = "https://" + EwonDataManager.sharedInstance.urlAuth + "/v2/api/auth";
            }
            URL url = new URL(urlAuth);
            c = (HttpURLConnection)url.openConnection(); //set up a connection
            c.setRequestMethod("POST");  //use a POST method
            c.setReadTimeout(10000 /* milliseconds */);
            c.setConnectTimeout(15000 /* milliseconds */);

            // Only the first ContentValues is used. Running the task with none makes this index
            // throw, and the outer catch turns that into an onError call.
            ContentValues authContent = contentValues[0];
            JSONObject jsonAuthData = new JSONObject();
            jsonAuthData.put("password", authContent.getAsString("password"));
            jsonAuthData.put("account", authContent.getAsString("account"));
            jsonAuthData.put("developerId", authContent.getAsString("developerId"));
            jsonAuthData.put("user", authContent.getAsString("user"));

            //set up HTTP properties
            c.addRequestProperty("Authorization","Talk2M " + Base64.encodeToString(jsonAuthData.toString().getBytes(), Base64.NO_WRAP));
            c.addRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");

            // Start the query
            c.connect();

            try {
                in = c.getInputStream();//for successful calls
            } catch (IOException ex) {
                // A non-200 code switches to the error stream so its body is still read. If the
                // code is 200, the stream stays null and no body is read.
                if (c.getResponseCode() != 200) {
                    in = c.getErrorStream();//for error responses
                }
            }

            if (in != null) {
                InputStreamReader reader = new InputStreamReader(in);
                int data = reader.read(); //get the data

                // Reads one char at a time and appends it to result. The returned body is not
                // passed on to the handler.
                while(data!=-1) {
                    char current = (char) data;
                    data = reader.read();
                    result+=current;
                }
            }

            // This is read after the body. If any earlier step threw, onError gets that exception.
            cookie = c.getHeaderFields().get("Set-Cookie");
        } catch (Exception ex){
            ex.printStackTrace();
            error = ex;
        } finally {
            if (c != null) {
                c.disconnect();
            }
        }

        return result;
    }

    @Override
    protected void onPostExecute(String result) {
        if (error != null)
            handler.onError(error);
        else
            handler.onSuccess(cookie);
    }
}
