// Stand-in for the native OpenVPN 3 core (a device-level engine that no registry serves): the
// client configuration handed to eval_config.
package net.openvpn.openvpn;

public class ClientAPI_Config {
    private String content = "";
    private String compressionMode = "";

    public void setContent(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    public void setCompressionMode(String compressionMode) {
        this.compressionMode = compressionMode;
    }
}
