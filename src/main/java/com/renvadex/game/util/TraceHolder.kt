package com.renvadex.game.util

/** Holds the Trace that the app installs at start (Mobile11stApplication.initGameProviders). */
object TraceHolder {
    private lateinit var current: Trace

    val trace: Trace
        get() = current

    @JvmStatic
    fun setTrace(trace: Trace) {
        current = trace
    }
}
