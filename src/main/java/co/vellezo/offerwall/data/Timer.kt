package co.vellezo.offerwall.data

import java.text.SimpleDateFormat

/** Format of the server's times ("2024-05-01T10:00:00+0900"). */
internal val adSimpleDataFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ")

/**
 * Start and end of an event ad ("timers").
 */
data class Timer(
    val eventStartTimer: EventStartTimer?,
    val eventEndTimer: EventEndTimer?,
)
