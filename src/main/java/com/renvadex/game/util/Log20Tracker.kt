package com.renvadex.game.util

/** Sends the game's Log20 events; the field names map to the app's Log20BodyField keys (LogFieldsImpl). */
interface Log20Tracker {
    val pageId: String
    val action: String
    val label: String
    val screenName: String
    val value: String
    val category: String

    fun logEvent(log20Config: Log20Config)
}
