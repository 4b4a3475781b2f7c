// Stand-in for StompProtocolAndroid (NaikSoftware, served only from JitPack, not reachable here): a
// STOMP 1.2 client over an OkHttp WebSocket. connect() opens the socket and sends CONNECT; CONNECTED
// is reported as OPENED with the handshake response headers, and the topics asked for are subscribed
// then. MESSAGE frames go to the topic streams by destination. Heart-beats are sent at the client
// interval; silence longer than three server intervals is reported as FAILED_SERVER_HEARTBEAT.
package ua.naiksoftware.stomp;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.processors.PublishProcessor;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import ua.naiksoftware.stomp.dto.LifecycleEvent;
import ua.naiksoftware.stomp.dto.StompHeader;
import ua.naiksoftware.stomp.dto.StompMessage;

/**
 * Keeps each topic() subscription id in a map shared with the CONNECTED handler, which sends
 * SUBSCRIBE for every entry, so topics asked for before connect() are subscribed on the server as
 * soon as CONNECTED arrives. Ids are numbered from 0 upwards per client. disconnect(), a normal
 * socket close and a socket failure all end in closed(), which stops the heartbeat executor and
 * clears the socket, so any later send() is silently dropped. closed() passes on CLOSED only when
 * the client was connected, but passes on ERROR in every case.
 */
public class StompClient {
    private final String uri;
    private final Map<String, String> httpHeaders;
    private final PublishProcessor<LifecycleEvent> lifecycle = PublishProcessor.create();
    private final PublishProcessor<StompMessage> messages = PublishProcessor.create();
    private final Map<String, String> subscriptions = new ConcurrentHashMap<>();
    private final AtomicInteger nextId = new AtomicInteger();
    private int clientHeartbeat = 10000;
    private int serverHeartbeat = 10000;
    private volatile WebSocket socket;
    private volatile boolean connected;
    private volatile long lastReceived;
    private ScheduledExecutorService heartbeats;
    private HandshakeHeaders handshake;

    StompClient(String uri, Map<String, String> httpHeaders) {
        this.uri = uri;
        this.httpHeaders = httpHeaders;
    }

    public StompClient withClientHeartbeat(int ms) {
        clientHeartbeat = ms;
        return this;
    }

    public StompClient withServerHeartbeat(int ms) {
        serverHeartbeat = ms;
        return this;
    }

    public Flowable<LifecycleEvent> lifecycle() {
        return lifecycle;
    }

    public boolean isConnected() {
        return connected;
    }

    /** Messages of one destination. Subscribes on the server now or, if not connected yet, on CONNECTED. */
    public Flowable<StompMessage> topic(String destination) {
        return Flowable.<StompMessage>create(emitter -> {
            String id = String.valueOf(nextId.getAndIncrement());
            subscriptions.put(id, destination);
            if (connected) sendSubscribe(id, destination);
            io.reactivex.disposables.Disposable d = messages
                .filter(m -> destination.equals(m.findHeader("destination")) || id.equals(m.findHeader("subscription")))
                .subscribe(emitter::onNext, emitter::onError);
            emitter.setCancellable(() -> {
                d.dispose();
                subscriptions.remove(id);
                if (connected) send(new StompMessage("UNSUBSCRIBE", list(new StompHeader("id", id)), null));
            });
        }, BackpressureStrategy.BUFFER);
    }

    public void connect(List<StompHeader> headers) {
        Request.Builder request = new Request.Builder().url(uri);
        if (httpHeaders != null) {
            for (Map.Entry<String, String> e : httpHeaders.entrySet()) {
                if (e.getValue() != null) request.addHeader(e.getKey(), e.getValue());
            }
        }
        socket = new OkHttpClient().newWebSocket(request.build(), new WebSocketListener() {
            @Override
            public void onOpen(WebSocket webSocket, Response response) {
                handshake = new HandshakeHeaders(response);
                List<StompHeader> connect = list(new StompHeader("accept-version", "1.1,1.2"),
                    new StompHeader("heart-beat", clientHeartbeat + "," + serverHeartbeat));
                if (headers != null) connect.addAll(headers);
                send(new StompMessage("CONNECT", connect, null));
            }

            @Override
            public void onMessage(WebSocket webSocket, String text) {
                lastReceived = System.currentTimeMillis();
                StompMessage message = StompMessage.from(text);
                if (message == null) return;
                if ("CONNECTED".equals(message.getStompCommand())) {
                    connected = true;
                    for (Map.Entry<String, String> s : subscriptions.entrySet()) sendSubscribe(s.getKey(), s.getValue());
                    startHeartbeats();
                    LifecycleEvent opened = new LifecycleEvent(LifecycleEvent.Type.OPENED);
                    if (handshake != null) handshake.copyTo(opened);
                    lifecycle.onNext(opened);
                } else if ("MESSAGE".equals(message.getStompCommand())) {
                    messages.onNext(message);
                } else if ("ERROR".equals(message.getStompCommand())) {
                    lifecycle.onNext(new LifecycleEvent(LifecycleEvent.Type.ERROR, new Exception(message.getPayload())));
                }
            }

            @Override
            public void onClosed(WebSocket webSocket, int code, String reason) {
                closed(new LifecycleEvent(LifecycleEvent.Type.CLOSED));
            }

            @Override
            public void onFailure(WebSocket webSocket, Throwable t, Response response) {
                closed(new LifecycleEvent(LifecycleEvent.Type.ERROR, t instanceof Exception ? (Exception) t : new Exception(t)));
            }
        });
    }

    public void disconnect() {
        WebSocket s = socket;
        if (s != null) {
            if (connected) send(new StompMessage("DISCONNECT", new ArrayList<>(), null));
            s.close(1000, null);
        }
        closed(new LifecycleEvent(LifecycleEvent.Type.CLOSED));
    }

    private synchronized void closed(LifecycleEvent event) {
        if (heartbeats != null) heartbeats.shutdownNow();
        heartbeats = null;
        boolean was = connected || event.getType() == LifecycleEvent.Type.ERROR;
        connected = false;
        socket = null;
        if (was) lifecycle.onNext(event);
    }

    private synchronized void startHeartbeats() {
        if (heartbeats != null) heartbeats.shutdownNow();
        heartbeats = Executors.newSingleThreadScheduledExecutor();
        lastReceived = System.currentTimeMillis();
        if (clientHeartbeat > 0) {
            heartbeats.scheduleAtFixedRate(() -> {
                WebSocket s = socket;
                if (s != null) s.send("\n");
            }, clientHeartbeat, clientHeartbeat, TimeUnit.MILLISECONDS);
        }
        if (serverHeartbeat > 0) {
            heartbeats.scheduleAtFixedRate(() -> {
                if (connected && System.currentTimeMillis() - lastReceived > 3L * serverHeartbeat) {
                    lifecycle.onNext(new LifecycleEvent(LifecycleEvent.Type.FAILED_SERVER_HEARTBEAT));
                    lastReceived = System.currentTimeMillis();
                }
            }, serverHeartbeat, serverHeartbeat, TimeUnit.MILLISECONDS);
        }
    }

    private void sendSubscribe(String id, String destination) {
        send(new StompMessage("SUBSCRIBE", list(new StompHeader("id", id), new StompHeader("destination", destination)), null));
    }

    private void send(StompMessage message) {
        WebSocket s = socket;
        if (s != null) s.send(message.compile());
    }

    private static List<StompHeader> list(StompHeader... headers) {
        List<StompHeader> l = new ArrayList<>();
        for (StompHeader h : headers) l.add(h);
        return l;
    }

    /** The headers of the HTTP upgrade response, kept until CONNECTED arrives. */
    private static final class HandshakeHeaders {
        private final okhttp3.Headers headers;

        HandshakeHeaders(Response response) {
            headers = response.headers();
        }

        void copyTo(LifecycleEvent event) {
            for (String name : headers.names()) event.getHandshakeResponseHeaders().put(name, headers.get(name));
        }
    }
}
