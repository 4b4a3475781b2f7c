package com.renvadex.game.util

/** Holds the Log20Tracker that the app installs at start (Mobile11stApplication.initGameProviders). */
object Log20TrackerHolder {
    private lateinit var current: Log20Tracker

    val tracker: Log20Tracker
        get() = current

    @JvmStatic
    fun setTracker(tracker: Log20Tracker) {
        current = tracker
    }
}
