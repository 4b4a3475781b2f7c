/*
 * An editable product list with source URLs and a maximum count that defaults to 10, where isValid
 * needs at least one product.
 */
package com.renvadex.mediatool.domain.models

data class AttrProducts(
    var products: List<Product> = emptyList(),
    val purchasedUrl: String = "",
    val recentviewUrl: String = "",
    val searchUrl: String = "",
    val title: String = "",
    val maxCount: Int = 10,
) {
    var orgValue: List<Product> = emptyList()
    val isValid: Boolean get() = products.isNotEmpty()
}
