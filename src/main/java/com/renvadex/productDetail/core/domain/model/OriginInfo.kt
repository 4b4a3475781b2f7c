/*
 * Carries an origin title and message, either of which may be null.
 */
package com.renvadex.productDetail.core.domain.model

data class OriginInfo(
    val title: String?,
    val message: String?
)
