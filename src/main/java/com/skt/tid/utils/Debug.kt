/*
 * Writes to Android Log under one tag, but only after setEnableLog(true), and puts a short
 * call-site trace taken from the current thread's stack before each message. getStackOffset finds
 * where frames outside Debug begin. getPreFix turns the caller and the caller's caller into a
 * header below a rule line, and getLogMessage appends the message parts after it.
 */
package com.skt.tid.utils

import android.util.Log
import java.util.regex.Pattern

object Debug {
    /**
     * Starts false, so every logging call does nothing until setEnableLog(true).
     */
    private var isEnableLog = false

    private const val TAG = "TID_SDK"

    /**
     * 익명 클래스 접미사 패턴
     */
    private val ANONYMOUS_CLASS = Pattern.compile("(\\$\\d+)+$")

    /**
     * 밑줄 구분자
     */
    private const val UNDER_LINE = "------------------------------------------------------------------------"

    /**
     * 콜 스택 인덱스
     */
    private const val CALL_STACK_INDEX = 3
    /**
     * First stack index examined when searching for the first frame that does not belong to Debug.
     */
    private const val MIN_STACK_INDEX = 5

    /**
     * Drops trailing anonymous-class suffixes and the package, so "a.b.Foo$1$2" becomes "Foo",
     * while a named nested class keeps its "$Inner" part.
     */
    private fun extractClassName(e: StackTraceElement?): String {
        var tag = e?.className ?: ""
        val m = ANONYMOUS_CLASS.matcher(tag)
        if (m.find()) {
            tag = m.replaceAll("")
        }
        return tag.substring(tag.lastIndexOf('.') + 1)
    }

    /**
     * Null parts are skipped, and each non-null part is followed by a space, after the caller
     * header and a newline with two tabs.
     */
    private fun getLogMessage(vararg msg: Any?): String {
        val logBuilder = StringBuilder(getPreFix())
        logBuilder.append("\n\t\t")
        for (m in msg) {
            if (m != null) {
                logBuilder.append(m.toString())
                logBuilder.append(" ")
            }
        }
        return logBuilder.toString()
    }

    /**
     * Throws IllegalStateException when the stack has 3 or fewer frames.
     */
    private fun getPreFix(): String? {
        val trace = Thread.currentThread().stackTrace
        if (trace.size > CALL_STACK_INDEX) {
            val stackOffset = getStackOffset(trace)
            // Prints up to two frames. With an offset of 5, frame 7 (the caller's caller) goes on
            // the first line, then frame 6 (the direct caller) follows, indented by one tab.
            val depth = if (stackOffset + 2 > trace.size) trace.size - stackOffset - 1 else 2
            val callers = StringBuilder("$UNDER_LINE\n")
            var caller = ""
            for (i in depth downTo 1) {
                val callStackIndex = i + stackOffset
                if (callStackIndex < trace.size) {
                    val element = trace[callStackIndex]
                    callers.append("")
                        .append(caller)
                        .append(extractClassName(element))
                        .append(".")
                        .append(element.methodName)
                        .append(" (")
                        .append(element.fileName)
                        .append(":")
                        .append(element.lineNumber)
                        .append(")")
                    if (i == depth) {
                        callers.append("\n")
                    }
                    caller += "\t"
                }
            }
            return callers.toString()
        } else {
            throw IllegalStateException("Synthetic stacktrace didn't have enough elements: are you using proguard?")
        }
    }

    /**
     * Returns one less than the index of the first frame at or after index 5 whose class is not
     * Debug, so adding 1 lands on Debug's caller; returns -1 when no such frame exists.
     */
    private fun getStackOffset(trace: Array<StackTraceElement>?): Int {
        if (trace == null) {
            return -1
        }
        var index = MIN_STACK_INDEX
        while (index < trace.size) {
            val element = trace[index]
            val name = element?.className
            if (name != Debug::class.java.name) {
                return index - 1
            }
            index++
        }
        return -1
    }

    fun d(vararg msg: Any?) {
        if (isEnableLog) {
            Log.d(TAG, getLogMessage(*msg))
        }
    }

    fun e(vararg msg: Any?) {
        if (isEnableLog) {
            Log.e(TAG, getLogMessage(*msg))
        }
    }

    /**
     * Prints through printStackTrace rather than Log, so the output carries no tag and ignores the
     * message header.
     */
    fun exception(t: Throwable?) {
        if (isEnableLog && t != null) {
            t.printStackTrace()
        }
    }

    /**
     * Unlike d and e, the methods i, v and w accept only String arguments.
     */
    fun i(vararg msg: String?) {
        if (isEnableLog) {
            Log.i(TAG, getLogMessage(*msg))
        }
    }

    fun setEnableLog(enableLog: Boolean) {
        isEnableLog = enableLog
    }

    fun v(vararg msg: String?) {
        if (isEnableLog) {
            Log.v(TAG, getLogMessage(*msg))
        }
    }

    fun w(vararg msg: String?) {
        if (isEnableLog) {
            Log.w(TAG, getLogMessage(*msg))
        }
    }
}
