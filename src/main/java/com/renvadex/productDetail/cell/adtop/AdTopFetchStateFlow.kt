/*
 * Converts a stream of recommend areas into AdTop fetch states. A missing or blank adTop yields
 * None, and a cached product yields Loaded at once. Otherwise Loading is emitted first, then
 * fetchProduct resolves to Loaded or Failed.
 */
package com.renvadex.productDetail.cell.adtop

import com.renvadex.productDetail.core.domain.model.RecommendArea
import com.renvadex.productDetail.core.domain.repository.ProductInfoRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flow

/** Turns each recommendArea into an AdTop fetch state, using the cached product first and fetchProduct(prdNo) otherwise. */
object AdTopFetchStateFlow {

    fun create(
        recommendArea: Flow<RecommendArea?>,
        repository: ProductInfoRepository
    ): Flow<AdTopFetchState> {
        // Consecutive equal areas are dropped, so the same prdNo is not looked up twice in a row.
        val distinctRecommendArea = recommendArea.distinctUntilChanged()
        return flow {
            // Areas are handled one at a time, so a new area waits until the previous fetch
            // returns.
            distinctRecommendArea.collect { recommendAreaValue ->
                val prdNo = recommendAreaValue?.adTop?.takeIf { it.isNotBlank() }
                // A blank adTop such as " " counts as absent.
                if (prdNo == null) {
                    emit(AdTopFetchState.None)
                    return@collect
                }

                val cached = repository.getCachedProduct(prdNo)
                if (cached != null) {
                    emit(AdTopFetchState.Loaded(cached))
                    return@collect
                }

                emit(AdTopFetchState.Loading)
                val loaded = repository.fetchProduct(prdNo)
                if (loaded != null) {
                    emit(AdTopFetchState.Loaded(loaded))
                } else {
                    emit(AdTopFetchState.Failed)
                }
            }
        }
    }

}
