/*
 * Singleton that owns the STOMP websocket connection, its session cookies and reconnection.
 * connectSocket builds a fresh SocketDataManager and opens the client with cookie headers from
 * setCookieHeader. When the connection opens, it subscribes to the reply queue and requests the
 * device list. Replies go to SocketDataManager, which calls registerToTopicValues for each tag.
 * sendEwonForTagResponse requests a device's tags and remembers its id, so a 504 reply can
 * re-request every remembered device after five seconds. CLOSED and ERROR events reconnect until
 * disconnectSocket is called, limited by retryCounter.
 */
package be.normero.ewon.business.socket;

import android.content.ContentValues;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import be.normero.ewon.business.EwonDataManager;
import be.normero.ewon.business.models.EwonData;
import be.normero.ewon.business.tasks.AuthTask;
import be.normero.ewon.helpers.StorageManager;

import java.net.CookieManager;
import java.net.HttpCookie;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import se.hms.ewon.talk2m.eCatcher.R;

import ua.naiksoftware.stomp.Stomp;
import ua.naiksoftware.stomp.StompClient;

/**
 * Manager for Stomp socket and retry when fail for reponse or connection
 */

public class SocketManager {

    private static String TAG = "UNDERSIDE";
    private final static String URL_SOCKET = "wss://data-eu1.m2web.talk2m.com/v2/ws/websocket";
    private static final String TOPIC_REPLIES = "/user/queue/replies";
    private static final String TOPIC_EWON = "/GET/ewons";

    /**
     * Ids of devices whose tags were requested. Cleared on each connectSocket call and replayed
     * after a 504 reply.
     */
    private ArrayList<Integer> arrTags;
    /**
     * The raw cookie strings as given; cookieManager holds their parsed forms, which are used for
     * the connection headers.
     */
    private List<String> cookieHeader;
    static CookieManager cookieManager = new CookieManager();
    private StompClient stompClient;
    private SocketDataManager socketDataManager;

    private String account = "";
    private String username = "";
    private String password = "";

    /**
     * Set by disconnectSocket so that lifecycle events stop reconnecting; cleared again by
     * connectSocket.
     */
    private Boolean activityDestroyed = false;
    /**
     * Counts reconnect attempts. It is reset only when connectSocket is called with true, and
     * retries stop once it passes 10, which allows eleven attempts after a reset.
     */
    private int retryCounter = 0;

    public static final SocketManager sharedInstance = new SocketManager();

    private SocketManager() {

    }

    /**
     * socketDataManager and arrTags are replaced before the connected check. Calling this on an
     * open connection therefore still discards the parsed devices and switches to the new handler.
     */
    public void connectSocket(final SocketManagerHandler handler, boolean resetRetryCounter) {
        socketDataManager = new SocketDataManager(this, handler);
        activityDestroyed = false;
        arrTags = new ArrayList<>();
        if (stompClient != null && stompClient.isConnected()) {
            return;
        }

        final Map<String, String> headers = getHttpHeader();
        String url = URL_SOCKET;
        // A non-empty urlAuth host replaces the default endpoint and keeps the same path, using an
        // https scheme.
        if (!EwonDataManager.sharedInstance.urlAuth.equals("")) {
            url = "https://" + EwonDataManager.sharedInstance.urlAuth + "/v2/ws/websocket";
        }
        // Cookie headers are read only here, so setCookieHeader must run before the client is
        // built.
        stompClient = Stomp.over(Stomp.ConnectionProvider.OKHTTP, url, headers);
        stompClient.withClientHeartbeat(10_000);
        stompClient.withServerHeartbeat(10_000);
        stompClient.connect();

        // A message goes to a topic if its destination header equals the topic, or if its
        // subscription header equals the id the client gave that topic. A message with no
        // destination reaches no topic.
        stompClient.setPathMatcher((topic, stompMessage) -> {
            String dest = stompMessage.findHeader("destination");
            if (dest == null) {
                return false;
            } else if (topic.equals(dest)) {
                return true;
            } else {
                String subscription = stompClient.getTopicId(topic);
                if (subscription == null) {
                    return false;
                } else {
                    return subscription.equals(stompMessage.findHeader("subscription"));
                }
            }
        });

        if(resetRetryCounter)
            retryCounter = 0;

        stompClient.lifecycle().subscribe(lifecycleEvent -> {
            switch (lifecycleEvent.getType()) {
                case OPENED:
                    Log.i(TAG, "Stomp client opened");

                    stompClient.topic(TOPIC_REPLIES).subscribe(topicMessage -> {
                        final String response = topicMessage.getPayload();

                        boolean tryAgain = false;
                        final JSONObject jsonObject = new JSONObject(response);
                        // A retry happens only for a reply without links whose success is false
                        // and whose code is 504. A reply such as {"success":false,"code":500} goes
                        // on to parseResultJson, which ignores it because it has no links.
                        if (!jsonObject.has("links")) {
                            if (jsonObject.has("success")) {
                                if (!jsonObject.getBoolean("success")) {
                                    if (jsonObject.has("code")) {
                                        if (jsonObject.getInt("code") == 504) {
                                            // Retry
                                            tryAgain = true;
                                        }
                                    }
                                }
                            }
                        }

                        if (tryAgain) {
                            // After 5000 ms on the main thread, the tag request is sent again for
                            // every remembered id. This path is separate from retryCounter.
                            new android.os.Handler(android.os.Looper.getMainLooper()).postDelayed(
                                    new Runnable() {
                                        public void run() {
                                            for (int i=0; i<arrTags.size(); i++) {
                                                stompClient.send("/GET/ewon/" + arrTags.get(i) + "/tags", "{ \"kpi\": true }")
                                                        .subscribe(() -> { }, error -> Log.e(TAG, "Error sending data using websocket", error));
                                            }
                                        }
                                    },
                                    5000);

                            return;
                        }

                        socketDataManager.parseResultJson(response);
                    }, error -> Log.i(TAG, "On subscribe error 'topic replies'"));

                    // Sent with no body; its reply arrives on the replies topic and reaches the
                    // handler as onSuccessEwon.
                    stompClient.send(TOPIC_EWON).subscribe(() -> { }, error -> Log.e(TAG, "Error sending data using websocket", error));
                    break;
                case CLOSED:
                    Log.i(TAG, "Stomp connection closed");
                    if (!activityDestroyed) {
                        // CLOSED reconnects at once, while ERROR waits five seconds. Both pass
                        // false, so the counter keeps growing across attempts.
                        if (retryCounter <= 10) {
                            retryCounter++;

                            connectSocket(handler, false);
                        }
                    }
                    break;
                case ERROR:
                    Log.i(TAG, "Error -> ", lifecycleEvent.getException());
                    if (!activityDestroyed) {
                        if (retryCounter <= 10) {
                            new android.os.Handler(android.os.Looper.getMainLooper()).postDelayed(
                                    () -> {
                                        retryCounter++;
                                        connectSocket(handler, false);
                                    },
                                    5000);
                        }
                    }
                    break;
                default:
                    Log.i(TAG, "Stomp default");
            }
        }, throwable -> {
            Log.i(TAG, "On subscribe error 'Life cycle'");
        });

    }

    /**
     * The flag is set before disconnecting, so the CLOSED event that follows does not reconnect.
     */
    public void disconnectSocket() {
        activityDestroyed = true;
        if (stompClient != null && stompClient.isConnected()) {
            stompClient.disconnect();
        }
    }

    /**
     * Each stored preference falls back to the value already held in the field. AuthTask receives
     * the credentials and reports to the given handler.
     */
    public void authForSocket(final Context context, final AuthTask.AuthTaskHandler handler) {
        account = StorageManager.sharedInstance.getStr(context.getString(R.string.preference_account), account);
        username = StorageManager.sharedInstance.getStr(context.getString(R.string.und_login_user), username);
        password = StorageManager.sharedInstance.getStr(context.getString(R.string.und_login_pass), password);

        final ContentValues values = new ContentValues();
        values.put("account", account);
        values.put("user", username);
        values.put("password", password);
        values.put("developerId", "YOUR_DEVELOPER_ID");
        new AuthTask(handler).execute(values);
    }

    /**
     * Must follow connectSocket, which creates socketDataManager and stompClient. An id not in the
     * parsed device list sends nothing and is not remembered.
     */
    public void sendEwonForTagResponse(int ewonId) {
        final ArrayList<EwonData> arrEwons =  socketDataManager.getArrEwons();
        if (arrEwons == null) {
            return;
        }
        for (int i = 0; i < arrEwons.size(); i++) {

            if (ewonId == arrEwons.get(i).getId()) {
                // The id is added on every call, so repeated requests for one device repeat it,
                // and a 504 retry sends that request more than once.
                arrTags.add(arrEwons.get(i).getId());
                stompClient.send("/GET/ewon/" + arrEwons.get(i).getId() + "/tags", "{ \"kpi\": true }")
                        .subscribe(() -> { }, error -> Log.e(TAG, "Error sending data using websocket", error));
            }
        }
    }


    /**
     * For device 12 and tag 345, the channel is "/exchange/ewons/12.tags.345". Each call opens a
     * new subscription whose messages carry both ids to getValuesKPIS.
     */
    public void registerToTopicValues(final int ewonID, final long kpiID) {
        final String channel = "/exchange/ewons/" + ewonID + ".tags." + kpiID;
        stompClient.topic(channel).
                subscribe(topicMessage -> socketDataManager.getValuesKPIS(topicMessage.getPayload(), ewonID, kpiID), throwable -> Log.i(TAG, "On subscribe error 'tags status'"));
    }

    /**
     * With no stored cookies, the Cookie header is left out. Otherwise every cookie's string form
     * is joined with ";".
     */
    private Map<String, String> getHttpHeader() {

        final Map<String, String> headers = new HashMap<>();

        if (cookieManager.getCookieStore().getCookies().size() > 0) {
            headers.put("Cookie", TextUtils.join(";", cookieManager.getCookieStore().getCookies()));
        }
        // Only header names are printed, the cookie values are session secrets
        System.out.println("---------------- HTTPHEADER: " + headers.keySet());
        return headers;
    }

    public List<String> getCookieHeader() {
        return cookieHeader;
    }

    /**
     * Only the first cookie parsed from each string is added to the shared store, under a null
     * URI. A null list clears the field but leaves the store unchanged.
     */
    public void setCookieHeader(List<String> cookieHeader) {
        this.cookieHeader = cookieHeader;

        if (cookieHeader != null) {
            for (String cookie : cookieHeader) {
                cookieManager.getCookieStore().add(null, HttpCookie.parse(cookie).get(0));
            }
        }
    }

    /**
     * Does nothing before the first connectSocket call, because no data manager exists yet.
     */
    public void setHandler(SocketManagerHandler handler) {
        if (socketDataManager == null) {
            return;
        }
        socketDataManager.setHandler(handler);
    }

    /**
     * Returns an empty list before the first connectSocket call.
     */
    public ArrayList<EwonData> getArrEwons() {
        if (socketDataManager == null) {
            return new ArrayList<>();
        }

        return socketDataManager.getArrEwons();
    }

    /**
     * onSuccessEwon follows a device list reply, onSuccessKpis follows applied values, and
     * onSuccessAlarm follows a new or changed alarm.
     */
    public interface SocketManagerHandler {
        void onSuccessEwon(ArrayList<EwonData> arrEwons);

        void onSuccessKpis(ArrayList<EwonData> arrEwons, int ewonID);

        void onError(Exception error);

        void onSuccessAlarm();
    }
}
