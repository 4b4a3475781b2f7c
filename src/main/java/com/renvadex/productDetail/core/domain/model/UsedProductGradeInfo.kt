package com.renvadex.productDetail.core.domain.model

/**
 * Describes a used-product grade with colour, description and link, all nullable.
 */
data class UsedProductGradeInfo(
    val grade: String?,
    val color: String?,
    val description: String?,
    val link: Link?
)
