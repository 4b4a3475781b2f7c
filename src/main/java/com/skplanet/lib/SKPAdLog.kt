/*
 * Static logging front end that forwards each message to C3Log under a tag prefixed with "SKPAD ".
 * At ERROR level it can also show the message as a toast. Every public v/d/i/w/e overload funnels
 * into logByPriority or logByPriorityWithThrowable. These write only when C3Log reports logging on
 * or the debug.skpad tag is loggable at DEBUG. The only shared state is errorToastContext:
 * enableErrorToast sets it, disableErrorToast clears it, and while it is set each ERROR entry that
 * passes that check is also posted to the main thread as a short toast.
 */
package com.skplanet.lib

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.widget.Toast

@SuppressLint("AndroidLogIssue")
class SKPAdLog {
    companion object {
        /**
         * Application context for error toasts; null means toasts are off.
         */
        private var errorToastContext: Context? = null

        @JvmStatic
        fun init(applicationContext: Context) {
            // Only C3Log is initialized here; toasts need enableErrorToast separately.
            C3Log.init(applicationContext)
        }

        @JvmStatic
        fun v(tag: String, message: String, throwable: Throwable) {
            logByPriorityWithThrowable(Log.VERBOSE, tag, message, throwable)
        }

        @JvmStatic
        fun d(tag: String, message: String, throwable: Throwable) {
            logByPriorityWithThrowable(Log.DEBUG, tag, message, throwable)
        }

        @JvmStatic
        fun i(tag: String, message: String, throwable: Throwable) {
            logByPriorityWithThrowable(Log.INFO, tag, message, throwable)
        }

        @JvmStatic
        fun w(tag: String, message: String, throwable: Throwable) {
            logByPriorityWithThrowable(Log.WARN, tag, message, throwable)
        }

        @JvmStatic
        fun e(tag: String, message: String, throwable: Throwable) {
            logByPriorityWithThrowable(Log.ERROR, tag, message, throwable)
        }


        @JvmStatic
        fun v(tag: String, message: String) {
            logByPriority(Log.VERBOSE, tag, message)
        }

        @JvmStatic
        fun d(tag: String, message: String) {
            logByPriority(Log.DEBUG, tag, message)
        }


        @JvmStatic
        fun i(tag: String, message: String) {
            logByPriority(Log.INFO, tag, message)
        }

        @JvmStatic
        fun w(tag: String, message: String) {
            logByPriority(Log.WARN, tag, message)
        }

        @JvmStatic
        fun e(tag: String, message: String) {
            logByPriority(Log.ERROR, tag, message)
        }


        /**
         * The throwable-only overloads log with an empty message.
         */
        @JvmStatic
        fun v(tag: String, throwable: Throwable) {
            logByPriorityWithThrowable(Log.VERBOSE, tag, "", throwable)
        }

        @JvmStatic
        fun d(tag: String, throwable: Throwable) {
            logByPriorityWithThrowable(Log.DEBUG, tag, "", throwable)
        }

        @JvmStatic
        fun i(tag: String, throwable: Throwable) {
            logByPriorityWithThrowable(Log.INFO, tag, "", throwable)
        }

        @JvmStatic
        fun w(tag: String, throwable: Throwable) {
            logByPriorityWithThrowable(Log.WARN, tag, "", throwable)
        }

        @JvmStatic
        fun e(tag: String, throwable: Throwable) {
            logByPriorityWithThrowable(Log.ERROR, tag, "", throwable)
        }

        /**
         * Reflects C3Log's own switch; the debug.skpad tag can still enable output when this is
         * false.
         */
        @JvmStatic
        fun isEnabled(): Boolean {
            return C3Log.isLogOut()
        }

        @JvmStatic
        fun setEnabled(enable: Boolean) {
            C3Log.forceLogEnabled(enable)
        }

        /**
         * Priorities other than the five Log levels match no branch and write nothing. E.g.
         * e("Foo", "bad") logs "bad" under "SKPAD Foo" and, with toasts on, shows "Foo[E][bad]".
         */
        private fun logByPriority(priority: Int, tag: String, message: String) {
            if (isEnabled() || isDebugLoggable()) {
                when (priority) {
                    Log.VERBOSE -> C3Log.v("SKPAD " + tag, message)
                    Log.DEBUG -> C3Log.d("SKPAD " + tag, message)
                    Log.INFO -> C3Log.i("SKPAD " + tag, message)
                    Log.WARN -> C3Log.w("SKPAD " + tag, message)
                    // Only ERROR also goes to the toast path, which uses the tag without the
                    // prefix.
                    Log.ERROR -> {
                        C3Log.e("SKPAD " + tag, message)
                        logError(tag, message)
                    }
                }
            }
        }

        private fun logByPriorityWithThrowable(
            priority: Int,
            tag: String,
            message: String,
            throwable: Throwable
        ) {
            if (isEnabled() || isDebugLoggable()) {
                when (priority) {
                    Log.VERBOSE -> C3Log.v("SKPAD " + tag, message, throwable)
                    Log.DEBUG -> C3Log.d("SKPAD " + tag, message, throwable)
                    Log.INFO -> C3Log.i("SKPAD " + tag, message, throwable)
                    Log.WARN -> C3Log.w("SKPAD " + tag, message, throwable)
                    Log.ERROR -> {
                        C3Log.e("SKPAD " + tag, message, throwable)
                        logErrorWithThrowable(tag, message, throwable)
                    }
                }
            }
        }

        /**
         * The catch turns an IllegalArgumentException from Log.isLoggable into false, so a log
         * call never fails on this check.
         */
        private fun isDebugLoggable() : Boolean {
            try {
                return Log.isLoggable("debug.skpad", Log.DEBUG)
            } catch (ex: IllegalArgumentException) {
                return false
            }
        }

        @JvmStatic
        fun enableErrorToast(applicationContext: Context) {
            // An Activity is refused and logged, leaving any earlier context in place; holding one
            // in this static field would keep it alive after it finishes.
            if(applicationContext is Activity) {
                logByPriority(Log.ERROR, "SKPAdLog", "You need to pass ApplicationContext")
                return
            }
            errorToastContext = applicationContext
        }

        @JvmStatic
        fun disableErrorToast() {
            errorToastContext = null
        }

        private fun logError(from: String, description: String) {
            showErrorToast("$from[E][$description]")
        }

        /**
         * The toast text appends the throwable's toString, e.g. "Foo[E][bad]:java.io.IOException:
         * disk full".
         */
        private fun logErrorWithThrowable(from: String, description: String, throwable: Throwable) {
            showErrorToast("$from[E][$description]:$throwable")
        }

        private fun showErrorToast(content: String) {
            // Posting to the main looper lets error logs from worker threads show a toast, which
            // needs a Looper thread.
            if (errorToastContext != null) {
                Handler(Looper.getMainLooper()).post {
                    showToast(content)
                }
            }
        }

        private fun showToast(content: String) {
            // The context is read again when the post runs, so a disableErrorToast in between
            // suppresses the toast instead of passing null to Toast.makeText.
            Toast.makeText(errorToastContext ?: return, content, Toast.LENGTH_SHORT).show()
        }
    }
}
