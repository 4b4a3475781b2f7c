package com.renvadex.review.util

import android.content.Context

/**
 * Checks a picked or captured item against the limits the validator was made with: an image by
 * its size; a video by its size, its length and its extension. A file that cannot be read gives a
 * failed Result.
 */
fun MediaValidator.validate(
    context: Context,
    media: TakeMediaContract.CaptureData,
    limits: MediaConstraints
): Result<ValidationResult> = runCatching {
    val size = getFileSize(context, media.uri)
    when (media.type) {
        MediaType2.Image -> checkSizeRange(size, limits.maxImageSize)
        MediaType2.Video -> listOf(
            checkSizeRange(size, limits.maxVideoSize),
            checkDurationRange(getVideoDuration(context, media.uri), limits.minVideoDuration, limits.maxVideoDuration),
            checkExtension(context, media.uri) ?: ValidationResult.Valid
        ).firstOrNull { !it.isValid } ?: ValidationResult.Valid
    }
}
