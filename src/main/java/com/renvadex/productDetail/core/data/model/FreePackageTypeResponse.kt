/*
 * Serializable free package type payload with a title, a default code and two optional
 * code-and-title entries.
 */
package com.renvadex.productDetail.core.data.model

import kotlinx.serialization.Serializable

@Serializable
data class FreePackageTypeResponse(
    val title: String,
    val defaultCode: String,
    val type1: Type?,
    val type2: Type?,
) {
    @Serializable
    data class Type(
        val code: String,
        val title: String,
    )
}
