/*
 * Runs OpenVpnService against a loopback socket. Before each test a thread plays the far end: when
 * the first line starts with "CERT " it answers with a PUSH line giving an address and a route,
 * then keeps reading until the client leaves. config builds a TCP profile aimed at that port,
 * connectIntent carries it with the device, and a VpnStatus listener records every state the
 * service reports. The tests check the states on the way to CONNECTED, the address handed to the
 * tun builder, the disconnect, and the error screen shown for a bad or empty configuration.
 */
package be.normero.ewon.ovpn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.util.ReflectionHelpers;

import be.normero.ewon.activity.LogActivityTest;
import be.normero.ewon.alert.ErrorDialog;
import be.normero.ewon.business.models.EwonDevice;
import biz.belralia.talk2m.client.xmlrpc.Commons.types.EndPoint;
import biz.belralia.talk2m.client.xmlrpc.Commons.types.UserCertificate;

/** Job 11's tunnel: OpenVpnService runs Client and TunBuilder against the VPN core stand-in. */
@RunWith(RobolectricTestRunner.class)
public class OpenVpnServiceTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * States are added from the service's threads while the test reads them, so a copy-on-write
     * list is used.
     */
    private final List<String> states = new CopyOnWriteArrayList<>();
    private final VpnStatus.VpnStatusEwonListener recorder = new VpnStatus.VpnStatusEwonListener() {
        @Override
        public void statusChanged(String state, EwonDevice device) {
            states.add(state);
        }

        @Override
        public void deviceChanged(EwonDevice device) {
        }
    };
    private ServerSocket farEnd;

    @Before
    public void listen() throws Exception {
        // Listeners are registered on VpnStatus itself, so the listener is removed in close to
        // stop it filling this list in later tests.
        VpnStatus.addVpnStatusEwonListener(recorder);
        farEnd = new ServerSocket(0);
        // The far end takes the certificate, assigns an address and a route, then holds the link.
        Thread thread = new Thread(() -> {
            // Only one connection is accepted, enough for the single connect of a test.
            try (Socket socket = farEnd.accept()) {
                BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
                // The address and route are pushed only when the client's first line starts with
                // "CERT ".
                if (in.readLine().startsWith("CERT ")) {
                    OutputStream out = socket.getOutputStream();
                    out.write("PUSH ifconfig 10.8.0.6 255.255.255.0,route 192.168.1.0 255.255.255.0\n".getBytes(StandardCharsets.UTF_8));
                    out.flush();
                }
                while (in.readLine() != null) {
                    // holds the link until the client leaves
                }
            } catch (Exception ignored) {
            }
        });
        thread.setDaemon(true);
        thread.start();
    }

    @After
    public void close() throws Exception {
        VpnStatus.removeVpnStatusEwonListener(recorder);
        farEnd.close();
    }

    private String config() {
        EndPoint endPoint = new EndPoint(new HashMap<String, Object>() {{
            put("ip", "127.0.0.1");
            // Protocol 1 makes the profile use tcp-client, as VpnProfileTest shows.
            put("protocol", 1);
            put("port", farEnd.getLocalPort());
        }});
        UserCertificate certificate = new UserCertificate();
        certificate.setCa("CA-PEM");
        certificate.setCert("CERT-PEM");
        certificate.setPvk("KEY-PEM");
        return new VpnProfileFactory().build(LogActivityTest.device(7, "Plant"), endPoint, certificate).getConfigFile(app, false);
    }

    private Intent connectIntent(String config) {
        return new Intent(app, OpenVpnService.class).setAction("connect_vpn_service")
                .putExtra(app.getPackageName() + ".OVPNCONFIG", config)
                .putExtra("ewon_device", LogActivityTest.device(7, "Plant"));
    }

    /**
     * Polls the last state every 20 ms for up to 10 seconds; the final assertion then shows the
     * actual state if it never arrived.
     */
    private static void await(String state) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!state.equals(VpnStatus.getLastState()) && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        assertEquals(state, VpnStatus.getLastState());
    }

    @Test
    public void connectReachesConnectedAndDisconnectEndsIt() throws Exception {
        // create and startCommand with start id 1 hand the connect intent to the service.
        ServiceController<OpenVpnService> controller = Robolectric.buildService(OpenVpnService.class, connectIntent(config())).create().startCommand(0, 1);

        await("CONNECTED");
        assertEquals(Integer.valueOf(7), VpnStatus.getConnectedEwonDevice().getInfo().getId());
        // tunBuilder and its addressStr are private, so they are read by reflection.
        Object tunBuilder = ReflectionHelpers.getField(controller.get(), "tunBuilder");
        assertEquals("10.8.0.6/24", ReflectionHelpers.getField(tunBuilder, "addressStr"));
        // Only the presence of these states is checked, not their order; states is the assertion
        // message.
        assertTrue(states.toString(), states.containsAll(List.of("RESOLVE", "CONNECTING", "GET_CONFIG", "ASSIGN_IP")));

        // The disconnect goes to the same controller with start id 2, so it reaches the running
        // service.
        controller.withIntent(new Intent(app, OpenVpnService.class).setAction("disconnect_vpn_service")).startCommand(0, 2);

        // Checked straight after startCommand with no waiting, so DISCONNECTED and the cleared
        // device must already be set when the command returns.
        assertTrue(states.toString(), states.contains("DISCONNECTED"));
        assertNull(VpnStatus.getConnectedEwonDevice());
    }

    @Test
    public void aBadOrEmptyConfigOpensTheErrorDialog() {
        // A config with no remote line opens ErrorDialog with a message that mentions "no remote".
        Robolectric.buildService(OpenVpnService.class, connectIntent("client\nproto udp\n")).create().startCommand(0, 1);
        Intent error = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals(ErrorDialog.class.getName(), error.getComponent().getClassName());
        assertTrue(error.getStringExtra("error_message"), error.getStringExtra("error_message").contains("no remote"));

        // An empty config gets its own fixed message instead of a parser error.
        Robolectric.buildService(OpenVpnService.class, connectIntent("")).create().startCommand(0, 1);
        assertEquals("It seems that your VPN Config is empty !", Shadows.shadowOf(app).getNextStartedActivity().getStringExtra("error_message"));
    }
}
