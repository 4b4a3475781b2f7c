/*
 * Loaded always carries product data, while Failed and Timeout may carry data or null.
 */
package com.renvadex.productDetail.core.domain.model

sealed interface LoadState {
    data class Loaded(val data: ProductData) : LoadState
    data class Failed(val data: ProductData?) : LoadState
    data class Timeout(val data: ProductData?) : LoadState
}
