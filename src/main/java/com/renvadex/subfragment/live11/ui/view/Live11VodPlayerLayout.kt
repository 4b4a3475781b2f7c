/*
 * Builds the VOD player view by giving BaseSharePlayerLayout the live11 VOD player layout id, then
 * runs applyPlayerSettings once during construction.
 */
package com.renvadex.subfragment.live11.ui.view

import android.content.Context
import android.util.AttributeSet
import com.renvadex.LayoutIds
import com.renvadex.util.AppLog
import com.renvadex.video.shareplayer.view.BaseSharePlayerLayout

class Live11VodPlayerLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseSharePlayerLayout(
    context,
    attrs,
    defStyleAttr,
    LayoutIds.layout_live11_vod_player
) {

    companion object {}

    /**
     * Runs after the base constructor has set up the layout; an Exception here is only logged, so
     * construction still completes.
     */
    init {
        try {
            applyPlayerSettings()
        } catch (e: Exception) {
            AppLog.e("Live11VideoPlayerLayout", e)
        }
    }

    /**
     * Private, so it runs only from the init block, once for each instance.
     */
    private fun applyPlayerSettings() {
    }
}
