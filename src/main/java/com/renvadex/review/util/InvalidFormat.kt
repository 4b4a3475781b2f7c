package com.renvadex.review.util

/**
 * 유효하지 않은 형식
 * @param supportedExtensions 지원 형식
 */
data class InvalidFormat(
    val supportedExtensions: List<String>,
    val extension: String
) : ReviewMarkerInterface
