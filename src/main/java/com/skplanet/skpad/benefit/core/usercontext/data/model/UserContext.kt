/*
 * Stored user context holding a single point info under the JSON key point_info.
 */
package com.skplanet.skpad.benefit.core.usercontext.data.model

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class UserContext(
    @SerializedName("point_info") val pointInfo: PointInfo
)
