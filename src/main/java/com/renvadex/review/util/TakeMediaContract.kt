/*
 * Wraps the system camera in an activity-result contract that writes an image or video to a uri
 * the caller supplies. buildIntent stores the input in a field before launch, and parseResult
 * reads and clears it, so a result is matched to the uri it was launched with. Because one field
 * holds it, one instance tracks one pending capture at a time. CaptureData then supplies a bitmap,
 * a video frame or a cache copy of the captured content.
 */
package com.renvadex.review.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.provider.MediaStore
import androidx.activity.result.contract.ActivityResultContract
import com.renvadex.review.log.ErrorLogger
import java.io.File
import java.io.FileOutputStream
import java.util.Locale

class TakeMediaContract(
    private val videoQuality: Int = 1,
    private val limitProvider: () -> MediaConstraints
) : ActivityResultContract<TakeMediaContract.InputData, TakeMediaContract.CaptureData?>() {

    data class InputData(
        val type: MediaType2,
        val uri: Uri
    ) {
        /**
         * The intent is ignored because the camera writes to the EXTRA_OUTPUT uri, so the result
         * reuses the stored type and uri.
         */
        fun toCaptureData(intent: Intent): CaptureData =
            CaptureData(type = type, uri = uri)
    }

    data class CaptureData(
        val type: MediaType2,
        val uri: Uri,
        val thumbnail: Bitmap? = null
    ) {

        /**
         * Images are decoded from the uri. Videos use the supplied thumbnail first, and otherwise
         * a frame read from the file. Any exception becomes null.
         */
        fun resolveBitmap(context: Context): Bitmap? = runCatching {
            when (type) {
                MediaType2.Image -> loadBitmap(context, uri)
                MediaType2.Video -> thumbnail ?: extractVideoFrame(context, uri)
            }
        }.getOrNull()

        fun loadBitmap(context: Context, uri: Uri): Bitmap? =
            PhotoReviewUtils.decodeSampledUri(context, uri)

        /**
         * The retriever is released in finally even when setDataSource throws. Any failure, or a
         * video with no frame, gives null.
         */
        fun extractVideoFrame(context: Context, uri: Uri): Bitmap? = runCatching {
            MediaMetadataRetriever().run {
                try {
                    setDataSource(context, uri)
                    frameAtTime
                } finally {
                    release()
                }
            }
        }.getOrNull()

        // Copies the captured content into a temporary file in the app cache
        fun copyToCacheFile(context: Context): File? =
            context.contentResolver.openInputStream(uri)?.use { input ->
                val tempFile = File(
                    context.cacheDir,
                    String.format(
                        Locale.getDefault(),
                        "temp_video_%d.mp4",
                        System.currentTimeMillis()
                    )
                )
                // The use blocks close both streams. Null comes back only when the resolver gives
                // no stream, and in that case no file is created.
                FileOutputStream(tempFile).use { output -> input.copyTo(output) }
                tempFile
            }
    }

    /**
     * This is set by buildIntent and cleared by parseResult. If it is null when a result arrives,
     * that result is dropped.
     */
    private var input: InputData? = null

    override fun createIntent(context: Context, input: InputData): Intent =
        buildIntent(context, input)

    fun buildIntent(context: Context, input: InputData): Intent {
        this.input = input
        // Limits are read at every launch, so a changed MediaConstraints applies to the next
        // capture.
        val limit = limitProvider()
        return when (input.type) {
            MediaType2.Image ->
                Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                    .putExtra(MediaStore.EXTRA_OUTPUT, input.uri)
                    .putExtra(MediaStore.EXTRA_SIZE_LIMIT, limit.maxImageSize)
                    .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
            MediaType2.Video ->
                Intent(MediaStore.ACTION_VIDEO_CAPTURE)
                    .putExtra(MediaStore.EXTRA_OUTPUT, input.uri)
                    .putExtra(MediaStore.EXTRA_DURATION_LIMIT, limit.videoDurationLimit)
                    .putExtra(MediaStore.EXTRA_VIDEO_QUALITY, videoQuality)
                    .putExtra(MediaStore.EXTRA_SIZE_LIMIT, limit.maxVideoSize)
                    .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
        }
    }

    override fun getSynchronousResult(context: Context, input: InputData): SynchronousResult<CaptureData?>? =
        buildSynchronousResult(context, input)

    /**
     * This always returns null, so every request opens the camera activity.
     */
    fun buildSynchronousResult(context: Context, input: InputData): SynchronousResult<CaptureData?>? =
        null

    override fun parseResult(resultCode: Int, intent: Intent?): CaptureData? {
        // The pending input is consumed once per launch
        val inputData = this.input
        this.input = null

        // A cancelled capture, or a result with no pending input, returns null without logging.
        if (inputData == null || resultCode == Activity.RESULT_CANCELED) return null

        return if (resultCode == Activity.RESULT_OK) {
            inputData.toCaptureData(intent ?: Intent())
        } else {
            // Any other non-OK code, for example RESULT_FIRST_USER (1), is logged with the mime
            // type and uri before null is returned.
            ErrorLogger.logError(
                "TakeMediaContract",
                "review capture fail",
                Throwable("${inputData.type.mimeType} resultCode=$resultCode uri=${inputData.uri}"),
                false
            )
            null
        }
    }

    companion object
}
