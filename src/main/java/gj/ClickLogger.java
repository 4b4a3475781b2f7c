package gj;

import com.skplanet.ec2sdk.util.ChatLog;

import java.util.Map;

/** Page views and clicks of the chat screens (type, genre, method and optional fields), sent to the SDK's log. */
public final class ClickLogger {
    private ClickLogger() {
    }

    public static void logPage(String page) {
        ChatLog.log("page " + page);
    }

    public static void logEvent(String type, String genre, String method) {
        ChatLog.log("click " + type + "/" + genre + "/" + method);
    }

    public static void logEventWithParams(String type, String genre, String method, Map params) {
        ChatLog.log("click " + type + "/" + genre + "/" + method + " " + params);
    }
}
