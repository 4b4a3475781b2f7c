/*
 * Holds one page of PlayProduct results; the defaults describe an empty last page, and keyword and
 * isResult can be reassigned.
 */
package com.renvadex.mediatool.domain.models

data class ProductResult(
    val products: MutableList<PlayProduct> = mutableListOf(),
    val totalCount: Int = 0,
    val isLast: Boolean = true,
    val requestPageNo: Int = 0,
    var keyword: String = "",
    var isResult: Boolean = false
)
