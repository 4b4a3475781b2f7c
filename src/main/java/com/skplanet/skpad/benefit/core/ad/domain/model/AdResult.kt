/*
 * Gson fills this result body: a list of ads, a paging key read from the JSON "cursor" field, and
 * settings. Any of them may be null.
 */
package com.skplanet.skpad.benefit.core.ad.domain.model

import com.google.gson.annotations.SerializedName
import com.skplanet.lib.apiclient.feature.ad.Settings
import com.skplanet.skpad.benefit.core.models.Ad

data class AdResult(
    @field:SerializedName("ads") val ads: Collection<Ad>?,
    @field:SerializedName("cursor") val pagingKey: String?,
    @SerializedName("settings")
    var settings: Settings?
)
