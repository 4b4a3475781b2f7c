package hj;

import com.skplanet.ec2sdk.util.ChatLog;

/** Usage events of the chat SDK, each a numeric code; they go to the SDK's log. */
public final class Analytics {
    private static final Analytics INSTANCE = new Analytics();

    private Analytics() {
    }

    public static Analytics getInstance() {
        return INSTANCE;
    }

    public void logEvent(int eventCode) {
        ChatLog.log("event " + eventCode);
    }
}
