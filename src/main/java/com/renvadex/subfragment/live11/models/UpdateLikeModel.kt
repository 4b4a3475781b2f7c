/*
 * Carries a Long total count and an optional formatted string, both mutable after construction.
 */
package com.renvadex.subfragment.live11.models

data class UpdateLikeModel(
    var totalCount: Long,
    var formattedTotalCount: String?
)
