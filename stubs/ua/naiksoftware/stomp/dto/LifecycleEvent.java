// Stand-in for StompProtocolAndroid (NaikSoftware, served only from JitPack, not reachable here): a
// change of the connection's state, with the headers of the WebSocket handshake response.
package ua.naiksoftware.stomp.dto;

import java.util.TreeMap;

public class LifecycleEvent {
    public enum Type { OPENED, CLOSED, ERROR, FAILED_SERVER_HEARTBEAT }

    private final Type type;
    private final Exception exception;
    private final TreeMap<String, String> handshakeResponseHeaders = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);

    public LifecycleEvent(Type type) {
        this(type, null);
    }

    public LifecycleEvent(Type type, Exception exception) {
        this.type = type;
        this.exception = exception;
    }

    public Type getType() { return type; }

    public Exception getException() { return exception; }

    public TreeMap<String, String> getHandshakeResponseHeaders() { return handshakeResponseHeaders; }
}
