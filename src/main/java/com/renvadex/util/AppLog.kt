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
        var debugEnabled = false
        var traceEnabled = false
        var errorEnabled = false
        var warningEnabled = false
        var infoEnabled = false
        var verboseEnabled = false
        var crashReportingEnabled = false
        var crashlyticsEnabled = false
        var stackTraceFilterEnabled = false
        var logLevel:Int = 0
        var deviceInfoEnabled = false
        // Holds the fully qualified AppLog class name, which trimStackTrace uses as a prefix. If
        // it is null, trimming does nothing.
        private val tag: String? = try {
            AppLog::class.java.name
        } catch (e: Exception) {
            null
        }

        @JvmStatic
        fun debug(sTag: String?, sMsg: String?) {
            if (debugEnabled && sMsg != null)
                Log.d(sTag, sMsg)
        }

        @JvmStatic
        fun logException(sTag: String?, ex: Exception?) {
            // An exception with a null message is dropped without being logged or recorded.
            if (debugEnabled && ex != null && ex.message != null) {
                Log.e(sTag, "", ex)
                recordCrash(ex)
            }
        }

        @JvmStatic
        fun error(sTag: String?, sMsg: String?) {
            if (debugEnabled && sMsg != null)
                Log.e(sTag, sMsg)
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

        // With debugEnabled and doError set, the call goes through errorWithThrowable and returns.
        // It then records only a throwable that has a message, never a message-only error.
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

            // This path reports even when debugEnabled is false. For example, sMsg "load" and
            // ex.message "timeout" give "load timeout", with ex kept as the cause.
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
                // A new Throwable's trace begins inside AppLog, so trimming makes the caller's
                // frame the top one.
                val err = Throwable(sMsg).apply {
                    trimStackTrace(this)
                }
                recordCrash(err, true)
            }
        }

        @JvmStatic
        fun info(sTag: String?, sMsg: String?) {
            if (debugEnabled && sMsg != null)
                Log.i(sTag, sMsg)
        }

        @JvmStatic
        fun logInternalError(ex: Exception?) {
        }

        fun logDeviceInfo(sTag: String?, context: Context) {
            val configuration: Configuration = context.resources.configuration
            val displayMetrics = DisplayMetrics()
            val windowManeger = (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager)
            val sdkVersionInt = Build.VERSION.SDK_INT

            val height: Int
            val width: Int
            // From API 30 on, the size excludes system bar insets whether or not the bars are
            // shown. For example, bounds of 1080x2400 with insets top 80 and bottom 48 give height
            // 2272.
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
            // Only the size bits are compared, so an undefined size logs no line.
            when(configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK){
                (Configuration.SCREENLAYOUT_SIZE_SMALL) -> debug(sTag, "screen layout:small")
                (Configuration.SCREENLAYOUT_SIZE_NORMAL) -> debug(sTag, "screen layout:normal")
                (Configuration.SCREENLAYOUT_SIZE_LARGE) -> debug(sTag, "screen layout:large")
                (Configuration.SCREENLAYOUT_SIZE_XLARGE) -> debug(sTag, "screen layout:xlarge >> tablet !!")
                else -> {}
            }
        }

        // AND_logCrash defaults to the value of debugEnabled at call time. An Exception from
        // Crashlytics goes to logInternalError and is not rethrown.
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
            try {
                val tagPrefix = tag
                if (tagPrefix != null) {
                    val stackTrace = e.stackTrace
                    val trimmed: MutableList<StackTraceElement> = ArrayList()
                    var doneTrimming = false
                    // Only the leading run of frames whose class name starts with the prefix is
                    // removed. AppLog$Companion also matches the prefix. Once the first other
                    // frame is found, every later frame is kept.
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
                    // If every frame matched, trimmed is empty and the original trace stays.
                    if (trimmed.size > 0) e.stackTrace = trimmed.toTypedArray()
                }
            } catch (ex: Exception) {
                logInternalError(ex)
            }
        }


        @JvmStatic
        fun verbose(sTag: String?, sMsg: String?) {
            if (debugEnabled && sMsg != null)
                Log.v(sTag, sMsg)
        }

        @JvmStatic
        fun warning(sTag: String?, sMsg: String?) {
            if (debugEnabled && sMsg != null)
                Log.w(sTag, sMsg)
        }

        @JvmStatic
        fun warningWithThrowable(sTag: String?, e: Throwable?) {
            // A throwable with a null message is not logged.
            if (debugEnabled && e != null && e.message != null)
            {
                Log.w(sTag, e)
            }
        }
    }
}
