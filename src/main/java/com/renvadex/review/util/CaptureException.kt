package com.renvadex.review.util

/** Reading a picked or captured media item failed with this error before it could be checked. */
data class CaptureException(val cause: Throwable) : ReviewMarkerInterface
