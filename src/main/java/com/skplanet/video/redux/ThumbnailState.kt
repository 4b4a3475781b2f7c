/*
 * Thumbnail URL, empty by default, and whether it shows after playback finishes.
 */
package com.skplanet.video.redux

data class ThumbnailState(
        var thumbnailUrl: String = "",
        var shownAfterFinish: Boolean = false
)
