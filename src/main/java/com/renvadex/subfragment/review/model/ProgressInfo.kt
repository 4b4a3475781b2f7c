/*
 * An immutable value holding a position, a duration, an integer percent and progressMillis.
 */
package com.renvadex.subfragment.review.model

data class ProgressInfo(
    val position: Long,
    val duration: Long,
    val percent: Int,
    val progressMillis: Long
)
