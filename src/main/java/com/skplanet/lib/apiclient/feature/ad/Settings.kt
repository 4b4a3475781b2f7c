package com.skplanet.lib.apiclient.feature.ad

import com.google.gson.annotations.SerializedName

/**
 * The "settings" object that comes with an ads response: whether and how far the feed keeps
 * loading more ads by itself.
 */
data class Settings(
    @SerializedName("auto_loading_enabled") val autoLoadingEnabled: Boolean?,
    @SerializedName("auto_loading_limit") val autoLoadingLimit: Int?,
    @SerializedName("auto_loading_is_last") val autoLoadingIsLast: Boolean?
)
