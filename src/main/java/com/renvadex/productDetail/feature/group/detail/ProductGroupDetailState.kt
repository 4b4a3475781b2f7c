/*
 * Closed set of group detail screen states: loading, empty, or an error carrying its throwable.
 */
package com.renvadex.productDetail.feature.group.detail

sealed interface ProductGroupDetailState {
    object Loading : ProductGroupDetailState
    data class Error(val throwable: Throwable) : ProductGroupDetailState
    object Empty : ProductGroupDetailState
}
