package com.renvadex.mediatool.domain.models

/**
 * Every field has a default, and no value is range-checked here.
 */
data class AttrVideo(
    val movieUrl: String = "",
    val thumbnailUrl: String = "",
    val maxCapacity: Long = 300,    // 업로드 가능한 파일 용량
    val maxTimeRange: Long = 120,   // 업로드 가능한 시간
    val androidPickerType: String = "VIDEO_PICKER_OS"
)
