/*
 * Holds a total count and its formatted form, both as nullable strings.
 */
package com.renvadex.subfragment.live11.models

data class ViewCountModel(
    val formattedTotalCount: String?,
    val totalCount: String?
)
