package be.normero.ewon.business;

import biz.belralia.talk2m.client.xmlrpc.XmlRpcClient;

import java.net.MalformedURLException;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;

/**
 * Each constant holds the path that client() appends to the clientServices base address of the
 * API host (EwonDataManager.talk2mHostname).
 */
public enum XmlRpcRoute {
    session("Session/index.php"),
    devices("Devices/index.php"),
    connections("Connections/index.php");

    private final String value;

    private XmlRpcRoute(String value) {
        this.value = value;
    }

    /**
     * Builds a new client on every call, so nothing is shared between calls.
     */
    public XmlRpcClient client() throws NoSuchAlgorithmException, KeyManagementException, MalformedURLException {
        return new XmlRpcClient("https://" + EwonDataManager.talk2mHostname + "/clientServices/" + value,
                "eCatcherAndroid/1.0", "en");
    }
}
