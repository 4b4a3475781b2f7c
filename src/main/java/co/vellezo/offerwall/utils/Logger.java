/*
 * Gates Android log output behind four static flags that start off and are turned on by setters.
 * Error and warning messages go through String.format and are tagged with the calling class,
 * method, file and line found on the stack. Info messages carry only the prefix, and debug
 * messages are passed on unchanged with the caller's own tag. Any exception while building an
 * error, info or warning message is swallowed, so nothing is logged for it.
 */
package co.vellezo.offerwall.utils;

import android.util.Log;

/**
 * Static logging helpers. Every level stays off until its setter enables it, and all output uses
 * the VelleZo tag.
 */
@SuppressWarnings("ALL")
public abstract class Logger {

    public final static int MAX_TAG_LENGTH = 4;
    public static String TAG_PREFIX = "@@@@ ";
    public static boolean errorEnabled = false;
    public static boolean infoEnabled = false;
    public static boolean warnEnabled = false;
    public static boolean verboseEnabled = false;
    public static void setVerboseEnabled(boolean verboseEnabled) {
        Logger.verboseEnabled = verboseEnabled;
    }

    public static void setInfoEnabled(boolean infoEnabled) {
        Logger.infoEnabled = infoEnabled;
    }

    public static void setErrorEnabled(boolean errorEnabled) {
        Logger.errorEnabled = errorEnabled;
    }

    public static void setWarnEnabled(boolean warnEnabled) {
        Logger.warnEnabled = warnEnabled;
    }

    public static CallerInfo getCallerInfo() {
        // 2 -> callers function stack
        StackTraceElement caller = new Throwable().getStackTrace()[2];
        CallerInfo info = new CallerInfo();
        info.className = caller.getClassName();
        // Drops the package, so "a.b.Foo$Bar" becomes "Foo$Bar"; a name without dots is kept whole
        // because lastIndexOf returns -1.
        info.className = info.className.substring(info.className.lastIndexOf('.') + 1);
        info.methodName = caller.getMethodName();
        info.fileName = caller.getFileName();
        info.lineNumber = caller.getLineNumber();
        return info;
    }

    public static class CallerInfo {

        public String className;
        public String methodName;
        public String fileName;
        public int lineNumber;
    }

    public static void logError(String message, Object... args) {
        try {
            if (errorEnabled) {
                CallerInfo callerInfo = getCallerInfo();
                StringBuilder sb = new StringBuilder();
                sb.append(TAG_PREFIX);
                sb.append(String.format("%s [%s.%s - %s, %d]",
                        String.format(message, args),
                        callerInfo.className,
                        callerInfo.methodName,
                        callerInfo.fileName,
                        callerInfo.lineNumber));
                Log.e("VelleZo", sb.toString());
            }
        } catch (Exception e) {}
    }

    public static void logInfo(String message, Object... args) {
        try {
            if (infoEnabled) {
                StringBuilder sb = new StringBuilder();
                sb.append(TAG_PREFIX);
                sb.append(String.format(message, args));
                Log.i("VelleZo", sb.toString());
            }
        } catch(Exception e) {}
    }

    public static void logWarn(String message, Object... args) {
        try {
            if (warnEnabled) {
                CallerInfo callerInfo = getCallerInfo();
                StringBuilder sb = new StringBuilder();
                sb.append(TAG_PREFIX);
                sb.append(String.format("%s [%s.%s - %s, %d]",
                        String.format(message, args),
                        callerInfo.className,
                        callerInfo.methodName,
                        callerInfo.fileName,
                        callerInfo.lineNumber));
                Log.w("VelleZo", sb.toString());
            }
        } catch(Exception e) {}
    }

    public static void logDebug(String tag, String message) {
        // Uses the verbose flag rather than a separate debug flag, and the caller's tag rather
        // than VelleZo.
        if (verboseEnabled) {
            Log.d(tag, message);
        }
    }

    public static String getTag(Class<?> cls) {
        return buildTag(cls.getSimpleName());
    }

    public static String buildTag(String tag) {
        // Names up to 60 characters stay whole; a 70-character name is cut to its first 59, giving
        // a 63-character tag after the prefix.
        return "@@@@" + ((tag.length() > 64 - MAX_TAG_LENGTH) ? tag.substring(0, 63 - MAX_TAG_LENGTH) : tag);
    }
}
