// Stand-in for the native OpenVPN 3 core (a device-level engine that no registry serves): the
// client configuration handed to eval_config.
package net.openvpn.openvpn;

public class ClientAPI_Config {
    private String content = "";

    public void setContent(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    /** The stand-in moves no packets, so it has nothing to compress. */
    public void setCompressionMode(String compressionMode) {
    }
}
