// Stand-in for StompProtocolAndroid (NaikSoftware, served only from JitPack, not reachable here): one
// STOMP frame (command, headers, body) and its text form.
package ua.naiksoftware.stomp.dto;

import java.util.ArrayList;
import java.util.List;

public class StompMessage {
    private final String command;
    private final List<StompHeader> headers;
    private final String payload;

    public StompMessage(String command, List<StompHeader> headers, String payload) {
        this.command = command;
        this.headers = headers != null ? headers : new ArrayList<>();
        this.payload = payload;
    }

    public String getStompCommand() { return command; }

    public List<StompHeader> getStompHeaders() { return headers; }

    public String getPayload() { return payload; }

    public String findHeader(String key) {
        for (StompHeader h : headers) {
            if (h.getKey().equals(key)) return h.getValue();
        }
        return null;
    }

    /** The frame as sent on the wire: command line, header lines, blank line, body, NUL. */
    public String compile() {
        StringBuilder sb = new StringBuilder(command).append('\n');
        for (StompHeader h : headers) sb.append(h.getKey()).append(':').append(h.getValue()).append('\n');
        sb.append('\n');
        if (payload != null) sb.append(payload);
        return sb.append('\u0000').toString();
    }

    /** Parses one frame; null for a heart-beat (an empty line). */
    public static StompMessage from(String data) {
        if (data == null || data.trim().isEmpty()) return null;
        String text = data.startsWith("\n") ? data.replaceFirst("^\\n+", "") : data;
        int nul = text.indexOf('\u0000');
        if (nul >= 0) text = text.substring(0, nul);
        int bodyStart = text.indexOf("\n\n");
        String head = bodyStart >= 0 ? text.substring(0, bodyStart) : text;
        String body = bodyStart >= 0 ? text.substring(bodyStart + 2) : "";
        String[] lines = head.split("\n");
        List<StompHeader> headers = new ArrayList<>();
        for (int i = 1; i < lines.length; i++) {
            int colon = lines[i].indexOf(':');
            if (colon > 0) headers.add(new StompHeader(lines[i].substring(0, colon), lines[i].substring(colon + 1)));
        }
        return new StompMessage(lines[0].trim(), headers, body);
    }
}
