package com.renvadex.productDetail.cell.adtop

import com.renvadex.productDetail.core.domain.model.AdTopItem

/** Maps the fetch state to the UI state; only a loaded state with an item yields one. */
object AdTopStateMapper {

    private fun buildRating(item: AdTopItem): AdTopUiState.Rating? {
        // Rating needs both values; if satisfyRank or reviewCount is missing, rating is null.
        val satisfyRank = item.satisfyRank ?: return null
        val reviewCount = item.reviewCount ?: return null
        return AdTopUiState.Rating(satisfyRank, reviewCount)
    }

    /** Fetch state → UI state mapping */
    fun map(adTopFetchState: AdTopFetchState): AdTopUiState? = when (adTopFetchState) {
        is AdTopFetchState.Loaded -> {
            // A loaded product with no topRecommend item maps to null, the same as None, Loading
            // and Failed.
            val item = adTopFetchState.data.topRecommend?.item
            if (item != null) {
                AdTopUiState(
                    imageUrl = item.imgUrl,
                    title = item.title,
                    price = item.finalDscPrc,
                    priceUnitText = item.priceUnitText,
                    rating = buildRating(item)
                )
            } else {
                null
            }
        }
        else -> null
    }

}
