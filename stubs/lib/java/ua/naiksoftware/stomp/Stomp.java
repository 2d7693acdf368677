// Stand-in for the STOMP client library that SocketManager uses (not served by a registry): the
// entry point that builds a client over a websocket.
package ua.naiksoftware.stomp;

import java.util.Map;

public class Stomp {

    public enum ConnectionProvider {
        OKHTTP
    }

    /**
     * A client for the STOMP endpoint at uri; the headers go with the websocket's HTTP handshake.
     */
    public static StompClient over(ConnectionProvider provider, String uri, Map<String, String> connectHttpHeaders) {
        return new StompClient(uri, connectHttpHeaders);
    }
}
