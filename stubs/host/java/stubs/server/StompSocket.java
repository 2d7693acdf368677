// Part of the stand-in for the remote-access API server (see ApiServer): one STOMP 1.2 session over
// the live-data websocket. It answers SEND /GET/ewons and SEND /GET/ewon/{id}/tags on
// /user/queue/replies, and publishes tag values and alarms on /exchange/ewons/{id}.tags.{tagId}:
// the current one when a client subscribes, and each change ApiServer.publishTag makes.
package stubs.server;

import fi.iki.elonen.NanoHTTPD;
import fi.iki.elonen.NanoWSD;

import org.json.JSONObject;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import ua.naiksoftware.stomp.dto.StompMessage;

class StompSocket extends NanoWSD.WebSocket {

    private static final Pattern TAGS_REQUEST = Pattern.compile("/GET/ewon/(\\d+)/tags");
    private static final Pattern TAG_TOPIC = Pattern.compile("/exchange/ewons/(\\d+)\\.tags\\.(\\d+)");

    private final ApiServer server;
    /** The signed-in user of the session cookie; null closes the socket. */
    private final JSONObject user;
    /** destination -> subscription id. */
    private final Map<String, String> subscriptions = new ConcurrentHashMap<>();

    StompSocket(NanoHTTPD.IHTTPSession handshake, ApiServer server, JSONObject user) {
        super(handshake);
        this.server = server;
        this.user = user;
    }

    @Override
    protected void onOpen() {
        if (user == null) {
            try {
                close(NanoWSD.WebSocketFrame.CloseCode.PolicyViolation, "no live-data session", false);
            } catch (IOException ignored) {
            }
        }
    }

    @Override
    protected void onClose(NanoWSD.WebSocketFrame.CloseCode code, String reason, boolean initiatedByRemote) {
        server.closed(this);
    }

    @Override
    protected void onMessage(NanoWSD.WebSocketFrame frame) {
        for (String text : frame.getTextPayload().split("\0")) {
            StompMessage message = StompMessage.parse(text);
            if (message == null || user == null) {
                continue;
            }
            try {
                handle(message);
            } catch (Exception e) {
                Map<String, String> headers = new LinkedHashMap<>();
                headers.put("message", String.valueOf(e.getMessage()));
                send(new StompMessage("ERROR", headers, e.toString()));
            }
        }
    }

    private void handle(StompMessage message) throws Exception {
        // No receipt header is read here, so this stub never sends a RECEIPT frame, unlike STOMP
        // 1.2, where a server answers a client frame that carries a receipt header with RECEIPT.
        switch (message.getStompCommand()) {
            case "CONNECT":
            case "STOMP": {
                Map<String, String> headers = new LinkedHashMap<>();
                headers.put("version", "1.2");
                // The stand-in sends no heart-beats and does not ask for any.
                headers.put("heart-beat", "0,0");
                send(new StompMessage("CONNECTED", headers, null));
                break;
            }
            case "SUBSCRIBE": {
                String destination = message.findHeader("destination");
                subscriptions.put(destination, message.findHeader("id"));
                Matcher topic = TAG_TOPIC.matcher(destination);
                if (topic.matches()) {
                    publishTag(Integer.parseInt(topic.group(1)), Integer.parseInt(topic.group(2)));
                }
                break;
            }
            case "UNSUBSCRIBE":
                subscriptions.values().remove(message.findHeader("id"));
                break;
            case "SEND": {
                String destination = message.findHeader("destination");
                Matcher tags = TAGS_REQUEST.matcher(destination);
                if (destination.equals("/GET/ewons")) {
                    reply(server.data.ewonsReply(user));
                } else if (tags.matches()) {
                    reply(server.data.tagsReply(user, Integer.parseInt(tags.group(1))));
                }
                break;
            }
            case "DISCONNECT":
                close(NanoWSD.WebSocketFrame.CloseCode.NormalClosure, "disconnect", false);
                break;
            default:
                break;
        }
    }

    private void reply(JSONObject body) {
        deliver("/user/queue/replies", body);
    }

    void publishTag(int deviceId, int tagId) {
        try {
            deliver("/exchange/ewons/" + deviceId + ".tags." + tagId, server.data.tagUpdate(user, deviceId, tagId));
        } catch (Exception ignored) {
            // Not a tag of this user's account.
        }
    }

    private void deliver(String destination, JSONObject body) {
        String subscription = subscriptions.get(destination);
        if (subscription == null) {
            return;
        }
        Map<String, String> headers = new LinkedHashMap<>();
        headers.put("destination", destination);
        headers.put("subscription", subscription);
        headers.put("message-id", ApiData.randomToken());
        headers.put("content-type", "application/json");
        send(new StompMessage("MESSAGE", headers, body.toString()));
    }

    private void send(StompMessage message) {
        try {
            send(message.compile());
        } catch (IOException ignored) {
            // The client is gone; onClose follows.
        }
    }

    @Override
    protected void onPong(NanoWSD.WebSocketFrame pong) {
    }

    @Override
    protected void onException(IOException exception) {
        server.closed(this);
    }
}
