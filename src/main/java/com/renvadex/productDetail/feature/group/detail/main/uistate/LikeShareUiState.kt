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
            // A missing like info or share link disables the whole section; moneyBack alone may be
            // null.
            val productOption = productGroupDetail.detail().product().likeInfo()
                ?: return LikeShareUiState(false, false)
            val shareLink = productGroupDetail.detail().product().shareLink()
                ?: return LikeShareUiState(false, false)
            val moneyBack = productGroupDetail.detail().product().moneyBack()
            return LikeShareUiState(
                true,
                productOption.isLiked(),
                productOption.likeCountText(),
                shareLink,
                moneyBack,
                onLikeClick
            )
        }
    }
}
