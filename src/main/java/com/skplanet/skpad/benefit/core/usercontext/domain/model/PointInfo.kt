/*
 * Domain copy of a point's name and unit, without serialization annotations.
 */
package com.skplanet.skpad.benefit.core.usercontext.domain.model

data class PointInfo(
    val name: String,
    val unit: String
)
