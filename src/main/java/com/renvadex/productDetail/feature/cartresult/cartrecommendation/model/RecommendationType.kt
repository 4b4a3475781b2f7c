/*
 * Maps each recommendation kind to its fixed logArea string.
 */
package com.renvadex.productDetail.feature.cartresult.cartrecommendation.model

enum class RecommendationType(val logArea: String) {
    DEFAULT(logArea = "buy_box_cart"),
    STORE_BUNDLE(logArea = "buy_box_cart_store"),
}
