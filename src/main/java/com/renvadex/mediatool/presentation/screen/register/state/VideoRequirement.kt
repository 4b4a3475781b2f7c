package com.renvadex.mediatool.presentation.screen.register.state

/** Upload limits of the video: size (maxCapacity) and length in seconds (maxTimeRange). */
data class VideoRequirement(
    val maxCapacity: Long,
    val maxTimeRange: Long
)
