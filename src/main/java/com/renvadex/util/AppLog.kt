/*
 * Routes the app's logging to android.util.Log and forwards Throwables to Firebase Crashlytics
 * through recordCrash, all as static members of the companion object. Callers set the public flag
 * fields at runtime. debugEnabled decides whether anything is printed and is also the default for
 * recordCrash's reporting flag. The older per-level methods check their own arguments,
 * logWithThrowable can report even while debugging is off, and most short aliases feed write.
 * trimStackTrace uses tag to cut AppLog's own frames from Throwables built here.
 */
package com.renvadex.util

import android.content.Context
import android.content.res.Configuration
import android.os.Build
import android.util.DisplayMetrics
import android.util.Log
import android.view.WindowInsets
import android.view.WindowManager
import android.view.WindowMetrics
import com.renvadex.preferences.UrlRouter
import com.google.firebase.crashlytics.FirebaseCrashlytics

abstract class AppLog
{
    companion object
    {
        // Tested by every printing path and read as recordCrash's default AND_logCrash. While it
        // is false nothing reaches logcat, and only logWithThrowable's explicit recordCrash(err,
        // true) calls still reach Crashlytics.
        @JvmField var debugEnabled = false
        @JvmField var traceEnabled = false
        @JvmField var errorEnabled = false
        @JvmField var warningEnabled = false
        @JvmField var infoEnabled = false
        @JvmField var verboseEnabled = false
        @JvmField var crashReportingEnabled = false
        @JvmField var crashlyticsEnabled = false
        @JvmField var stackTraceFilterEnabled = false
        @JvmField var logLevel:Int = 0
        @JvmField var deviceInfoEnabled = false
        // AppLog's fully qualified name, which trimStackTrace uses as a prefix; because the
        // companion's JVM class is AppLog$Companion, frames from both match. If the lookup threw,
        // tag stays null and trimStackTrace leaves traces untouched.
        private val tag: String? = try {
            AppLog::class.java.name
        } catch (e: Exception) {
            null
        }

        @JvmStatic
        fun debug(sTag: String?, sMsg: Any?) {
            if (debugEnabled && sMsg != null)
                Log.d(sTag, sMsg.toString())
        }

        @JvmStatic
        fun logException(sTag: String?, ex: Throwable?) {
            // Both the Throwable and its message must be non-null, so an exception built without a
            // message is neither printed nor recorded. recordCrash's default flag is debugEnabled,
            // which is true inside this branch.
            if (debugEnabled && ex != null && ex.message != null) {
                Log.e(sTag, "", ex)
                recordCrash(ex)
            }
        }

        @JvmStatic
        fun error(sTag: String?, sMsg: Any?) {
            if (debugEnabled && sMsg != null)
                Log.e(sTag, sMsg.toString())
        }

        @JvmStatic
        fun errorWithThrowable(sTag: String?, sMsg: String?, ex: Throwable?) {
            if (debugEnabled && sMsg != null && ex != null && ex.message != null) {
                Log.e(sTag, sMsg, ex)
                recordCrash(ex)
            }
        }

        @JvmStatic
        fun logThrowable(e: Throwable?) {
            if (debugEnabled && e != null && e.message != null) {
                Log.e("Trace", "", e)
                recordCrash(e)
            }
        }

        // Printing needs debugEnabled, but Crashlytics reporting does not. With doError set while
        // debugging, the call ends in errorWithThrowable and returns; every other case falls
        // through to the reporting block below.
        @JvmStatic
        fun logWithThrowable(sTag: String?, sMsg: String?, ex: Throwable?, doError: Boolean) {
            if (debugEnabled) {
                if (sMsg != null)
                    Log.d(sTag, sMsg)
                if (doError) {
                    errorWithThrowable(sTag, sMsg, ex)
                    return
                }
            }

            // Example: sMsg "load failed" with ex.message "timeout" records a new Throwable "load
            // failed timeout" whose cause is ex, so the original stack stays attached. A null or
            // blank sMsg records ex itself.
            if (ex?.message != null) {
                val  err =
                if (sMsg != null && sMsg.isNotBlank()) {
                    Throwable(sMsg + " " + ex.message).apply {
                        initCause(ex)
                    }
                } else {
                    ex
                }
                recordCrash(err, true)
            } else if (sMsg != null && sMsg.isNotBlank()) {
                // With no usable exception, a non-blank message still becomes a recorded
                // Throwable, trimmed so that its first frame is AppLog's caller. If both the
                // message and the exception message are missing or blank, nothing is recorded.
                val err = Throwable(sMsg).apply {
                    trimStackTrace(this)
                }
                recordCrash(err, true)
            }
        }

        @JvmStatic
        fun info(sTag: String?, sMsg: Any?) {
            if (debugEnabled && sMsg != null)
                Log.i(sTag, sMsg.toString())
        }

        @JvmStatic
        fun logInternalError(ex: Throwable?) {
        }

        // Gathers model, SDK level, orientation, usable size, density and screen size class on
        // every call, but prints them only through debug, so output needs debugEnabled. It is not
        // @JvmStatic, so Java reaches it through AppLog.Companion.
        fun logDeviceInfo(sTag: String?, context: Context) {
            val configuration: Configuration = context.resources.configuration
            val displayMetrics = DisplayMetrics()
            val windowManeger = (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager)
            val sdkVersionInt = Build.VERSION.SDK_INT

            val height: Int
            val width: Int
            // getInsetsIgnoringVisibility subtracts the system bars even while they are hidden.
            // Example: bounds of 1080x2400 with insets top 80 and bottom 48 give width 1080 and
            // height 2272.
            if (sdkVersionInt >= 30) {
                val windowMetrics:WindowMetrics = windowManeger.getCurrentWindowMetrics()

                // 시스템 바 영역을 제외한 가로 세로 크기를 구한다.
                val insets = windowMetrics.windowInsets
                    .getInsetsIgnoringVisibility(WindowInsets.Type.systemBars())
                width = (windowMetrics.bounds.width() - insets.left - insets.right)
                height = windowMetrics.bounds.height() - insets.bottom - insets.top
            } else {
                width = displayMetrics.widthPixels
                height = displayMetrics.heightPixels
            }

            val isLandscape = context.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE

            debug("Trace", "application domain: " + UrlRouter.getHost2())
            debug(sTag, "Model:" + Build.MODEL +" SDK Version:" + sdkVersionInt)
            debug(sTag, "orientation:" + if(isLandscape) "landscape" else "portrait")
            debug(sTag, "width:" + width +" height:" + height)
            debug(sTag, "density:" + displayMetrics.density + " dpi:" + displayMetrics.densityDpi + " xDpi:" + displayMetrics.xdpi + " yDpi:" + displayMetrics.ydpi)
            // Only the size bits of screenLayout are compared; an undefined size hits the empty
            // else branch and prints nothing.
            when(configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK){
                (Configuration.SCREENLAYOUT_SIZE_SMALL) -> debug(sTag, "screen layout:small")
                (Configuration.SCREENLAYOUT_SIZE_NORMAL) -> debug(sTag, "screen layout:normal")
                (Configuration.SCREENLAYOUT_SIZE_LARGE) -> debug(sTag, "screen layout:large")
                (Configuration.SCREENLAYOUT_SIZE_XLARGE) -> debug(sTag, "screen layout:xlarge >> tablet !!")
                else -> {}
            }
        }

        // AND_logCrash defaults to debugEnabled as read at each call. An Exception thrown while
        // getting Crashlytics or recording, such as when Firebase is not initialized, is caught
        // and passed to logInternalError rather than reaching the caller.
        @JvmStatic
        fun recordCrash(e: Throwable, AND_logCrash: Boolean = debugEnabled) {
            if (AND_logCrash) {
                try {
                    val crashlytics = FirebaseCrashlytics.getInstance()
                    crashlytics.recordException(e)
                } catch (ex: Exception) {
                    logInternalError(ex)
                }
            }
        }

        // 스택 트레이스 앞부분에서 AppLog 내부 프레임을 잘라낸다
        fun trimStackTrace(e: Throwable) {
            // Drops leading frames whose class name starts with tag, then keeps the first other
            // frame and everything after it, even later AppLog frames. Example:
            // [AppLog$Companion.logWithThrowable, AppLog$Companion.report, Caller.run, ...]
            // becomes [Caller.run, ...]. If every frame matches, the list stays empty and the
            // original trace is kept.
            try {
                val tagPrefix = tag
                if (tagPrefix != null) {
                    val stackTrace = e.stackTrace
                    val trimmed: MutableList<StackTraceElement> = ArrayList()
                    var doneTrimming = false
                    for (ste in stackTrace) {
                        if (doneTrimming) {
                            trimmed.add(ste)
                            continue
                        }
                        val className = ste.className
                        if (!className.startsWith(tagPrefix)) {
                            trimmed.add(ste)
                            doneTrimming = true
                        }
                    }
                    if (trimmed.size > 0) e.stackTrace = trimmed.toTypedArray()
                }
            } catch (ex: Exception) {
                logInternalError(ex)
            }
        }


        @JvmStatic
        fun verbose(sTag: String?, sMsg: Any?) {
            if (debugEnabled && sMsg != null)
                Log.v(sTag, sMsg.toString())
        }

        @JvmStatic
        fun warning(sTag: String?, sMsg: Any?) {
            if (debugEnabled && sMsg != null)
                Log.w(sTag, sMsg.toString())
        }

        @JvmStatic
        fun warningWithThrowable(sTag: String?, e: Throwable?) {
            if (debugEnabled && e != null && e.message != null)
            {
                Log.w(sTag, e)
            }
        }
    

        // The callers name the same logger and its levels in many ways; each name below writes
        // through write(), which logs a Throwable with its stack and records it at ERROR level.
        @JvmField val logger = this
        @JvmField val shared = this
        @JvmField val instance = this
        @JvmField val INSTANCE = this
        @JvmField val companion = this
        @JvmStatic fun getLogger() = this
        @JvmStatic fun getInstance() = this
        // Each getter reads its field on every access; isDebugEnabled and the five getters after
        // it all return debugEnabled.
        @JvmStatic val isDebugEnabled get() = debugEnabled
        @JvmStatic val isDebug get() = debugEnabled
        @JvmStatic val isDebugMode get() = debugEnabled
        @JvmStatic val debugMode get() = debugEnabled
        @JvmStatic val testMode get() = debugEnabled
        @JvmStatic val enabled get() = debugEnabled
        @JvmStatic val isTraceEnabled get() = traceEnabled
        @JvmStatic val isErrorEnabled get() = errorEnabled
        @JvmStatic val isWarningEnabled get() = warningEnabled
        @JvmStatic val isVerboseEnabled get() = verboseEnabled
        @JvmStatic val isCrashReportingEnabled get() = crashReportingEnabled
        @JvmStatic val isCrashlyticsEnabled get() = crashlyticsEnabled

        @JvmStatic @JvmOverloads
        fun write(priority: Int, sTag: String?, msg: Any?, ex: Throwable? = msg as? Throwable) {
            if (!debugEnabled) return
            // A Throwable passed as msg loses its text because Log.getStackTraceString already
            // begins with the Throwable's toString, which would otherwise print twice.
            val text = if (msg === ex) null else msg?.toString()
            if (text == null && ex == null) return
            Log.println(priority, sTag ?: "AppLog", (text ?: "") + if (ex != null) "\n" + Log.getStackTraceString(ex) else "")
            // Only ERROR and ASSERT priorities report, so the DEBUG, INFO, WARN and VERBOSE
            // aliases print a stack without recording it.
            if (ex != null && priority >= Log.ERROR) recordCrash(ex)
        }

        // These four-argument names go to logWithThrowable rather than write, so unlike the rest
        // they can report to Crashlytics with debugging off.
        @JvmStatic fun w(sTag: String?, msg: String?, ex: Throwable?, doError: Boolean) = logWithThrowable(sTag, msg, ex, doError)
        @JvmStatic fun report(sTag: String?, msg: String?, ex: Throwable?, doError: Boolean) = logWithThrowable(sTag, msg, ex, doError)
        @JvmStatic fun logError(sTag: String?, msg: String?, ex: Throwable?, doError: Boolean) = logWithThrowable(sTag, msg, ex, doError)
        // A Throwable msg is printed and recorded, while a String is only printed. A two-argument
        // logException(String?, Throwable?) call resolves to the older method instead.
        @JvmStatic fun logException(msg: Any?) = write(Log.ERROR, null, msg)
        @JvmStatic fun logException(sTag: String?, msg: Any?, ex: Throwable?) = write(Log.ERROR, sTag, msg, ex)
        @JvmStatic fun logThrowable(sTag: String?, msg: Any?) = write(Log.ERROR, sTag, msg)
        @JvmStatic fun e(msg: Any?) = write(Log.ERROR, null, msg)
        @JvmStatic fun e(sTag: String?, msg: Any?) = write(Log.ERROR, sTag, msg)
        @JvmStatic fun e(sTag: String?, msg: Any?, ex: Throwable?) = write(Log.ERROR, sTag, msg, ex)
        @JvmStatic fun logError(msg: Any?) = write(Log.ERROR, null, msg)
        @JvmStatic fun logError(sTag: String?, msg: Any?) = write(Log.ERROR, sTag, msg)
        // A two-argument error(sTag, sMsg) call resolves to the older method above, which prints
        // toString() only and never records, unlike these write-based forms.
        @JvmStatic fun error(msg: Any?) = write(Log.ERROR, null, msg)
        @JvmStatic fun error(sTag: String?, msg: Any?, ex: Throwable?) = write(Log.ERROR, sTag, msg, ex)
        @JvmStatic fun logExceptionQuietly(msg: Any?) = write(Log.ERROR, null, msg)
        @JvmStatic fun logExceptionQuietly(sTag: String?, msg: Any?) = write(Log.ERROR, sTag, msg)
        @JvmStatic fun printStackTrace(msg: Any?) = write(Log.ERROR, null, msg)
        @JvmStatic fun printStackTrace(sTag: String?, msg: Any?) = write(Log.ERROR, sTag, msg)
        @JvmStatic fun logErrorWithThrowable(sTag: String?, msg: Any?) = write(Log.ERROR, sTag, msg)
        @JvmStatic fun logErrorWithThrowable(sTag: String?, msg: Any?, ex: Throwable?) = write(Log.ERROR, sTag, msg, ex)
        @JvmStatic fun logExceptionWithTag(sTag: String?, msg: Any?) = write(Log.ERROR, sTag, msg)
        @JvmStatic fun printException(msg: Any?) = write(Log.ERROR, null, msg)
        @JvmStatic fun eWithTag(sTag: String?, msg: Any?) = write(Log.ERROR, sTag, msg)
        @JvmStatic fun logTaggedException(sTag: String?, msg: Any?) = write(Log.ERROR, sTag, msg)
        @JvmStatic fun writeLogException(sTag: String?, msg: Any?) = write(Log.ERROR, sTag, msg)
        @JvmStatic fun errorWithTag(sTag: String?, msg: Any?) = write(Log.ERROR, sTag, msg)
        @JvmStatic fun exception(msg: Any?) = write(Log.ERROR, null, msg)
        @JvmStatic fun exception(sTag: String?, msg: Any?) = write(Log.ERROR, sTag, msg)
        @JvmStatic fun printError(sTag: String?, msg: Any?) = write(Log.ERROR, sTag, msg)
        @JvmStatic fun logErrorException(msg: Any?) = write(Log.ERROR, null, msg)
        @JvmStatic fun logErrorWithException(sTag: String?, msg: Any?, ex: Throwable?) = write(Log.ERROR, sTag, msg, ex)
        @JvmStatic fun errorQuietly(msg: Any?) = write(Log.ERROR, null, msg)
        @JvmStatic fun logThrowableQuietly(msg: Any?) = write(Log.ERROR, null, msg)
        @JvmStatic fun errorWithMessage(sTag: String?, msg: Any?, ex: Throwable?) = write(Log.ERROR, sTag, msg, ex)
        @JvmStatic fun reportException(msg: Any?) = write(Log.ERROR, null, msg)
        @JvmStatic fun logFailure(msg: Any?) = write(Log.ERROR, null, msg)
        @JvmStatic fun eQuitly(msg: Any?) = write(Log.ERROR, null, msg)
        @JvmStatic fun eq(msg: Any?) = write(Log.ERROR, null, msg)
        @JvmStatic fun logTaggedError(sTag: String?, msg: Any?) = write(Log.ERROR, sTag, msg)
        @JvmStatic fun logExceptionMessage(sTag: String?, msg: Any?) = write(Log.ERROR, sTag, msg)
        @JvmStatic fun logExceptionWithMessage(sTag: String?, msg: Any?, ex: Throwable?) = write(Log.ERROR, sTag, msg, ex)
        @JvmStatic fun fe(sTag: String?, msg: Any?) = write(Log.ERROR, sTag, msg)
        @JvmStatic fun writeLogError(sTag: String?, msg: Any?) = write(Log.ERROR, sTag, msg)
        @JvmStatic fun handleException(msg: Any?) = write(Log.ERROR, null, msg)
        @JvmStatic fun logDebug(sTag: String?, msg: Any?) = write(Log.DEBUG, sTag, msg)
        @JvmStatic fun d(sTag: String?, msg: Any?) = write(Log.DEBUG, sTag, msg)
        @JvmStatic fun d(sTag: String?, msg: Any?, ex: Throwable?) = write(Log.DEBUG, sTag, msg, ex)
        @JvmStatic fun logMessage(sTag: String?, msg: Any?) = write(Log.DEBUG, sTag, msg)
        @JvmStatic fun logMessage(sTag: String?, msg: Any?, ex: Throwable?) = write(Log.DEBUG, sTag, msg, ex)
        @JvmStatic fun log(msg: Any?) = write(Log.DEBUG, null, msg)
        @JvmStatic fun log(sTag: String?, msg: Any?) = write(Log.DEBUG, sTag, msg)
        @JvmStatic fun log(sTag: String?, msg: Any?, ex: Throwable?) = write(Log.DEBUG, sTag, msg, ex)
        @JvmStatic fun logStep(sTag: String?, msg: Any?) = write(Log.DEBUG, sTag, msg)
        @JvmStatic fun printMessage(sTag: String?, msg: Any?) = write(Log.DEBUG, sTag, msg)
        @JvmStatic fun logDebugMessage(sTag: String?, msg: Any?) = write(Log.DEBUG, sTag, msg)
        @JvmStatic fun logDebugException(sTag: String?, msg: Any?) = write(Log.DEBUG, sTag, msg)
        @JvmStatic fun logDebugWithException(sTag: String?, msg: Any?) = write(Log.DEBUG, sTag, msg)
        @JvmStatic fun logWithTag(sTag: String?, msg: Any?) = write(Log.DEBUG, sTag, msg)
        @JvmStatic fun m(sTag: String?, msg: Any?) = write(Log.DEBUG, sTag, msg)
        @JvmStatic fun logInfo(sTag: String?, msg: Any?) = write(Log.INFO, sTag, msg)
        @JvmStatic fun w(msg: Any?) = write(Log.WARN, null, msg)
        @JvmStatic fun w(sTag: String?, msg: Any?) = write(Log.WARN, sTag, msg)
        @JvmStatic fun logWarning(sTag: String?, msg: Any?) = write(Log.WARN, sTag, msg)
        @JvmStatic fun warn(msg: Any?) = write(Log.WARN, null, msg)
        @JvmStatic fun warn(sTag: String?, msg: Any?) = write(Log.WARN, sTag, msg)
        @JvmStatic fun logWarningWithThrowable(sTag: String?, msg: Any?) = write(Log.WARN, sTag, msg)
        // Both write at VERBOSE and, like the other write-based aliases, depend only on
        // debugEnabled.
        @JvmStatic fun logVerbose(sTag: String?, msg: Any?) = write(Log.VERBOSE, sTag, msg)
        @JvmStatic fun logTrace(sTag: String?, msg: Any?) = write(Log.VERBOSE, sTag, msg)
    }
}
