/*
 * Drives the device-details screen through connecting, disconnecting, a refused configuration, a
 * link dropped in the background, a connection held by another client, and the session log, all
 * inside Robolectric. Each test signs in and opens the device list in setup, then reaches one
 * device's details through the list's own navigation. Robolectric does not run the services the
 * app starts, so waitFor hands every queued service intent to one shared OpenVpnService controller
 * on each poll, letting the tunnel move forward while a condition is awaited. Teardown waits until
 * the VPN is neither connected nor connecting, then resets the static VpnStatus flags and the
 * shared EwonDataManager protocol setting, which would otherwise carry into the next test.
 */
package be.normero.ewon.activity;

import static be.normero.ewon.StandIn.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import be.normero.ewon.StandIn;
import be.normero.ewon.business.EwonDataManager;
import be.normero.ewon.business.models.EwonDetail;
import be.normero.ewon.business.models.EwonDevice;
import be.normero.ewon.business.models.EwonLog;
import be.normero.ewon.ovpn.OpenVpnService;
import be.normero.ewon.ovpn.VpnProfile;
import be.normero.ewon.ovpn.VpnStatus;
import biz.belralia.talk2m.client.xmlrpc.Commons.types.DeviceConnectionInfo;
import biz.belralia.talk2m.client.xmlrpc.Commons.types.UserConnectionInfo;
import net.openvpn.openvpn.ClientAPI_Config;
import net.openvpn.openvpn.ClientAPI_OpenVPNClient;
import net.openvpn.openvpn.ClientAPI_Status;
import se.hms.ewon.talk2m.eCatcher.R;

/** Jobs 11 and 12: a VPN to a device from its details, and its log, against the stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class VpnConnectionTest {

    /**
     * Application whose shadow holds the queue of started services and gives access to the
     * notification and clipboard services used below.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityController<EwonsListActivity> list;
    private ActivityController<EwonDetailsActivity> details;
    /**
     * Null until runStartedServices meets the first queued intent; it is then reused, so connect
     * and disconnect commands reach the same service instance.
     */
    private ServiceController<OpenVpnService> vpn;
    /**
     * Raised before each startCommand, so the first command gets start id 1 and every later one a
     * higher id.
     */
    private int startId;

    @Before
    public void openTheList() throws Exception {
        // Signing in first fills EwonDataManager with the devices that the list shows and that
        // openDetails searches.
        StandIn.signIn("demo", "alice", "alice-pass");
        list = Robolectric.buildActivity(EwonsListActivity.class).setup();
    }

    @After
    public void closeEverything() throws Exception {
        // Only openDetails sets details, so tests that never open a device skip this teardown.
        if (details != null) {
            details.pause().stop().destroy();
        }
        StandIn.closeList(list);
        // waitFor is used rather than a bare await so that any disconnect intent queued while the
        // screens close still reaches the service; otherwise the loop could wait on a tunnel that
        // nothing is taking down.
        waitFor(() -> !VpnStatus.getLastState().equals("CONNECTED") && !EwonDetail.stateIsConnecting(VpnStatus.getLastState()));
        // These are static settings that survive between tests; "BOTH" undoes the TCP-only setting
        // that some tests make.
        VpnStatus.setCurrentEwonDevice(null);
        VpnStatus.setAreConnectButtonsBlocked(false);
        EwonDataManager.sharedInstance.setSupportedProtocols("BOTH");
    }

    /** The system's part: the services the app starts run in one OpenVpnService. */
    private void runStartedServices() {
        Intent intent;
        // getNextStartedService removes the intent from the shadow's queue, so each intent is
        // delivered once, and the loop runs until the queue is empty.
        while ((intent = Shadows.shadowOf(app).getNextStartedService()) != null) {
            if (vpn == null) {
                vpn = Robolectric.buildService(OpenVpnService.class, intent).create();
            } else {
                // withIntent swaps the intent for the next command on the existing controller
                // instead of building a second service.
                vpn.withIntent(intent);
            }
            vpn.startCommand(0, ++startId);
        }
    }

    private void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Draining started services on every poll lets a chain of service starts move forward
        // while the condition is checked.
        await(() -> {
            runStartedServices();
            return condition.getAsBoolean();
        });
    }

    private EwonDetailsActivity openDetails(int deviceId) {
        // Every device from getEwons(-1) is scanned, and the one with the given id is opened
        // through displayDetailActivity, the same path the list uses for a tap.
        for (EwonDevice device : EwonDataManager.sharedInstance.getEwons(-1)) {
            if (device.getInfo().getId() == deviceId) {
                list.get().displayDetailActivity(device);
            }
        }
        // The intent the list started is replayed into a new controller, so the details screen
        // gets the same extras as in the app; setup takes it through create, start and resume.
        details = Robolectric.buildActivity(EwonDetailsActivity.class, Shadows.shadowOf(list.get()).getNextStartedActivity()).setup();
        return details.get();
    }

    private static View deviceCell(EwonDetailsActivity activity) {
        // Row 0 of the details list holds the device cell with the connect button.
        ListView rows = activity.findViewById(R.id.ewon_details_list);
        // The adapter is asked for row 0 with no view to reuse, so the view reflects the adapter's
        // data at that moment; callers ask again after a state change instead of keeping an old
        // view.
        return rows.getAdapter().getView(0, null, rows);
    }

    /** Whether the server lists the user among the device's connected users. */
    private static boolean serverSaysConnected(int deviceId, int userId) throws InterruptedException {
        // The handler answers asynchronously; the AtomicReference carries the answer back to the
        // test thread, and await spins until it is set.
        AtomicReference<DeviceConnectionInfo> info = new AtomicReference<>();
        EwonDataManager.sharedInstance.deviceConnectionStatus(deviceId, new EwonDataManager.EwonDataManagerDeviceConnectionHandler() {
            public void didSuccess(DeviceConnectionInfo deviceConnectionInfo) {
                info.set(deviceConnectionInfo);
            }

            public void didFail(Exception exception) {
                throw new AssertionError(exception);
            }
        });
        await(() -> info.get() != null);
        // True when userId is among the user ids the server gives as connected to deviceId.
        return info.get().getConnectedUserIds().contains(userId);
    }

    private void connect(EwonDetailsActivity activity) throws Exception {
        // A click on the cell's button starts the connection attempt.
        deviceCell(activity).findViewById(R.id.cell_device_button).performClick();
        // The system asks the user's consent to the VPN; the user gives it.
        waitFor(() -> Shadows.shadowOf(activity).peekNextStartedActivity() != null);
        Intent consent = Shadows.shadowOf(activity).getNextStartedActivity();
        // receiveResult hands RESULT_OK back to the activity for that request, as if the user had
        // accepted.
        Shadows.shadowOf(activity).receiveResult(consent, Activity.RESULT_OK, null);
        waitFor(() -> VpnStatus.getLastState().equals("CONNECTED"));
        // Waiting for the buttons to unblock as well as for CONNECTED makes sure the screen has
        // finished handling the connection before a test clicks again.
        waitFor(() -> !VpnStatus.getAreConnectButtonsBlocked());
    }

    @Test
    public void connectThenDisconnectFromTheDetails() throws Exception {
        // Device 1001 is the one shown as "Press-01" in the banners below.
        EwonDetailsActivity activity = openDetails(1001);
        connect(activity);

        TextView banner = activity.findViewById(R.id.ewon_details_status_text);
        waitFor(() -> banner.getText().toString().equals(app.getString(R.string.connected_to) + " \"Press-01\""));
        // User 11 must be listed by the server as connected to device 1001 once the tunnel is up.
        assertTrue(serverSaysConnected(1001, 11));
        // The cell's button turns into a disconnect button only once the screen has taken in the
        // connected state.
        waitFor(() -> app.getString(R.string.bt_disconnect).equals(((TextView) deviceCell(activity).findViewById(R.id.cell_device_button)).getText().toString()));

        deviceCell(activity).findViewById(R.id.cell_device_button).performClick();
        // button1 is the dialog's positive button, which confirms the disconnect.
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        waitFor(() -> banner.getText().toString().equals(app.getString(R.string.disconnected_from) + " \"Press-01\""));
        waitFor(() -> !VpnStatus.getAreConnectButtonsBlocked());
        // After disconnecting, the server must no longer list user 11 on the device.
        assertFalse(serverSaysConnected(1001, 11));
    }

    @Test
    public void aConnectionWhoseConfigurationIsRefusedGoesBackToConnect() throws Exception {
        EwonDetailsActivity activity = openDetails(1001);
        // The session has ended on the server, so it refuses the VPN configuration.
        ReflectionHelpers.setField(EwonDataManager.sharedInstance, "authToken", "ended");
        deviceCell(activity).findViewById(R.id.cell_device_button).performClick();
        // Right after the click, before any configuration comes back, the state is already
        // CONNECTING.
        assertEquals("CONNECTING", VpnStatus.getLastState());
        // An empty last state shows the attempt was given up; the buttons must then be free and
        // the label back to connect.
        waitFor(() -> VpnStatus.getLastState().isEmpty());
        assertFalse(VpnStatus.getAreConnectButtonsBlocked());
        assertEquals(app.getString(R.string.bt_connect), ((TextView) deviceCell(activity).findViewById(R.id.cell_device_button)).getText().toString());
    }

    @Test
    public void theLinkDroppingWhileInTheBackgroundPostsANotification() throws Exception {
        // TCP, so that the dropped link shows at once.
        EwonDataManager.sharedInstance.setSupportedProtocols("TCP");
        EwonDetailsActivity activity = openDetails(1001);
        connect(activity);
        // Pausing sends the details screen to the background, the condition under which the drop
        // is expected to be reported by notification.
        details.pause();

        // The user's tunnel is closed on the server, as from another place.
        EwonDataManager.sharedInstance.closeUserConnection(new EwonDataManager.EwonDataManagerUserHandler() {
            public void didSuccess(UserConnectionInfo info) {
            }

            public void didFail(Exception exception) {
                throw new AssertionError(exception);
            }
        });
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Exactly one notification is expected, so any other notification posted in the meantime
        // also fails this wait.
        waitFor(() -> Shadows.shadowOf(notifications).size() == 1);
        Notification posted = Shadows.shadowOf(notifications).getAllNotifications().get(0);
        assertEquals(app.getString(R.string.noti_title), Shadows.shadowOf(posted).getContentTitle().toString());
        // Tapping it opens the list, told that the VPN was disconnected.
        assertTrue(Shadows.shadowOf(posted.contentIntent).getSavedIntent().getBooleanExtra("vpn_disconnected", false));
        // Resumed again so that teardown's pause, stop and destroy start from the resumed state.
        details.resume();
    }

    @Test
    public void aConnectionElsewhereIsClosedOnRequestBeforeConnecting() throws Exception {
        // Another client of the same user holds a tunnel, with the certificate of this sign-in.
        EwonDataManager.sharedInstance.setSupportedProtocols("TCP");
        // The configuration for the same device is fetched and rendered as text, to run a second
        // client outside the app with the certificate of this sign-in.
        AtomicReference<String> config = new AtomicReference<>();
        // The second device of pool 101, in the order getEwons gives.
        EwonDevice press = EwonDataManager.sharedInstance.getEwons(101).get(1);
        EwonDataManager.sharedInstance.getOpenVpnConfigForEwonDevice(press, new EwonDataManager.FetchOpenVpnConfigHandler() {
            public void didSuccess(VpnProfile profile) {
                config.set(profile.getConfigFile(RuntimeEnvironment.getApplication(), false));
            }

            public void didFail(Exception exception) {
                throw new AssertionError(exception);
            }
        });
        await(() -> config.get() != null);
        // A bare client whose tun-builder callbacks all accept and whose establish returns 0,
        // enough for connect() to run without a real network interface.
        ClientAPI_OpenVPNClient elsewhere = new ClientAPI_OpenVPNClient() {
            @Override
            public boolean tun_builder_new() {
                return true;
            }

            @Override
            public boolean tun_builder_add_address(String address, int prefixLength, String gateway, boolean ipv6, boolean net30) {
                return true;
            }

            @Override
            public boolean tun_builder_add_route(String address, int prefixLength, boolean ipv6) {
                return true;
            }

            @Override
            public boolean tun_builder_add_dns_server(String address, boolean ipv6) {
                return true;
            }

            @Override
            public boolean tun_builder_set_mtu(int mtu) {
                return true;
            }

            @Override
            public boolean tun_builder_set_session_name(String name) {
                return true;
            }

            @Override
            public int tun_builder_establish() {
                return 0;
            }
        };
        ClientAPI_Config elsewhereConfig = new ClientAPI_Config();
        elsewhereConfig.setContent(config.get());
        // eval_config must accept the fetched configuration before connecting.
        assertFalse(elsewhere.eval_config(elsewhereConfig).getError());
        AtomicReference<ClientAPI_Status> elsewhereEnd = new AtomicReference<>();
        // connect() blocks for the whole session, so it runs on its own thread; its final status
        // is stored when the session ends.
        Thread thread = new Thread(() -> elsewhereEnd.set(elsewhere.connect()));
        thread.start();
        AtomicInteger status = new AtomicInteger();
        // Asks the server up to 50 times for user 11's connection until its status is 3; status
        // goes back to 0 each round so await waits for the new answer, and -1 records any other
        // status. If all tries run out, the loop just ends and the banner wait below is what
        // fails.
        for (int tries = 0; tries < 50 && status.get() != 3; tries++) {
            status.set(0);
            EwonDataManager.sharedInstance.getUserConnection(11, new EwonDataManager.EwonDataManagerUserHandler() {
                public void didSuccess(UserConnectionInfo info) {
                    status.set(info.getConnectionStatus() == 3 ? 3 : -1);
                }

                public void didFail(Exception exception) {
                    throw new AssertionError(exception);
                }
            });
            await(() -> status.get() != 0);
        }

        EwonDetailsActivity activity = openDetails(1001);
        TextView banner = activity.findViewById(R.id.ewon_details_status_text);
        // The details screen sees the user's existing connection and shows it in the banner.
        waitFor(() -> banner.getText().toString().equals(app.getString(R.string.user_already_connected)));
        deviceCell(activity).findViewById(R.id.cell_device_button).performClick();
        Dialog prompt = ShadowDialog.getLatestDialog();
        // The positive button asks for the connection held elsewhere to be closed.
        prompt.findViewById(android.R.id.button1).performClick();
        waitFor(() -> elsewhereEnd.get() != null);
        // The other client's connect() must end without an error once the server closes its
        // session.
        assertFalse(elsewhereEnd.get().getError());
        waitFor(() -> !VpnStatus.getAreConnectButtonsBlocked());

        // With the other connection gone, a normal connect must now succeed.
        connect(activity);
        assertTrue(serverSaysConnected(1001, 11));
    }

    @Test
    public void theLogOfTheSessionIsListedNewestFirstAndShared() throws Exception {
        EwonDetailsActivity activity = openDetails(1001);
        connect(activity);
        // Delivers any service starts left from connecting before the screen is told to
        // disconnect.
        runStartedServices();
        // disconnectService is called on the activity directly, with no confirmation dialog.
        activity.disconnectService();
        // An empty last state shows the tunnel is down and the session's log is complete.
        waitFor(() -> VpnStatus.getLastState().isEmpty());

        activity.findViewById(R.id.ewon_details_log_button).performClick();
        // The log screen is built from the intent the details screen started.
        LogActivity log = Robolectric.buildActivity(LogActivity.class, Shadows.shadowOf(activity).getNextStartedActivity()).setup().get();
        ListView lines = log.findViewById(R.id.activity_logs_list);
        // At least four lines are expected; index 0 holds the newest line and the last index the
        // oldest.
        assertTrue(lines.getAdapter().getCount() >= 4);
        EwonLog newest = (EwonLog) lines.getAdapter().getItem(0);
        EwonLog oldest = (EwonLog) lines.getAdapter().getItem(lines.getAdapter().getCount() - 1);
        // The title is passed as the assertion message, so a failure shows the actual line.
        assertTrue(newest.getTitle(), newest.getTitle().startsWith("Session ended"));
        assertTrue(oldest.getTitle(), oldest.getTitle().startsWith("Contacting 127.0.0.1"));

        // Clicking the first row opens a dialog with a copy button.
        lines.performItemClick(null, 0, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.alert_custom_copy_bt).performClick();
        // The clipboard's first item must hold the newest line's title.
        assertEquals(newest.getTitle(), ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString());

        LogActivityTest.forgetSharedFolders();
        log.findViewById(R.id.activity_logs_share).performClick();
        // Sharing starts a chooser, and the ACTION_SEND intent sits inside it under EXTRA_INTENT.
        Intent chooser = Shadows.shadowOf(log).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The shared file must be a content URI served under the app's own authority.
        Uri file = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", file.getScheme());
        assertEquals("be.normero.ewon", file.getAuthority());
    }
}
