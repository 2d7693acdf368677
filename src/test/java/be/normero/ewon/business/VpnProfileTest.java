package be.normero.ewon.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import be.normero.ewon.activity.LogActivityTest;
import be.normero.ewon.ovpn.VpnProfileFactory;
import biz.belralia.talk2m.client.xmlrpc.Commons.types.EndPoint;
import biz.belralia.talk2m.client.xmlrpc.Commons.types.UserCertificate;
import biz.belralia.talk2m.client.xmlrpc.Commons.types.VpnServerEndPointInfo;

/** Job 11's profile: the endpoint follows the allowed protocols, and the config follows it. */
@RunWith(RobolectricTestRunner.class)
public class VpnProfileTest {

    /**
     * Builds an endpoint map with the keys the EndPoint and VpnServerEndPointInfo constructors
     * read; the hostname is always "vpn.example".
     */
    private static Map<String, Object> endPoint(String ip, int protocol, int port) {
        Map<String, Object> map = new HashMap<>();
        map.put("hostname", "vpn.example");
        map.put("ip", ip);
        map.put("protocol", protocol);
        map.put("port", port);
        return map;
    }

    /**
     * Per the assertions below, protocol 0 renders as "proto udp" and protocol 1 as "proto
     * tcp-client".
     */
    private static final VpnServerEndPointInfo SERVER = new VpnServerEndPointInfo(new HashMap<String, Object>() {{
        put("id", 1);
        put("EndPoints", new Object[]{endPoint("127.0.0.2", 0, 1194), endPoint("127.0.0.3", 1, 443)});
    }});

    private static UserCertificate certificate() {
        UserCertificate certificate = new UserCertificate();
        certificate.setCa("CA-PEM");
        certificate.setCert("CERT-PEM");
        certificate.setPvk("KEY-PEM");
        return certificate;
    }

    /**
     * Builds a profile for device 7 and renders it; the result is null when no config can be
     * produced, as the last test shows.
     */
    private static String config(EndPoint endPoint, UserCertificate certificate) {
        return new VpnProfileFactory().build(LogActivityTest.device(7, "Plant"), endPoint, certificate)
                .getConfigFile(RuntimeEnvironment.getApplication(), false);
    }

    @Test
    public void tcpOnlyPicksTheTcpEndpointOfAUdpFirstList() {
        EndPoint endPoint = EwonDataManager.sharedInstance.getBestEndPoint(SERVER, Arrays.asList(1));
        String config = config(endPoint, certificate());

        assertTrue(config, config.contains("\nproto tcp-client\n"));
        assertTrue(config, config.contains("\nremote 127.0.0.3 443\n"));
        // The certificate's PEM text is placed inside a cert block of the config.
        assertTrue(config, config.contains("<cert>\nCERT-PEM\n</cert>"));
    }

    @Test
    public void bothProtocolsKeepTheServersOrder() {
        EndPoint endPoint = EwonDataManager.sharedInstance.getBestEndPoint(SERVER, Arrays.asList(1, 0));
        String config = config(endPoint, certificate());

        assertTrue(config, config.contains("\nproto udp\n"));
        assertTrue(config, config.contains("\nremote 127.0.0.2 1194\n"));
    }

    @Test
    public void noAllowedProtocolGivesNoEndpointAndNoCertificateNoConfig() {
        // Protocol 2 matches neither endpoint, so no endpoint is returned.
        assertNull(EwonDataManager.sharedInstance.getBestEndPoint(SERVER, Arrays.asList(2)));
        // An empty certificate gives no config text, even with a valid endpoint.
        assertNull(config(new EndPoint(endPoint("127.0.0.2", 0, 1194)), new UserCertificate()));
    }
}
