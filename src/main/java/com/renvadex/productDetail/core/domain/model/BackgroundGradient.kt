/*
 * Holds a gradient's start and end colors as nullable, unparsed strings.
 */
package com.renvadex.productDetail.core.domain.model

data class BackgroundGradient(
    val startColor: String?,
    val endColor: String?
)
