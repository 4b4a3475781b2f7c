// Stand-in for StompProtocolAndroid (NaikSoftware, served only from JitPack, not reachable here): makes
// a STOMP client over an OkHttp WebSocket.
package ua.naiksoftware.stomp;

import java.util.Map;

public class Stomp {
    public enum ConnectionProvider { OKHTTP, JWS }

    public static StompClient over(ConnectionProvider provider, String uri, Map<String, String> connectHttpHeaders) {
        return new StompClient(uri, connectHttpHeaders);
    }

    public static StompClient over(ConnectionProvider provider, String uri) {
        return over(provider, uri, null);
    }
}
