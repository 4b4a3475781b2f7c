package com.renvadex.review.util

/** The file is larger than the limit (bytes). */
data class CaptureSizeError(val limit: Long, val actual: Long) : ReviewMarkerInterface

/** The video is shorter than the limit (ms), or the file is empty (limit 1 byte). */
data class CaptureDurationShort(val limit: Long, val actual: Long) : ReviewMarkerInterface

/** The video is longer than the limit (ms). */
data class CaptureDurationLong(val limit: Long, val actual: Long) : ReviewMarkerInterface
