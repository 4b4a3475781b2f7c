package co.vellezo.offerwall.data

import java.text.SimpleDateFormat

data class EventEndTimer(
    val timerTime: String
) {
    // Always derived from timerTime; the stored value is not read back
    var timer: Long = 0L
        get() {
            return try {
                // The offset must look like +0900; any parse failure makes timer 0.
                SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").parse(timerTime).time
            } catch (e: Exception) {
                0L
            }
        }
}
