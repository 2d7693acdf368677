/*
 * Runs SocketManager's live-data path: AuthTask fetches cookies, the socket connects with them as
 * its cookie header, the device list and tag values arrive through a SocketManagerHandler, and
 * tags the server publishes raise alarms. The shared handler stores each device list, hands it to
 * EwonDataManager and asks for every device's tags, so later values land on the same objects the
 * test reads. A second test sends authentication and the first connection to a silent host and
 * checks that a retry reaches the real one. A third feeds SocketDataManager a JSON reply directly.
 */
package be.normero.ewon.business.socket;

import static be.normero.ewon.StandIn.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import be.normero.ewon.StandIn;
import be.normero.ewon.activity.LogActivityTest;
import be.normero.ewon.business.EwonDataManager;
import be.normero.ewon.business.models.EwonData;
import be.normero.ewon.business.models.EwonKpi;
import be.normero.ewon.business.tasks.AuthTask;
import be.normero.ewon.helpers.StorageManager;
import stubs.server.ApiServer;

/** Job 8: live data over the STOMP websocket of the stand-in, after AuthTask's cookie. */
@RunWith(RobolectricTestRunner.class)
public class SocketManagerTest {

    /**
     * Filled by the socket's threads and read by the test thread, hence atomic holders.
     */
    private final AtomicReference<ArrayList<EwonData>> ewons = new AtomicReference<>();
    private final AtomicInteger alarms = new AtomicInteger();

    private final SocketManager.SocketManagerHandler handler = new SocketManager.SocketManagerHandler() {
        public void onSuccessEwon(ArrayList<EwonData> list) {
            ewons.set(list);
            // Handing the list to EwonDataManager lets getEwonData and getAlarmStringFromArray see
            // the same objects that later tag messages update.
            EwonDataManager.sharedInstance.setArrEwonsData(list);
            for (EwonData ewon : list) {
                // Each device's tags are asked for as soon as the list arrives; the answers fill
                // that device's KPI list.
                SocketManager.sharedInstance.sendEwonForTagResponse(ewon.getId());
            }
        }

        public void onSuccessKpis(ArrayList<EwonData> list, int ewonId) {
        }

        public void onError(Exception error) {
        }

        public void onSuccessAlarm() {
            alarms.incrementAndGet();
        }
    };

    private static List<String> values(EwonData ewon) {
        List<String> values = new ArrayList<>();
        for (EwonKpi kpi : ewon.getArrKpis()) {
            values.add(kpi.getName() + "=" + kpi.getValue());
        }
        return values;
    }

    @Test
    public void devicesTagsValuesAndAlarmsArrive() throws Exception {
        ApiServer server = StandIn.server();
        Context context = RuntimeEnvironment.getApplication();
        // The sign-in gives the live-data host that AuthTask and the socket use.
        StandIn.signIn("demo", "alice", "alice-pass");
        StorageManager.sharedInstance.setContext(context);
        // The socket can only connect after authForSocket succeeds, because its cookie header
        // comes from that result.
        SocketManager.sharedInstance.authForSocket(context, new AuthTask.AuthTaskHandler() {
            public void onSuccess(List<String> cookies) {
                SocketManager.sharedInstance.setCookieHeader(cookies);
                SocketManager.sharedInstance.connectSocket(handler, true);
            }

            public void onError(Exception e) {
            }
        });
        try {
            await(() -> ewons.get() != null);
            // The live data lists four devices.
            assertEquals(4, ewons.get().size());
            EwonData press = EwonDataManager.sharedInstance.getEwonData(1001);
            // Tag values arrive after the device list, so the test waits until all three of the
            // press's KPIs are there.
            await(() -> press.getArrKpis() != null && press.getArrKpis().size() == 3);
            // Sorted by name; Float with two decimals and a comma, Bool as 1/0.
            assertEquals(List.of("Cycles=1250", "Running=1", "Temperature=21,46"), values(press));

            // A new Temperature value with an alarm updates the same press object and fires
            // onSuccessAlarm once; 30.0 renders as "30,00".
            server.publishTag(1001, 1, 30.0, "High");
            await(() -> alarms.get() == 1);
            assertEquals("Temperature=30,00", values(press).get(2));
            assertEquals("High", EwonDataManager.sharedInstance.getAlarmStringFromArray(LogActivityTest.device(1001, "Press-01")));

            // A very-high alarm outranks a high or low one, whichever tag comes later.
            server.publishTag(1001, 3, 9000, "HighHigh");
            await(() -> alarms.get() == 2);
            server.publishTag(1001, 1, 2.0, "Low");
            await(() -> alarms.get() == 3);
            // Once "HighHigh" is recorded, the later "Low" value does not replace it.
            assertEquals("HighHigh", EwonDataManager.sharedInstance.getAlarmStringFromArray(LogActivityTest.device(1001, "Press-01")));
        } finally {
            SocketManager.sharedInstance.disconnectSocket();
            // The published values are put back so later tests start from Temperature 21.456 and
            // Cycles 1250 again.
            server.publishTag(1001, 1, 21.456, "None");
            server.publishTag(1001, 3, 1250, "None");
        }
    }

    @Test
    public void aLiveDataHostThatDoesNotAnswerIsReportedAndTriedAgain() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        StandIn.signIn("demo", "alice", "alice-pass");
        StorageManager.sharedInstance.setContext(context);
        // The real live-data host, kept to be restored in both finally blocks.
        String host = EwonDataManager.sharedInstance.urlAuth;
        // A host that takes each connection and drops it half a second later without a word: the
        // failure comes once the socket's lifecycle is listened to, as from a distant host.
        ServerSocket silentHost = new ServerSocket(0);
        Thread dropper = new Thread(() -> {
            while (!silentHost.isClosed()) {
                // try-with-resources closes each accepted connection after the pause; once the
                // socket is closed, accept throws, the catch swallows it and the loop ends.
                try (Socket connection = silentHost.accept()) {
                    Thread.sleep(500);
                } catch (Exception ignored) {
                }
            }
        });
        // A daemon thread does not keep the JVM alive after the tests.
        dropper.setDaemon(true);
        dropper.start();
        String silent = "localhost:" + silentHost.getLocalPort();
        AtomicReference<Object> auth = new AtomicReference<>();
        AuthTask.AuthTaskHandler authHandler = new AuthTask.AuthTaskHandler() {
            public void onSuccess(List<String> cookies) {
                auth.set(cookies);
            }

            public void onError(Exception e) {
                auth.set(e);
            }
        };
        try {
            EwonDataManager.sharedInstance.urlAuth = silent;
            SocketManager.sharedInstance.authForSocket(context, authHandler);
            await(() -> auth.get() != null);
            // Authentication against the silent host must end in onError, which stores an
            // Exception.
            assertTrue(auth.get() instanceof Exception);

            EwonDataManager.sharedInstance.urlAuth = host;
            auth.set(null);
            SocketManager.sharedInstance.authForSocket(context, authHandler);
            await(() -> auth.get() != null);
            // The cast holds because, with the real host, onSuccess stored the cookie list.
            SocketManager.sharedInstance.setCookieHeader((List<String>) auth.get());
            // The first connection finds no one; the one tried five seconds later reaches the host.
            EwonDataManager.sharedInstance.urlAuth = silent;
            // The first connection goes to the silent host; urlAuth is put back in finally before
            // the retry runs, so the retry reaches the real host.
            SocketManager.sharedInstance.connectSocket(handler, true);
        } finally {
            EwonDataManager.sharedInstance.urlAuth = host;
        }
        try {
            await(() -> {
                // Each poll moves the main looper's clock on by one second, so the delayed retry
                // runs without waiting five real seconds.
                ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
                return ewons.get() != null;
            });
            assertEquals(4, ewons.get().size());
        } finally {
            SocketManager.sharedInstance.disconnectSocket();
            silentHost.close();
        }
    }

    @Test
    public void aDeviceWithoutDescriptionOrWithFewerAttributesKeepsTheOthersListed() {
        SocketDataManager data = new SocketDataManager(SocketManager.sharedInstance, new SocketManager.SocketManagerHandler() {
            public void onSuccessEwon(ArrayList<EwonData> list) {
                ewons.set(list);
            }

            public void onSuccessKpis(ArrayList<EwonData> list, int ewonId) {
            }

            public void onError(Exception error) {
            }

            public void onSuccessAlarm() {
            }
        });
        // The first device has no description and a single custom attribute, the second a
        // description and three attributes; both must still be listed.
        data.parseResultJson("{\"links\": [{\"href\": \"/GET/ewons\"}], \"ewons\": ["
                + "{\"id\": 1, \"name\": \"A\", \"status\": \"online\", \"customAttributes\": [\"2\"]},"
                + "{\"id\": 2, \"name\": \"B\", \"status\": \"online\", \"description\": \"b\", \"customAttributes\": [\"0\", \"Gent\", \"BE\"]}]}");
        assertEquals(2, ewons.get().size());
    }
}
