// Stand-in for the native OpenVPN 3 core (a device-level engine that no registry serves): one
// log line of the core.
package net.openvpn.openvpn;

public class ClientAPI_LogInfo {
    private final String text;

    ClientAPI_LogInfo(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
