/*
 * Stand-in for the traffic queue server (queue.example) that com.quavifen.api.QuaviFenClient calls before the cart
 * and the order: the wait/admit exchange on GET /<tsKey>?opcode=...&..., each answer "code:name=value&..." as
 * com.quavifen.api.Ticket reads it (200 let in, 201 waiting, 500 refused).
 *  5101 (sid, aid): a new ticket at the end of the line that <data>/queue.example/<sid>/<aid> sets ("ahead=N": N
 *       people ahead, "tps=R": R of them let in a second); a service/action with no such file has no line here and
 *       the ticket is refused.
 *  5002 (key): where the ticket stands now (the line moves with time, not with the checks); 5003 (key): the same,
 *       keeping the ticket; 5004 (key): the service is done and the ticket is dropped. An unknown key is refused.
 * StandInServer hands it the requests for queue.example.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

final class QueueStandIn {
    static final String HOST = "queue.example";

    /** A ticket: the people ahead of it when it was issued, how many are let in a second, and when. */
    private static final class Place {
        final int ahead;
        final float tps;
        final long issued = System.currentTimeMillis();

        Place(int ahead, float tps) {
            this.ahead = ahead;
            this.tps = tps;
        }

        int rank() {
            return Math.max(0, ahead - (int) ((System.currentTimeMillis() - issued) / 1000f * tps));
        }
    }

    private final Map<String, Place> tickets = new ConcurrentHashMap<>();
    private final File lines;

    QueueStandIn(File data) {
        lines = new File(data, HOST);
    }

    void handle(HttpExchange ex) throws IOException {
        Map<String, String> q = query(ex.getRequestURI().getRawQuery());
        String answer;
        switch (q.getOrDefault("opcode", "")) {
            case "5101":
                answer = issue(q.getOrDefault("sid", ""), q.getOrDefault("aid", ""));
                break;
            case "5002":
            case "5003":
                answer = standing(q.get("key"));
                break;
            case "5004":
                answer = tickets.remove(String.valueOf(q.get("key"))) != null ? "200:" : "500:";
                break;
            default:
                answer = "500:";
        }
        byte[] body = answer.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private String issue(String sid, String aid) throws IOException {
        File line = new File(new File(lines, sid), aid);
        if (sid.isEmpty() || aid.isEmpty() || !line.getCanonicalPath().startsWith(lines.getCanonicalPath() + File.separator)
                || !line.isFile()) {
            return "500:";
        }
        Properties p = new Properties();
        try (InputStream in = new FileInputStream(line)) {
            p.load(in);
        }
        String key = UUID.randomUUID().toString();
        tickets.put(key, new Place(Integer.parseInt(p.getProperty("ahead", "0").trim()),
                Float.parseFloat(p.getProperty("tps", "1").trim())));
        return standing(key);
    }

    private String standing(String key) {
        Place place = key == null ? null : tickets.get(key);
        if (place == null) {
            return "500:";
        }
        int rank = place.rank();
        return rank > 0 ? "201:key=" + key + "&nwait=" + rank + "&tps=" + place.tps : "200:key=" + key + "&nwait=0";
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    q.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return q;
    }
}
