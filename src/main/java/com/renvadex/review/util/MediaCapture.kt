/*
 * Prepares camera capture targets and turns finished captures into upload records.
 * createCaptureInput makes a timestamped jpg or mp4 file in the cache's media_capture folder,
 * shares it through the app's FileProvider authority, and returns null if any step throws;
 * toUploadData builds a PhotoReviewData typed 0 for images and 1 for videos.
 */
package com.renvadex.review.util

import android.content.Context
import androidx.core.content.FileProvider
import com.renvadex.review.data.PhotoReviewData
import java.io.File

fun createCaptureInput(type: MediaType2, context: Context): TakeMediaContract.InputData? = runCatching {
    val suffix = when (type) {
        MediaType2.Image -> "jpg"
        MediaType2.Video -> "mp4"
    }
    val dir = File(context.cacheDir, "media_capture").also { it.mkdirs() }
    val file = File(dir, "capture_${System.currentTimeMillis()}.$suffix")
    val uri = FileProvider.getUriForFile(
        context,
        context.packageName + ".fileprovider",
        file
    )
    TakeMediaContract.InputData(type = type, uri = uri)
}.getOrNull()

fun TakeMediaContract.CaptureData.toUploadData(context: Context): PhotoReviewData? = when (type) {
    MediaType2.Image -> PhotoReviewData(
        id = System.currentTimeMillis(),
        bitmap = resolveBitmap(context),
        type = 0
    )
    MediaType2.Video -> PhotoReviewData(
        id = System.currentTimeMillis(),
        bitmap = resolveBitmap(context),
        type = 1
    ).apply {
        // Videos also get a cache copy whose path goes into label, which is null when the uri
        // yields no input stream.
        label = copyToCacheFile(context)?.absolutePath
    }
}
