/*
 * Two fixed media kinds, each carrying a string resource for its label, a Korean label and a type
 * string; getLocalizedLabel resolves the resource through the given context.
 */
package com.renvadex.review.util

import android.content.Context
import androidx.annotation.StringRes
import com.renvadex.photoreviewlibrary.PhotoReviewStringIds

sealed class MediaType2(
    @StringRes val labelResId: Int,
    val label: String,
    val mimeType: String
) {
    data object Image : MediaType2(PhotoReviewStringIds.media_picker_dialog_photo, "사진", "image")
    data object Video : MediaType2(PhotoReviewStringIds.media_picker_dialog_video, "동영상", "movie")

    fun getLocalizedLabel(context: Context): String = context.getString(labelResId)
}
