/*
 * Stand-in for the app's servers: m.shop.example, its stage host and the other *.example hosts, which can't be
 * had here. It answers on this machine only: each request is answered from the data files of a run or test,
 * <data>/<host>/<path> (a path ending in "/", or naming a folder, reads its "index"), GET and POST alike; a missing
 * file is a 404.
 * The host names reach it through the JVM's hosts file (-Djdk.net.hosts.file, made by scripts/standin.sh),
 * https with the certificate that scripts/standin.sh makes and the JVM trusts (-Djavax.net.ssl.trustStore).
 * Requests are kept in order, for tests to read. The traffic queue's host (queue.example) is answered by
 * QueueStandIn, which keeps its tickets; the chat relay (relay.shop.example:2001) by RelayStandIn.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class StandInServer {
    private static StandInServer running;

    public final List<String> requests = new CopyOnWriteArrayList<>();
    public RelayStandIn relay;
    private final File data;
    private final QueueStandIn queue;
    private HttpServer http;
    private HttpsServer https;

    private StandInServer(File data) {
        this.data = data;
        this.queue = new QueueStandIn(data);
    }

    /** Starts one server for the JVM on the ports and key store that -Dstandin.* name (scripts/standin.sh). */
    public static synchronized StandInServer start(File data) throws Exception {
        if (running != null) {
            running.stop();
        }
        StandInServer s = new StandInServer(data);
        s.http = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.getInteger("standin.http.port", 80)), 0);
        s.http.createContext("/", s::handle);
        s.http.start();
        String keyStore = System.getProperty("standin.keystore");
        if (keyStore != null) {
            char[] pass = System.getProperty("standin.keystore.password", "standin").toCharArray();
            KeyStore ks = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream(keyStore)) {
                ks.load(in, pass);
            }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(ks, pass);
            SSLContext ssl = SSLContext.getInstance("TLS");
            ssl.init(kmf.getKeyManagers(), null, null);
            s.https = HttpsServer.create(new InetSocketAddress("127.0.0.1", Integer.getInteger("standin.https.port", 443)), 0);
            s.https.setHttpsConfigurator(new HttpsConfigurator(ssl));
            s.https.createContext("/", s::handle);
            s.https.start();
        }
        s.relay = new RelayStandIn(keyStore, System.getProperty("standin.keystore.password", "standin"));
        running = s;
        return s;
    }

    public void stop() {
        http.stop(0);
        if (https != null) {
            https.stop(0);
        }
        relay.stop();
        running = null;
    }

    private void handle(HttpExchange ex) throws IOException {
        String host = String.valueOf(ex.getRequestHeaders().getFirst("Host")).replaceFirst(":\\d+$", "");
        String path = ex.getRequestURI().getPath();
        requests.add(ex.getRequestMethod() + " " + host + ex.getRequestURI());
        ex.getRequestBody().readAllBytes();
        if (host.equals(QueueStandIn.HOST)) {
            queue.handle(ex);
            return;
        }
        File f = new File(new File(data, host), path.endsWith("/") ? path + "index" : path);
        if (f.isDirectory()) {
            f = new File(f, "index");
        }
        boolean inside = f.getCanonicalPath().startsWith(data.getCanonicalPath() + File.separator);
        if (!inside || !f.isFile()) {
            ex.sendResponseHeaders(404, -1);
            ex.close();
            return;
        }
        byte[] body = Files.readAllBytes(f.toPath());
        String first = body.length > 0 ? new String(body, 0, 1, "UTF-8") : "";
        String type = path.endsWith(".html") ? "text/html" : path.endsWith(".js") ? "application/javascript"
                : first.equals("{") || first.equals("[") ? "application/json" : "text/plain";
        ex.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
