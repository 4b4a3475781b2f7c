/*
 * Brand heading data: optional name, link, icon URL and store name.
 */
package com.renvadex.productDetail.core.domain.model

data class BrandTitle(
    val name: TextMessage?,
    val link: Link?,
    val iconUrl: String?,
    val storeName: String?
)
