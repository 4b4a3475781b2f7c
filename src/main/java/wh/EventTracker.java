/*
 * Each setter appends name=value to one line, space-separated, in call order; send writes it to
 * ChatLog, e.g. "track page=chat type=click".
 */
package wh;

import com.skplanet.ec2sdk.util.ChatLog;

/**
 * Click events of the chat screens: page, type, action, area, target and label, sent to the SDK's
 * log as one line.
 */
public final class EventTracker {
    private EventTracker() {
    }

    public static class Builder {
        private final StringBuilder fields = new StringBuilder();

        private Builder put(String name, String value) {
            // A space goes only before fields after the first. Setting a name twice adds it twice,
            // and a null value is written as "null".
            fields.append(fields.length() == 0 ? "" : " ").append(name).append('=').append(value);
            return this;
        }

        public Builder setPage(String page) {
            return put("page", page);
        }

        public Builder setType(String type) {
            return put("type", type);
        }

        public Builder setAction(String action) {
            return put("action", action);
        }

        public Builder setArea(String area) {
            return put("area", area);
        }

        public Builder setTarget(String target) {
            return put("target", target);
        }

        public Builder setLabel(String label) {
            return put("label", label);
        }

        /**
         * The fields are kept after sending, so a second send logs the same line again.
         */
        public void send() {
            ChatLog.log("track " + fields);
        }
    }
}
