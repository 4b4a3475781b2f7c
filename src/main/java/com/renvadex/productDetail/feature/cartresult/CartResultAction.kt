/*
 * The user actions the cart result feature can emit; each variant carries only the identifiers or
 * URLs that its handler needs.
 */
package com.renvadex.productDetail.feature.cartresult

import com.renvadex.productDetail.core.ui.contract.OptionSelectionListener

sealed interface CartResultAction : OptionSelectionListener {
    data object GoCartClicked : CartResultAction

    data class AddToCartClicked(
        val stockNo: Long,
        val productNo: Long
    ) : CartResultAction

    data class ItemClicked(
        val linkUrl: String
    ) : CartResultAction

    /**
     * Carrying isLike together with both URLs lets a handler choose which endpoint to call.
     */
    data class LikeClicked(
        val productNo: Long,
        val isLike: Boolean,
        val likeUrl: String,
        val unlikeUrl: String
    ) : CartResultAction
}
