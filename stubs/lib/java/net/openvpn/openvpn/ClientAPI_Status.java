// Stand-in for the native OpenVPN 3 core (a device-level engine that no registry serves): how a
// session ended; an empty status with no error is a clean end.
package net.openvpn.openvpn;

public class ClientAPI_Status {
    private final boolean error;
    private final String status;
    private final String message;

    ClientAPI_Status(boolean error, String status, String message) {
        this.error = error;
        this.status = status;
        this.message = message;
    }

    public boolean getError() {
        return error;
    }

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
