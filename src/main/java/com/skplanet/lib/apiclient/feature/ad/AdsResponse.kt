package com.skplanet.lib.apiclient.feature.ad

import com.google.gson.annotations.SerializedName

/**
 * The result of an ads request: the ads, the key of the next page and the unit's settings.
 */
data class AdsResponse(
    @SerializedName("ads") val ads: List<AdEntity>,
    @SerializedName("cursor") val pagingKey: String?,
    @SerializedName("settings") val settings: Settings?
)
