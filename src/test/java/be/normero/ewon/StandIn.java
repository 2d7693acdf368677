package be.normero.ewon;

import android.content.Context;

import androidx.lifecycle.Lifecycle;

import java.io.File;
import java.nio.file.Paths;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import be.normero.ewon.activity.EwonsListActivity;
import be.normero.ewon.business.EwonDataManager;
import be.normero.ewon.business.socket.SocketManager;
import biz.belralia.talk2m.client.xmlrpc.Commons.types.TwoStepAuthenticationInfo;
import se.hms.ewon.talk2m.eCatcher.R;
import ua.naiksoftware.stomp.StompClient;

import stubs.server.ApiServer;

/** The API server stand-in, started once on the port the build reserved, a sign-in and a wait helper. */
public final class StandIn {

    private static ApiServer server;

    private StandIn() {
    }

    public static synchronized ApiServer server() throws Exception {
        if (server == null) {
            server = new ApiServer(Paths.get("stubs/server-data.json"), Integer.getInteger("standin.port"), new File("target/stand-in.p12"));
            server.trustInThisJvm();
        }
        return server;
    }

    /** What a sign-in ended with: "success", the exception, or the second-factor info. */
    public static Object signInOutcome(String account, String user, String password, String smsCode) throws InterruptedException {
        AtomicReference<Object> outcome = new AtomicReference<>();
        EwonDataManager.sharedInstance.authenticateUser(account, user, password, true, "test-client", smsCode, true,
                new EwonDataManager.EwonDataManagerAuthHandler() {
                    public void didSuccess() {
                        outcome.set("success");
                    }

                    public void didFail(Exception exception) {
                        outcome.set(exception);
                    }

                    public void onSecondFactorRequired(TwoStepAuthenticationInfo info) {
                        outcome.set(info);
                    }
                });
        await(() -> outcome.get() != null);
        return outcome.get();
    }

    /**
     * Signs in as AuthActivity does: the credentials in MAIN_PREFERENCES, where the live-data
     * socket reads them, then EwonDataManager.authenticateUser.
     */
    public static void signIn(String account, String user, String password) throws Exception {
        server();
        Context context = RuntimeEnvironment.getApplication();
        context.getSharedPreferences("MAIN_PREFERENCES", Context.MODE_PRIVATE).edit()
                .putString(context.getString(R.string.preference_account), account)
                .putString(context.getString(R.string.und_login_user), user)
                .putString(context.getString(R.string.und_login_pass), password).commit();
        EwonDataManager.sharedInstance.setContext(context);
        Object outcome = signInOutcome(account, user, password, null);
        if (!"success".equals(outcome)) {
            throw new AssertionError(outcome);
        }
    }

    /**
     * Closes a device list once its live-data socket is open and has delivered the devices: a list
     * closed while its socket still connects leaves that socket open (SocketManager disconnects only
     * an open one), and devices delivered after it is closed reach a screen that is gone. An account
     * without devices has none to wait for.
     */
    public static void closeList(ActivityController<EwonsListActivity> list) throws InterruptedException {
        EwonsListActivity activity = list.get();
        if (activity.isDestroyed()) {
            return;
        }
        try {
            await(() -> {
                StompClient socket = ReflectionHelpers.getField(SocketManager.sharedInstance, "stompClient");
                return socket != null && socket.isConnected()
                        && (!SocketManager.sharedInstance.getArrEwons().isEmpty() || EwonDataManager.sharedInstance.getEwons(-1).isEmpty());
            });
        } finally {
            ShadowLooper.idleMainLooper();
            if (activity.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
                list.pause();
            }
            if (activity.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                list.stop();
            }
            list.destroy();
        }
    }

    /** Runs the main looper until the condition holds (AsyncTask results arrive there), at most 15 s. */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 750 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        if (!condition.getAsBoolean()) {
            throw new AssertionError("timed out");
        }
    }
}
