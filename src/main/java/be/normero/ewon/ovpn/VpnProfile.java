package be.normero.ewon.ovpn;

import android.content.Context;

/**
 * What the VPN client needs to reach one device: the server endpoint and the user's certificate.
 * VpnProfileFactory builds it.
 */
public class VpnProfile {

    private final String deviceName;
    private final String remoteHost;
    private final int remotePort;
    private final boolean tcp;
    private final String ca;
    private final String cert;
    private final String key;

    VpnProfile(String deviceName, String remoteHost, int remotePort, boolean tcp, String ca, String cert, String key) {
        this.deviceName = deviceName;
        this.remoteHost = remoteHost;
        this.remotePort = remotePort;
        this.tcp = tcp;
        this.ca = ca;
        this.cert = cert;
        this.key = key;
    }

    /**
     * The OpenVPN client config, with the CA, certificate and key inline; null when the user has
     * no certificate.
     */
    public String getConfigFile(Context context, boolean forExport) {
        if (missing(ca) || missing(cert) || missing(key)) {
            return null;
        }
        return "# " + deviceName + "\n"
                + "client\n"
                + "dev tun\n"
                + "proto " + (tcp ? "tcp-client" : "udp") + "\n"
                + "remote " + remoteHost + " " + remotePort + "\n"
                + "nobind\n"
                + "persist-tun\n"
                + "<ca>\n" + ca.trim() + "\n</ca>\n"
                + "<cert>\n" + cert.trim() + "\n</cert>\n"
                + "<key>\n" + key.trim() + "\n</key>\n";
    }

    private static boolean missing(String pem) {
        return pem == null || pem.trim().isEmpty();
    }
}
