/*
 * Reads two flags from the store's current state: isPurchasable mirrors orderAddItemSelected, and
 * toYnFlag maps visitReceiveSelected to "Y", "N", or otherwise an empty string.
 */
@file:JvmName("StoreFlagsKt")

package com.renvadex.productDetail.core.domain.store

val ProductDetailStore.isPurchasable: Boolean
    get() = this.get().orderAddItemSelected
fun ProductDetailStore.toYnFlag(): String =
    when (this.get().visitReceiveSelected) {
        true -> "Y"
        false -> "N"
        else -> ""
    }
