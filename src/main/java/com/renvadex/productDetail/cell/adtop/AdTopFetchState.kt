/*
 * Models the ad top data request as none, loading, loaded with its AdTopData, or failed.
 */
package com.renvadex.productDetail.cell.adtop

import com.renvadex.productDetail.core.domain.model.AdTopData

sealed interface AdTopFetchState {
    data object None : AdTopFetchState
    data object Loading : AdTopFetchState
    data class Loaded(val data: AdTopData) : AdTopFetchState
    data object Failed : AdTopFetchState
}
