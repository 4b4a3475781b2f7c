/*
 * Stored point name and unit; SerializedName fixes the JSON keys and Keep protects them from
 * shrinking.
 */
package com.skplanet.skpad.benefit.core.usercontext.data.model

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class PointInfo(
    @SerializedName("name") val name: String,
    @SerializedName("unit") val unit: String
)
