/*
 * Holds a banner placement read by Gson from "placement", giving NONE when the value is absent or
 * null; header and overlay map to JSON strings.
 */
package com.skplanet.skpad.benefit.presentation.feed.config

import com.google.gson.annotations.SerializedName

data class FeedBannerConfig(
    @SerializedName("placement")
    private val _placement: Placement? = null
) {

    val placement: Placement
        get() = _placement ?: Placement.NONE

    enum class Placement {
        @SerializedName("header")
        HEADER,

        @SerializedName("overlay")
        OVERLAY,

        NONE
    }

    companion object {
        const val TAG = "adn_banner"
    }
}
