/*
 * A cart request as a pair of key and payload strings.
 */
package com.renvadex.productDetail.core.data.model

data class CartItemRequest(
    val key: String,
    val payload: String
)
