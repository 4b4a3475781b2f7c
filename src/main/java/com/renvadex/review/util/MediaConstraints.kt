package com.renvadex.review.util

/**
 * Video durations are checked by MediaValidator with a 999 ms tolerance on both bounds.
 */
data class MediaConstraints(
    val maxImageSize: Long, //업로드 할 수 있는 이미지 사이즈 최대값, 단위 byte
    val minVideoDuration: Long, //업로드 할 수 있는 동영상 재생 시간 최소값, 단위 ms
    val maxVideoDuration: Long, //업로드 할 수 있는 동영상 재생 시간 최대값, 단위 ms
    val videoDurationLimit : Int, //업로드 할 수 있는 동영상 제한시간
    val maxVideoSize: Long, //업로드 할 수 있는 동영상 사이즈 최대값, 단위 byte
    val validVideoExtensions: List<String> //업로드 가능한 동영상 확장자
)
