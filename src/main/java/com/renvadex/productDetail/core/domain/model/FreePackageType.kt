/*
 * A titled package with a default code and two optional code/title choices.
 */
package com.renvadex.productDetail.core.domain.model

data class FreePackageType(
    val title: String,
    val defaultCode: String,
    val type1: Type2?,
    val type2: Type2?
) {
    data class Type2(
        val code: String,
        val title: String
    )
}
