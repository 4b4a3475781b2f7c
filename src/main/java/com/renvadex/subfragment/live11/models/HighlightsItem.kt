/*
 * Holds one highlight's text, playback position and thumbnail URL, and formats the position as a
 * time string.
 */
package com.renvadex.subfragment.live11.models

import androidx.annotation.OptIn
import androidx.media3.common.util.UnstableApi
import androidx.media3.common.util.Util
import java.util.Formatter
import java.util.Locale

class HighlightsItem {

    var text: String = ""

    var positionInMs: Long = 0

    var thumbImgUrl: String = ""

    var sendImpression: Boolean = false

    /**
     * Util rounds to whole seconds, so for example 65000 ms gives "01:05"; the result is built in
     * the shared builder.
     */
    @OptIn(UnstableApi::class)
    val highlightTime : String
        get() = Util.getStringForTime(formatBuilder, formatter, positionInMs)

    companion object {
        // One builder for all items; the formatter below writes into it.
        private val formatBuilder = StringBuilder()
        private val formatter = Formatter(formatBuilder, Locale.getDefault())
    }
}
