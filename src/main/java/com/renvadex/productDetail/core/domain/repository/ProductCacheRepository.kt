/*
 * Caches load state by MaxDiscountPriceInfo: load may return null, while storeSuspend always
 * returns a LoadState.
 */
package com.renvadex.productDetail.core.domain.repository

import com.renvadex.productDetail.core.domain.model.LoadState
import com.renvadex.productDetail.core.domain.model.MaxDiscountPriceInfo

interface ProductCacheRepository {
    fun load(info: MaxDiscountPriceInfo): LoadState?

    fun store(info: MaxDiscountPriceInfo)

    suspend fun storeSuspend(info: MaxDiscountPriceInfo): LoadState
}
