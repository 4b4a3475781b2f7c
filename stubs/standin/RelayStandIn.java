/*
 * Stand-in for the chat SDK's relay: the socket.io server at relay.shop.example:2001 (namespace /shop) that
 * com.skplanet.ec2sdk.service.SocketService connects to (AppConfig.chatServiceUrl), which can't be had here. It is
 * served by netty-socketio on this machine, https with the stand-in certificate; StandInServer starts it.
 * A client logs in with the "control" login (device uuid and auth key): a login with an auth key is taken, one
 * without is refused (403, and the client asks its screen for a new login). A logged-in client's "message" is
 * stored with its time and relayed to every logged-in client, the writer too (its copy, found again by uuid, is
 * the writer's acknowledgement); its other controls (writing, block, delete ...) are relayed the same way. A
 * message or control before the login is refused with 403. The auth keys of the logins taken and the stored messages
 * are kept in order, for tests to read.
 */
package standin;

import com.corundumstudio.socketio.Configuration;
import com.corundumstudio.socketio.SocketIOClient;
import com.corundumstudio.socketio.SocketIONamespace;
import com.corundumstudio.socketio.SocketIOServer;
import java.io.FileInputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class RelayStandIn {
    public final List<String> logins = new CopyOnWriteArrayList<>();
    public final List<Map<String, Object>> messages = new CopyOnWriteArrayList<>();
    private final Set<UUID> loggedIn = ConcurrentHashMap.newKeySet();
    private final SocketIOServer server;
    private final SocketIONamespace shop;

    @SuppressWarnings({"unchecked", "rawtypes"})
    RelayStandIn(String keyStore, String password) throws IOException {
        Configuration config = new Configuration();
        config.setHostname("127.0.0.1");
        config.setPort(Integer.getInteger("standin.relay.port", 2001));
        config.getSocketConfig().setReuseAddress(true);
        if (keyStore != null) {
            config.setKeyStoreFormat("PKCS12");
            config.setKeyStore(new FileInputStream(keyStore));
            config.setKeyStorePassword(password);
            config.setSSLProtocol("TLS");
        }
        server = new SocketIOServer(config);
        shop = server.addNamespace("/shop");
        shop.addEventListener("control", Map.class, (client, data, ack) -> control(client, (Map<String, Object>) data));
        shop.addEventListener("message", Map.class, (client, data, ack) -> message(client, (Map<String, Object>) data));
        shop.addDisconnectListener(client -> loggedIn.remove(client.getSessionId()));
        server.start();
    }

    public void stop() {
        server.stop();
    }

    private void control(SocketIOClient client, Map<String, Object> data) {
        String control = String.valueOf(data.get("control"));
        if (control.equals("login")) {
            Object authKey = data.get("authkey");
            if (authKey == null || authKey.toString().isEmpty()) {
                client.sendEvent("control", answer(403, Map.of("control", control)));
                return;
            }
            loggedIn.add(client.getSessionId());
            logins.add(authKey.toString());
            client.sendEvent("control", answer(200, Map.of("control", control, "content", "OK")));
        } else if (loggedIn.contains(client.getSessionId())) {
            relay("control", data);
        } else {
            client.sendEvent("control", answer(403, Map.of("control", control)));
        }
    }

    private void message(SocketIOClient client, Map<String, Object> data) {
        if (!loggedIn.contains(client.getSessionId())) {
            client.sendEvent("control", answer(403, Map.of("control", "login")));
            return;
        }
        Map<String, Object> stored = new LinkedHashMap<>(data);
        stored.put("create_time", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()));
        messages.add(stored);
        relay("message", stored);
    }

    private void relay(String event, Map<String, Object> data) {
        for (SocketIOClient client : shop.getAllClients()) {
            if (loggedIn.contains(client.getSessionId())) {
                client.sendEvent(event, answer(200, data));
            }
        }
    }

    private static Map<String, Object> answer(int state, Map<String, Object> res) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("state", state);
        answer.put("res", res);
        return answer;
    }
}
