/*
 * Starts a session with the two-step-capable login call in the background and routes the result to
 * one of three handler methods on the main thread. The constructor captures the credentials, the
 * second-factor options and the app's version name. doInBackground packs them into credentials,
 * client info and a two-step parameter, then returns the startup info or the caught exception. A
 * startup info that carries two-step data means a second factor is still needed.
 */
package be.normero.ewon.business.tasks;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.AsyncTask;

import be.normero.ewon.business.XmlRpcRoute;

import biz.belralia.talk2m.client.xmlrpc.Commons.biz.ewon.talk2m.client.xmlrpc.impl.SessionImpl;
import biz.belralia.talk2m.client.xmlrpc.Commons.types.ClientInfo;
import biz.belralia.talk2m.client.xmlrpc.Commons.types.StartupInfo;
import biz.belralia.talk2m.client.xmlrpc.Commons.types.TwoStepAuthenticationInfo;
import biz.belralia.talk2m.client.xmlrpc.Commons.types.TwoStepAuthenticationLoginParam;
import biz.belralia.talk2m.client.xmlrpc.Commons.types.UserCredentials;

import java.net.MalformedURLException;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;

import org.apache.xmlrpc.XmlRpcException;

public class LoginTask extends AsyncTask<String, Void, Object> {

    private final String user;
    private final String password;
    private final String account;
    private String smsCode;
    private String uuid;
    private Boolean isPrimaryPhone;
    private Boolean rememberThisComputer;
    private String version;

    public interface LoginTaskHandler {
        void onSuccess(StartupInfo result);

        void onError(Exception e);

        void onSecondFactorRequired(TwoStepAuthenticationInfo twoStepAuthenticationInfo);

    }

    private LoginTaskHandler handler;

    /**
     * The context is used only to read the version name and is not kept.
     */
    public LoginTask(Context context, String account, String user, String password, Boolean rememberThisComputer, String uuid, String smsCode, Boolean isPrimaryPhone, LoginTaskHandler handler) {

        this.handler = handler;
        this.account = account;
        this.user = user;
        this.password = password;
        this.rememberThisComputer = rememberThisComputer;
        this.uuid = uuid;
        this.smsCode = smsCode;
        this.isPrimaryPhone = isPrimaryPhone;
        try {
            // The installed app's version name becomes the client version. If the package lookup
            // fails, the version falls back to "2.0".
            this.version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            this.version = "2.0";
            e.printStackTrace();
        }
    }

    @Override
    protected Object doInBackground(String... strings) {
        // doInBackground executes on a background thread
        try {
            SessionImpl session = new SessionImpl(XmlRpcRoute.session.client());
            UserCredentials credentials = new UserCredentials();
            credentials.setAccountName(this.account);
            credentials.setUsername(this.user);
            credentials.setPassword(this.password);
            // The SMS code is sent with the credentials on every attempt, whatever its value.
            credentials.setSmsCode(this.smsCode);
            ClientInfo clientInfo = new ClientInfo();
            clientInfo.setClientVersion(this.version);
            clientInfo.setInterfaceVersion("1.6");
            clientInfo.setUniqueID("YOUR_CLIENT_UNIQUE_ID");
            TwoStepAuthenticationLoginParam param = new TwoStepAuthenticationLoginParam();
            param.setSendSmsToPrimaryPhone(isPrimaryPhone);
            param.setRememberThisComputer(rememberThisComputer);
            // Every call marks the login as two-step capable, while the phone and
            // remember-this-computer choices come from the caller.
            param.setIsTwoStepAutorized(true);
            // The UUID goes in as the client identification, separate from the unique ID set in
            // ClientInfo.
            param.setClientIdentification(uuid);
            return session.startAndGetInfoWithSecondStep(credentials, clientInfo, param);
        } catch (MalformedURLException | KeyManagementException | NoSuchAlgorithmException | XmlRpcException e) {
            return e;
        }
    }

    @Override
    protected void onPostExecute(Object result){
        if(result instanceof StartupInfo) {
            StartupInfo info = (StartupInfo) result;
            // A startup info carrying two-step data goes to onSecondFactorRequired, so onSuccess
            // is reached only when no second step is pending.
            if (info.getTwoStepAuthenticationInfo() != null) {
                handler.onSecondFactorRequired(info.getTwoStepAuthenticationInfo());
            } else {
                handler.onSuccess(info);
            }
        } else if(result instanceof Exception) {
            this.handler.onError((Exception) result);
        }
    }
}
