// Stand-in for the native OpenVPN 3 core (a device-level engine that no registry serves): one
// session event, such as CONNECTED or TRANSPORT_ERROR.
package net.openvpn.openvpn;

public class ClientAPI_Event {
    private final boolean error;
    private final String name;
    private final String info;

    ClientAPI_Event(boolean error, String name, String info) {
        this.error = error;
        this.name = name;
        this.info = info;
    }

    public boolean getError() {
        return error;
    }

    public String getName() {
        return name;
    }

    public String getInfo() {
        return info;
    }
}
