/*
 * Serializable network model of a free package with title, default code and two optional types.
 */
package com.renvadex.productDetail.core.network.model

import kotlinx.serialization.Serializable

@Serializable
data class NetworkFreePackageType(
    val title: String,
    val defaultCode: String,
    val type1: Type?,
    val type2: Type?
) {
    /**
     * Code and title for each optional type.
     */
    @Serializable
    data class Type(
        val code: String,
        val title: String
    )
}
