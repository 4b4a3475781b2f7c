/*
 * Holds the like and share bar state for a product group detail. from() builds it from the loaded
 * detail and takes the like click as a callback.
 */
package com.renvadex.productDetail.feature.group.detail.main.uistate

import com.renvadex.productDetail.core.domain.model.ProductGroupDetail
import org.json.JSONObject

data class LikeShareUiState(
    override val enabled: Boolean = false,
    val liked: Boolean = false,
    val likeCountText: String = "0",
    val shareLink: String = "",
    val moneyBack: JSONObject? = null,
    val onLikeClick: () -> Unit = {}
) : ProductUiState {
    companion object {
        fun from(productGroupDetail: ProductGroupDetail, onLikeClick: () -> Unit): LikeShareUiState {
            // If either the like data or the share link is missing, the bar comes back disabled
            // and unliked, with the default count "0" and an empty link.
            val productOption = productGroupDetail.appDetailData.appDetail.like
                ?: return LikeShareUiState(false, false)
            val shareLink = productGroupDetail.appDetailData.appDetail.shareLink
                ?: return LikeShareUiState(false, false)
            val moneyBack = productGroupDetail.appDetailJson?.optJSONObject("moneyBack")
            return LikeShareUiState(
                true,
                productOption.isLiked,
                productOption.likeCnt,
                shareLink,
                moneyBack,
                onLikeClick
            )
        }
    }
}
