package co.vellezo.offerwall.data

/**
 * How a detail video is shown; the server and the "video_type" extra give it by name, any case.
 */
enum class VideoOrientation {
    LANDSCAPE,
    PORTRAIT;

    companion object {
        fun fromValue(value: String?): VideoOrientation? = values().firstOrNull { it.name.equals(value, ignoreCase = true) }
    }
}
