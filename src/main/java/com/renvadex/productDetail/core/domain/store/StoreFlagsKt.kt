package com.renvadex.productDetail.core.domain.store

val ProductDetailStore.isPurchasable: Boolean
    get() = this.get().isPurchasable
/**
 * Three states: null maps to "" rather than "N".
 */
val ProductDetailStore.purchasable: String
    get() = when (this.get().purchasable) {
        true -> "Y"
        false -> "N"
        else -> ""
    }
