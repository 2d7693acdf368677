/*
 * Checks EwonDataManager's server calls against ApiServer: sign-in with and without a second
 * factor, the user, pools and devices it fills in, handling of a tunnel reported up with fields
 * missing, and the choice between UDP and TCP. Before each test the server is obtained from
 * StandIn and the application context is handed to the manager. The manager is a process-wide
 * singleton, so what one test signs in or sets stays in place until another test overwrites it,
 * which is why each test signs in for itself.
 */
package be.normero.ewon.business;

import static be.normero.ewon.StandIn.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.util.ReflectionHelpers;

import be.normero.ewon.StandIn;
import be.normero.ewon.business.models.EwonDevice;
import be.normero.ewon.ovpn.VpnProfile;
import be.normero.ewon.ovpn.VpnStatus;
import biz.belralia.talk2m.client.xmlrpc.Commons.exceptions.InvalidCredentials;
import biz.belralia.talk2m.client.xmlrpc.Commons.exceptions.InvalidSmsVerificationCode;
import biz.belralia.talk2m.client.xmlrpc.Commons.types.DeviceConnectionInfo;
import biz.belralia.talk2m.client.xmlrpc.Commons.types.DeviceInfo;
import biz.belralia.talk2m.client.xmlrpc.Commons.types.TwoStepAuthenticationInfo;
import biz.belralia.talk2m.client.xmlrpc.Commons.types.UserConnectionInfo;
import stubs.server.ApiServer;

/** Job 2's call and job 11's protocol choice, against the API server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class EwonDataManagerServerTest {

    /**
     * The same singleton the app uses, not a fresh instance, so its state is shared with other
     * tests.
     */
    private final EwonDataManager manager = EwonDataManager.sharedInstance;
    private ApiServer server;

    @Before
    public void start() throws Exception {
        server = StandIn.server();
        manager.setContext(RuntimeEnvironment.getApplication());
    }

    @Test
    public void signInFillsTheUserPoolsAndDevices() throws Exception {
        // signInOutcome gives "success" on a completed sign-in and otherwise the object handed to
        // the handler, which the tests below check by type.
        assertEquals("success", StandIn.signInOutcome("demo", "alice", "alice-pass", null));

        assertEquals("alice", manager.getCurrentUserInfo().getUserName());
        // This account has two device pools.
        assertEquals(2, manager.getDevicePoolInfoList().size());
        List<String> names = new ArrayList<>();
        for (EwonDevice device : manager.getEwons(-1)) {
            names.add(device.getInfo().getName());
        }
        // Sorted by name, and the disabled device (status 1) is left out.
        assertEquals(List.of("Boiler", "Conveyor", "Press-01"), names);
        // The first device of pool 101 carries "Plant A" as its first custom field.
        assertEquals("Plant A", manager.getEwons(101).get(0).getCustomFields().get(0).getValue());
    }

    @Test
    public void aWrongPasswordReachesTheHandlerAsInvalidCredentials() throws Exception {
        assertTrue(StandIn.signInOutcome("demo", "alice", "wrong", null) instanceof InvalidCredentials);
    }

    @Test
    public void aSecondFactorAccountGetsThePhoneTailsAndTheSentCodeSignsIn() throws Exception {
        // For an account with a second factor the first outcome is a TwoStepAuthenticationInfo,
        // not "success"; the cast fails the test otherwise.
        Object first = StandIn.signInOutcome("demo", "bob", "bob-pass", null);
        TwoStepAuthenticationInfo info = (TwoStepAuthenticationInfo) first;
        assertEquals("21", info.getPrimaryPhoneNumberTail());
        assertEquals("65", info.getBackupPhoneNumberTail());

        // Chooses a code sure to differ from the one the server sent to user 12: "0000", unless
        // that was the code sent, then "1111".
        String wrongCode = "0000".equals(server.smsCodeSentTo(12)) ? "1111" : "0000";
        assertTrue(StandIn.signInOutcome("demo", "bob", "bob-pass", wrongCode) instanceof InvalidSmsVerificationCode);
        // Trying again with the code the server sent completes the sign-in.
        assertEquals("success", StandIn.signInOutcome("demo", "bob", "bob-pass", server.smsCodeSentTo(12)));
        assertEquals("bob", manager.getCurrentUserInfo().getUserName());
    }

    @Test
    public void aTunnelUpWithFieldsMissingFromTheServerAnswers() throws Exception {
        assertEquals("success", StandIn.signInOutcome("demo", "alice", "alice-pass", null));
        // The user's connection info lists no connected devices at all.
        UserConnectionInfo info = new UserConnectionInfo();
        info.setConnectionStatus(3);
        info.setConnectedDeviceIds(null);
        // The crafted info is put into the private userConnectionInfo field by reflection, without
        // going through the server.
        ReflectionHelpers.setField(manager, "userConnectionInfo", info);
        // A null list of connected devices must read as not connected.
        assertFalse(manager.userIsCurrentlyConnected());

        // The tunnel comes up to a device whose status has no VPN address: it is closed again.
        DeviceInfo device = new DeviceInfo();
        device.setId(1001);
        // The buttons are blocked first, so their unblocking below shows that statusChanged has
        // finished handling the event.
        VpnStatus.setAreConnectButtonsBlocked(true);
        // An empty DeviceConnectionInfo gives the device no VPN address.
        manager.statusChanged("CONNECTED", new EwonDevice(device, new DeviceConnectionInfo(), null));
        await(() -> !VpnStatus.getAreConnectButtonsBlocked());
        Application app = RuntimeEnvironment.getApplication();
        // The close is requested by starting a service with the "disconnect_vpn_service" action,
        // which shows in the shadow's queue of started services.
        assertEquals("disconnect_vpn_service", Shadows.shadowOf(app).getNextStartedService().getAction());
    }

    /**
     * Sets whether the UDP probe is answered, allows both protocols, fetches the configuration for
     * the first device of pool 101 and returns its rendered text.
     */
    private String configWithBothProtocols(boolean probeAnswered) throws Exception {
        server.setProbeAnswered(probeAnswered);
        manager.setSupportedProtocols("BOTH");
        AtomicReference<VpnProfile> profile = new AtomicReference<>();
        manager.getOpenVpnConfigForEwonDevice(manager.getEwons(101).get(0), new EwonDataManager.FetchOpenVpnConfigHandler() {
            public void didSuccess(VpnProfile p) {
                profile.set(p);
            }

            public void didFail(Exception exception) {
                throw new AssertionError(exception);
            }
        });
        await(() -> profile.get() != null);
        return profile.get().getConfigFile(RuntimeEnvironment.getApplication(), false);
    }

    @Test
    public void theUdpProbeDecidesBetweenUdpAndTcp() throws Exception {
        assertEquals("success", StandIn.signInOutcome("demo", "alice", "alice-pass", null));
        try {
            assertTrue(configWithBothProtocols(true).contains("\nproto udp\nremote 127.0.0.1 " + server.port() + "\n"));
            assertTrue(configWithBothProtocols(false).contains("\nproto tcp-client\n"));
        } finally {
            // The probe is set back to answered, so later tests using the server get UDP answers
            // again.
            server.setProbeAnswered(true);
        }
    }
}
