/*
 * Logs to Android Log only while enabled is true, and prefixes each message with the frames that
 * called the logger. error and debug pass a level to log. log drops null messages, builds the
 * caller text with getCaller and picks the Log method by level. getCaller walks the current
 * thread's stack trace, finds the first frame outside Logger and joins that frame with every
 * deeper frame.
 */
package com.skt.tid.common.utils

import android.util.Log

internal object Logger {
    const val TAG = "_SSOCommon_"
    @JvmField
    val instance: Logger = this
    var enabled: Boolean = false
    /**
     * Filled in lazily with Logger's class name on the first getCaller call and used to tell
     * logger frames from caller frames.
     */
    var callerClassName: String? = null

    @JvmStatic
    private fun getCaller(): String {
        val sb: StringBuilder = java.lang.StringBuilder()
        Thread.currentThread().stackTrace.let { stackEls ->
            val cnt = stackEls.size
            var idx = 0
            // idxState is 0 while looking for the first Logger frame, since the frames before it
            // belong to the stack-trace call itself. It is 1 while skipping Logger frames and 2
            // once the first non-Logger frame is found at idx.
            var idxState = 0
            // Find the first frame after the logger's own frames
            for (i in 0 until cnt) {
                when (idxState) {
                    0 -> {
                        var className = stackEls[i].className
                        if (callerClassName == null) callerClassName = Logger::class.java.name
                        if (className == callerClassName) {
                            idxState++
                        }
                    }
                    1 -> {
                        var className = stackEls[i].className
                        if (callerClassName == null) callerClassName = Logger::class.java.name
                        if (className != callerClassName) {
                            idx = i
                            idxState++
                        }
                    }
                    else -> {
                    }
                }
                if (idxState > 1) break
            }

            // cnt2 counts the frames from idx to the end of the stack, with a minimum of 1. With
            // 10 frames and idx 4, frames 4 to 9 are appended. If no caller frame was found, idx
            // stays 0 and the whole stack is printed.
            val cnt2 = if (stackEls.size - idx > 1) stackEls.size - idx else 1
            for (j in idx until idx + cnt2) {
                stackEls[j]?.let {
                    // The caller frame is written as Class::method(line), and each deeper frame
                    // follows it after " << ".
                    if (j == idx) {
                        sb.append(String.format("%s::%s(%s)",
                            it.className, it.methodName, it.lineNumber))
                    } else {
                        sb.append(String.format(" << %s::%s(%s)",
                                it.className, it.methodName, it.lineNumber))
                    }
                }
            }
        }
        return sb.toString()
    }

    @JvmStatic
    private fun log(level: Int, tag: String, msg: String?) {
        var msgFin = ""
        // Returning here before the stack walk means disabled logging never pays for getCaller.
        if (msg == null || enabled == false) return

        try {
            val caller = getCaller()
            if (caller.isNotEmpty()) msgFin = "[$caller] $msg"
        } catch (e: Exception) { }

        when (level) {
            Log.VERBOSE -> Log.v(tag, msgFin)
            Log.DEBUG -> Log.d(tag, msgFin)
            Log.INFO -> Log.i(tag, msgFin)
            Log.ERROR -> Log.e(tag, msgFin)
            else -> Log.d(tag, msgFin)
        }
    }

    @JvmStatic
    fun error(tag: String, msg: String?) {
        log(Log.ERROR, tag, msg)
    }

    @JvmStatic
    fun debug(tag: String, msg: String?) {
        log(Log.DEBUG, tag, msg)
    }
}
