/*
 * Holds one optional TopRecommend; null means none was supplied.
 */
package com.renvadex.productDetail.core.domain.model

data class AdTopData(
    val topRecommend: TopRecommend?
)
