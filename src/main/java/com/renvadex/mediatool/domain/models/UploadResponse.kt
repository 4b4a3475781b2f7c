/*
 * Holds a single playNo value, which defaults to zero.
 */
package com.renvadex.mediatool.domain.models

data class UploadResponse(
    val playNo: Long = 0,
)
