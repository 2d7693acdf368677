// Stand-in for the STOMP client library that SocketManager uses (not served by a registry):
// decides which topic a received message belongs to.
package ua.naiksoftware.stomp;

import ua.naiksoftware.stomp.dto.StompMessage;

public interface PathMatcher {
    boolean matches(String topic, StompMessage message);
}
