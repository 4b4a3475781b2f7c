/*
 * Checks a picked or captured image or video against the limits in MediaConstraints. validateMedia
 * dispatches on the capture type: an image is checked only for byte size, and a video for size,
 * then duration, then file extension, returning the first Invalid it meets. Resolver, metadata and
 * URI-scheme errors are thrown and turned into a failed Result by runCatching, so callers get
 * either a ValidationResult or the exception.
 */
package com.renvadex.review.util

import android.content.ContentResolver
import android.content.Context
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.webkit.MimeTypeMap
import com.renvadex.review.util.TakeMediaContract.CaptureData
import com.renvadex.review.util.ValidationResult.Invalid
import com.renvadex.review.util.ValidationResult.Valid
import java.io.File

class MediaValidator(
    private val limits: MediaConstraints
) {
    /**
     * Slack in ms on both duration bounds: with a minimum of 3000, a 2001 ms clip passes and a
     * 2000 ms clip fails; with a maximum of 60000, clips up to 60999 ms pass.
     */
    private val tolerance = 999L

    fun getFileSize(context: Context, uri: Uri): Long {
        // A URI with no file descriptor reports 0 bytes, which checkSizeRange then rejects as
        // below 1.
        return context.contentResolver.openFileDescriptor(uri, "r")?.use { fd ->
            fd.statSize
        } ?: 0L
    }

    fun getVideoDuration(context: Context, uri: Uri): Long {
        val retriever = MediaMetadataRetriever()
        retriever.setDataSource(context, uri)
        // Missing or non-numeric duration metadata yields 0, which fails any minimum above 999 ms.
        val duration = retriever
            .extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
            ?.toLongOrNull() ?: 0L
        retriever.release()
        return duration
    }

    fun getFileExtension(context: Context, uri: Uri): String? =
        when (uri.scheme) {
            ContentResolver.SCHEME_FILE -> uri.path?.let { File(it).extension }
            ContentResolver.SCHEME_CONTENT -> getMimeExtension(context, uri)
            else -> {
                throw IllegalArgumentException("Invalid URI scheme")
                null
            }
        }

    fun getMimeExtension(context: Context, uri: Uri): String? {
        return context.contentResolver.getType(uri)?.let { mimeType ->
            return mimeType.let {
                // Returns null when the resolver knows no type or the type has no mapped
                // extension.
                MimeTypeMap.getSingleton().getExtensionFromMimeType(it)
            }
        }
    }

    fun checkSizeRange(sizeBytes: Long, limit: Long): ValidationResult =
        when {
            sizeBytes < 1 -> Invalid(CaptureDurationShort(1,sizeBytes ))
            sizeBytes > limit -> Invalid(CaptureSizeError(limit, sizeBytes ))
            else           -> Valid
        }

    fun checkDurationRange(durationMs: Long, minDur: Long, maxDur: Long): ValidationResult =
        when {
            durationMs < minDur - tolerance -> Invalid(CaptureDurationShort(minDur, durationMs))
            durationMs > maxDur + tolerance -> Invalid(CaptureDurationLong(maxDur, durationMs))
            else -> Valid
        }

    /**
     * Case-insensitive on both sides, so "MP4" matches a configured "mp4".
     */
    fun isSupportedExtension(ext: String): Boolean =
        ext
            .lowercase()
            .let { normalized ->
                limits.validVideoExtensions
                    .map { it.lowercase() }
                    .contains(normalized)
            }

    /**
     * When no extension can be found this throws instead of returning null, so the result is
     * non-null whenever it returns.
     */
    fun checkExtension(context: Context, uri: Uri): ValidationResult? {
        return getFileExtension(context, uri)?.let { ext ->
            when {
                !isSupportedExtension(ext) ->
                    Invalid(
                        InvalidFormat(
                            supportedExtensions = limits.validVideoExtensions,
                            extension = ext
                        )
                    )
                else ->
                    Valid
            }
        } ?: run {
            throw IllegalArgumentException("Invalid URI scheme")
            null
        }
    }

    fun validateMedia(
        ctx: Context,
        capture: CaptureData
    ): Result<ValidationResult> =
        runCatching {
            when (capture.type) {
                MediaType2.Image -> checkImage(ctx, capture)
                MediaType2.Video -> checkVideo(ctx, capture)
            }
        }

    fun checkImage(ctx: Context, capture: CaptureData): ValidationResult {
        return checkSizeRange(getFileSize(ctx, capture.uri), limits.maxImageSize)
    }

    fun checkVideo(ctx: Context, capture: CaptureData): ValidationResult {
        val sizeResult = checkSizeRange(
            getFileSize(ctx, capture.uri),
            limits.maxVideoSize
        )
        // Size is checked first and stops early, so duration metadata is only read for files
        // within the size limit.
        if (!sizeResult.isValid) return sizeResult

        val durationResult = checkDurationRange(
            getVideoDuration(ctx, capture.uri),
            limits.minVideoDuration,
            limits.maxVideoDuration
        )
        if (!durationResult.isValid) return durationResult

        val extResult = checkExtension(ctx, capture.uri)!!
        if (!extResult.isValid) return extResult
        return Valid
    }
}
