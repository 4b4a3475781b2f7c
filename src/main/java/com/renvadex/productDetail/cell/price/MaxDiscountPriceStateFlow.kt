/*
 * Produces the max-discount price state. It re-evaluates whenever the info's request key changes
 * or the retry flow emits. Each trigger emits None when there is no info, or a cached state on a
 * hit, or else Loading followed by the stored fetch result.
 */
package com.renvadex.productDetail.cell.price

import com.renvadex.productDetail.core.domain.model.MaxDiscountPriceInfo
import com.renvadex.productDetail.core.domain.repository.ProductCacheRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.transform

/**
 * 최대 할인가 정보를 독립적으로 관리하는 Flow 생성 책임자.
 */
object MaxDiscountPriceStateFlow {
    /**
     * combine waits for both sources, so nothing is emitted until retry has produced at least one
     * value.
     */
    fun create(
        maxDiscountPriceInfo: Flow<MaxDiscountPriceInfo?>,
        retry: Flow<Int>,
        repository: ProductCacheRepository,
    ): Flow<PriceMaxDiscountState> =
        combine(
            maxDiscountPriceInfo.distinctUntilChangedBy(::extractMaxDiscountPrice),
            retry
        ) { info, _ ->
            info
        }.transform { info ->
            if (info == null) {
                emit(PriceMaxDiscountState.None)
                return@transform
            }

            // A cache hit skips the Loading emission entirely.
            val cachedState = repository.load(info)
            if (cachedState != null) {
                emit(cachedState.toPriceMaxDiscountState())
                return@transform
            }

            emit(PriceMaxDiscountState.Loading)
            val loadState = repository.storeSuspend(info)
                .toPriceMaxDiscountState()
            emit(loadState)
        }

    /**
     * This is the dedup key: infos sharing an apiUrlWithBody count as unchanged, and null info
     * maps to null.
     */
    private fun extractMaxDiscountPrice(appDetail: MaxDiscountPriceInfo?): String? =
        appDetail?.apiUrlWithBody
}
