// Stand-in for the STOMP client library that SocketManager uses (not served by a registry): a
// STOMP 1.2 client over an OkHttp websocket, with RxJava 2 types for its lifecycle, its topics and
// its sends. Callbacks arrive on OkHttp's thread, as a real websocket client delivers them.
package ua.naiksoftware.stomp;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.processors.FlowableProcessor;
import io.reactivex.processors.PublishProcessor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import ua.naiksoftware.stomp.dto.LifecycleEvent;
import ua.naiksoftware.stomp.dto.StompMessage;

public class StompClient {

    private static final OkHttpClient HTTP = new OkHttpClient();

    private final String uri;
    private final Map<String, String> httpHeaders;
    private final FlowableProcessor<LifecycleEvent> lifecycle = PublishProcessor.<LifecycleEvent>create().toSerialized();
    private final FlowableProcessor<StompMessage> messages = PublishProcessor.<StompMessage>create().toSerialized();
    private final Map<String, String> topicIds = new ConcurrentHashMap<>();
    private PathMatcher pathMatcher = (topic, message) -> topic.equals(message.findHeader("destination"));
    private int clientHeartbeat;
    private int serverHeartbeat;
    private volatile WebSocket webSocket;
    private volatile WebSocket disconnected;
    private volatile boolean connected;
    private ScheduledExecutorService heartbeats;

    StompClient(String uri, Map<String, String> httpHeaders) {
        this.uri = uri;
        this.httpHeaders = httpHeaders;
    }

    /** How often this client offers to send heart-beats, in milliseconds. */
    public StompClient withClientHeartbeat(int ms) {
        clientHeartbeat = ms;
        return this;
    }

    /** How often this client asks the server for heart-beats, in milliseconds. */
    public StompClient withServerHeartbeat(int ms) {
        serverHeartbeat = ms;
        return this;
    }

    public void setPathMatcher(PathMatcher pathMatcher) {
        this.pathMatcher = pathMatcher;
    }

    public Flowable<LifecycleEvent> lifecycle() {
        return lifecycle;
    }

    public boolean isConnected() {
        return connected;
    }

    /**
     * Opens the websocket and sends CONNECT; lifecycle() reports OPENED once the server answers
     * CONNECTED.
     */
    public void connect() {
        Request.Builder request = new Request.Builder().url(uri);
        for (Map.Entry<String, String> header : httpHeaders.entrySet()) {
            request.header(header.getKey(), header.getValue());
        }
        webSocket = HTTP.newWebSocket(request.build(), new WebSocketListener() {
            @Override
            public void onOpen(WebSocket socket, Response response) {
                Map<String, String> headers = new LinkedHashMap<>();
                headers.put("accept-version", "1.2");
                headers.put("host", response.request().url().host());
                headers.put("heart-beat", clientHeartbeat + "," + serverHeartbeat);
                socket.send(new StompMessage("CONNECT", headers, null).compile());
            }

            @Override
            public void onMessage(WebSocket socket, String text) {
                // A client that was disconnected delivers nothing more.
                if (socket == disconnected) {
                    return;
                }
                for (String frame : text.split("\0")) {
                    StompMessage message = StompMessage.parse(frame);
                    if (message != null) {
                        received(message);
                    }
                }
            }

            @Override
            public void onClosed(WebSocket socket, int code, String reason) {
                if (socket != disconnected) {
                    closed();
                }
            }

            @Override
            public void onFailure(WebSocket socket, Throwable t, Response response) {
                // A socket that disconnect() already dropped reports nothing more.
                if (socket == disconnected) {
                    return;
                }
                connected = false;
                stopHeartbeats();
                lifecycle.onNext(new LifecycleEvent(LifecycleEvent.Type.ERROR, t instanceof Exception ? (Exception) t : new Exception(t)));
            }
        });
    }

    private void received(StompMessage message) {
        switch (message.getStompCommand()) {
            case "CONNECTED":
                connected = true;
                startHeartbeats(message.findHeader("heart-beat"));
                lifecycle.onNext(new LifecycleEvent(LifecycleEvent.Type.OPENED, null));
                break;
            case "MESSAGE":
                messages.onNext(message);
                break;
            case "ERROR":
                lifecycle.onNext(new LifecycleEvent(LifecycleEvent.Type.ERROR, new Exception(message.findHeader("message"))));
                break;
            default:
                break;
        }
    }

    /**
     * Heart-beats go out every max(what this client offers, what the server wants), when neither
     * is 0 (STOMP 1.2, heart-beating).
     */
    private void startHeartbeats(String serverHeader) {
        // Only outgoing heart-beats are sent; the server's heart-beats are never checked, so no
        // FAILED_SERVER_HEARTBEAT event can arise here as it can in the library.
        if (serverHeader == null || clientHeartbeat == 0) {
            return;
        }
        int wanted = Integer.parseInt(serverHeader.split(",")[1].trim());
        if (wanted == 0) {
            return;
        }
        long period = Math.max(clientHeartbeat, wanted);
        heartbeats = Executors.newSingleThreadScheduledExecutor();
        heartbeats.scheduleAtFixedRate(() -> {
            WebSocket socket = webSocket;
            if (socket != null) {
                socket.send("\n");
            }
        }, period, period, TimeUnit.MILLISECONDS);
    }

    private void stopHeartbeats() {
        if (heartbeats != null) {
            heartbeats.shutdownNow();
            heartbeats = null;
        }
    }

    private void closed() {
        boolean wasConnected = connected;
        connected = false;
        stopHeartbeats();
        if (wasConnected || webSocket != null) {
            webSocket = null;
            lifecycle.onNext(new LifecycleEvent(LifecycleEvent.Type.CLOSED, null));
        }
    }

    /**
     * Sends DISCONNECT and closes the websocket.
     */
    public void disconnect() {
        WebSocket socket = webSocket;
        if (socket != null) {
            disconnected = socket;
            socket.send(new StompMessage("DISCONNECT", new LinkedHashMap<>(), null).compile());
            socket.close(1000, "disconnect");
        }
        closed();
    }

    /**
     * The messages of a destination: SUBSCRIBE goes out on subscription, UNSUBSCRIBE on cancel.
     */
    public Flowable<StompMessage> topic(String destination) {
        // Each subscriber sends its own SUBSCRIBE, and the newest id replaces the earlier one in
        // topicIds; the library instead shares one subscribed stream per destination.
        return messages.filter(message -> pathMatcher.matches(destination, message))
                .doOnSubscribe(subscription -> {
                    String id = UUID.randomUUID().toString();
                    topicIds.put(destination, id);
                    Map<String, String> headers = new LinkedHashMap<>();
                    headers.put("id", id);
                    headers.put("destination", destination);
                    headers.put("ack", "auto");
                    sendFrame(new StompMessage("SUBSCRIBE", headers, null));
                })
                .doOnCancel(() -> {
                    String id = topicIds.remove(destination);
                    if (id != null && connected) {
                        Map<String, String> headers = new LinkedHashMap<>();
                        headers.put("id", id);
                        sendFrame(new StompMessage("UNSUBSCRIBE", headers, null));
                    }
                });
    }

    /** The subscription id of a destination, or null when it has none. */
    public String getTopicId(String destination) {
        return topicIds.get(destination);
    }

    public Completable send(String destination) {
        return send(destination, null);
    }

    public Completable send(String destination, String data) {
        return Completable.fromAction(() -> {
            Map<String, String> headers = new LinkedHashMap<>();
            headers.put("destination", destination);
            if (data != null) {
                headers.put("content-type", "application/json");
            }
            sendFrame(new StompMessage("SEND", headers, data));
        });
    }

    private void sendFrame(StompMessage message) {
        WebSocket socket = webSocket;
        // A send made before the connection is open fails with IllegalStateException, while the
        // library waits for the connection and then sends.
        if (socket == null || !socket.send(message.compile())) {
            throw new IllegalStateException("The STOMP connection is not open");
        }
    }
}
