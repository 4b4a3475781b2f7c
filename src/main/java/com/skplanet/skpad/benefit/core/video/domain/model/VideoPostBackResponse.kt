/*
 * Gson maps the "status" and "pb_url" JSON keys onto these fields; pbUrl is nullable, so a reply
 * without it still parses.
 */
package com.skplanet.skpad.benefit.core.video.domain.model

import com.google.gson.annotations.SerializedName

data class VideoPostBackResponse(@SerializedName("status") val status: String,
                                          @SerializedName("pb_url") val pbUrl: String?
)
