package com.skplanet.syrupad.retargeting.common;

import android.util.Log;

import com.skplanet.syrupad.retargeting.core.SaidBundle;

public class LogUtil {
    /** Log level all */
    public static final int LOG_LEVEL_ALL       = -1;
    /** Log level none */
    public static final int LOG_LEVEL_NONE      = 0;
    /** Log level for publisher */
    public static final int LOG_LEVEL_PUBLISHER = 1;
    /** Log level for error */
    public static final int LOG_LEVEL_ERROR     = 2;
    /** Log level for debug */
    public static final int LOG_LEVEL_DEBUG     = 4;
    /** Log level for API */
    public static final int LOG_LEVEL_API       = 8;
    /** Log level for Protocol Sequence */
    public static final int LOG_LEVEL_PROTOCOL  = 16;
    /** Log level for Exception */
    public static final int LOG_LEVEL_EXCEPTION = 32;
    /** Log level for Creative Sequence */
    public static final int LOG_LEVEL_CREATIVE  = 64;
    /** Log level for Policy Sequence */
    public static final int LOG_LEVEL_POLICY    = 128;

    /** Log tag for public log */
    public static final String TAG_PUBLISHER    = "Syrup ad gSDK";
    /** Log tag for API log */
    public static final String TAG_API          = "Syrup ad gSDK";
    /** Log tag for debug log */
    public static final String TAG_DEBUG         = "Syrup ad gSDK Debug";

    /** Log level */
    private static int logLevel        = LOG_LEVEL_PUBLISHER;
    /** Detail log level */
    private static int publisherLogLevel = Log.INFO;

    /**
     * Print log
     */
    public static void publisher(String message) {
        if((LogUtil.logLevel & LogUtil.LOG_LEVEL_PUBLISHER) > 0) {
        switch (publisherLogLevel) {
        case Log.VERBOSE :
            Log.v(TAG_PUBLISHER, message);
            break;
        case Log.DEBUG :
            Log.d(TAG_PUBLISHER, message);
            break;
        case Log.INFO :
            Log.i(TAG_PUBLISHER, message);
            break;
        case Log.WARN :
            Log.w(TAG_PUBLISHER, message);
            break;
        case Log.ERROR :
            Log.e(TAG_PUBLISHER, message);
            break;
        default :
            Log.i(TAG_PUBLISHER, message);
            break;
        }
    }

    }
    /**
     * Print error log
     */
    public static void error(String message) {
        if((LogUtil.logLevel & LogUtil.LOG_LEVEL_ERROR) > 0) {
            Log.e(TAG_PUBLISHER, message, null);
        }
    }
    /**
     * Print debug
     */
    public static void debug(String message) {
        if((LogUtil.logLevel & LogUtil.LOG_LEVEL_DEBUG) > 0) {
            Log.d(TAG_DEBUG, message);
        }
    }

    /**
     * SDK API
     */
    public static void api(String methodName, String message) {
        if((LogUtil.logLevel & LogUtil.LOG_LEVEL_API) > 0) {
            Log.v(TAG_API, "[MRAID API]" + methodName + "() called. " + message);
        }
    }

    /**
     * Print protocol log
     */
    public static void protocol(String protocolName, String message) {
        if((LogUtil.logLevel & LogUtil.LOG_LEVEL_PROTOCOL) > 0) {
            Log.d(TAG_DEBUG, "[" + protocolName + "]" + message);
        }
    }

    public static void exception(String message) {
        if((LogUtil.logLevel & LogUtil.LOG_LEVEL_EXCEPTION) > 0) {
            Log.w(TAG_DEBUG, message);
        }
    }

    public static void saidSync(String desc, SaidBundle local) {
        if(local != null && (LogUtil.logLevel & LogUtil.LOG_LEVEL_DEBUG) > 0) {
            Log.d(TAG_DEBUG, desc + ", Time : " + local.time + ", id : " + local.said);
        }
    }
    /**
     * Set log level
     */
    public static void setLogLevel(int level) {
        LogUtil.logLevel = level;
    }
}
