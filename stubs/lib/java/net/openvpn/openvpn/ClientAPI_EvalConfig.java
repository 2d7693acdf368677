// Stand-in for the native OpenVPN 3 core (a device-level engine that no registry serves): the
// result of checking a config.
package net.openvpn.openvpn;

public class ClientAPI_EvalConfig {
    private final boolean error;
    private final String message;

    ClientAPI_EvalConfig(boolean error, String message) {
        this.error = error;
        this.message = message;
    }

    public boolean getError() {
        return error;
    }

    public String getMessage() {
        return message;
    }
}
