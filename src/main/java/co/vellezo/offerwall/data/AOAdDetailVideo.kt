/*
 * Parcelable video settings for an ad detail; VideoOrientationDeserializer parses the orientation
 * field from JSON.
 */
package co.vellezo.offerwall.data

import android.os.Parcelable
import com.google.gson.annotations.JsonAdapter
import kotlinx.parcelize.Parcelize

@Parcelize
data class AOAdDetailVideo(
    val url: String,
    val aspectRatio: String,
    @JsonAdapter(VideoOrientationDeserializer::class)
    val orientation: VideoOrientation,
    val callToActionEnableWaitTime: Int
) : Parcelable
