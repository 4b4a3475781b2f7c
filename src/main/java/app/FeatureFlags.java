package app;

import com.skplanet.ec2sdk.AppConfig;

/**
 * Switches of the chat SDK's socket service. debug: a test build that drops the relay's room
 * messages; off in this build.
 */
public final class FeatureFlags {
    public static boolean debug = false;

    private FeatureFlags() {
    }

    public static boolean isDebug() {
        return debug;
    }

    /** The signed-in chat user. */
    public static String getUserId() {
        return AppConfig.getUserId();
    }
}
