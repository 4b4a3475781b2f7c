/*
 * Holds a product detail screen's content as mostly nullable sections, some kept as raw JSONObject
 * values. The getters below derive display values from those fields again on every access: a Q&A
 * count label, a share-link query check and a review count label.
 */
package com.renvadex.productDetail.core.domain.model

import org.json.JSONObject

data class AppDetail(
    val prdNo: Long,
    val images: List<*>?,
    val isImageOriginRatio: Boolean,
    val movie: Movie2?,
    val emblemImage: EmblemImage?,
    val recommendArea: RecommendArea?,
    val optionInfo: OptionInfo?,
    val price: Price?,
    val maxDiscountPriceInfo: MaxDiscountPriceInfo?,
    val orderInfo: OrderInfo?,
    val delivery: Delivery?,
    val specifiedDateDlvArea: SpecifiedDateDlvArea?,
    val martDelivery: MartDelivery?,
    val like: Like?,
    val share: Share?,
    val payment: Payment?,
    val moneyBack: MoneyBack?,
    val shareLink: String?,
    val descriptionUrl: String?,
    val qna: String?,
    val sellerDetail: String?,
    val title: String?,
    val headPrdNm: HighlightText2?,
    val advrtStmt: String?,
    val brandTitle: BrandTitle?,
    val reviewCount: String?,
    val satisfy: String?,
    val titleArea: TitleArea?,
    val sellerReviewEvent: JSONObject?,
    val optDrawerYn: String?,
    val isLiteVersion: String?,
    val disabledFlag: String?,
    val disabledText: String?,
    val bcktExYn: String?,
    val sendGift: Boolean,
    val showLikeButton: Boolean,
    val tocAgreeYn: String?,
    val oemProduct: Boolean,
    val prdVisitDlvYn: String?,
    val freePackageType: FreePackageType?,
    val disabledTextColor: String?,
    val lowestPriceInfo: LowestPriceInfo?,
    val focusedImageIndex: Int?,
    val usedProductGradeInfo: UsedProductGradeInfo?,
    val originInfo: OriginInfo?,
    val quaviFen: QuaviFenConfig?,
    val recopickLogUrl: String?,
    val tocOneId: Long?,
    val miniMall: JSONObject?,
    val prdQna: JSONObject?,
    val cart: Cart?,
    val martInfo: JSONObject?,
    val logData: JSONObject,
    val review: Review2?,
    val noticeBanner: NoticeBanner?,
    val imageOverlayMessages: ImageOverlayMessages?,
    val rewardBenefits: RewardBenefits?,
    val benefits: Benefits?,
    val productMessageBundle: ProductMessageBundle?,
    val expiringDiscount: ExpiringDiscount?,
    val forwardTradeIn: ForwardTradeIn?,
    val couponFloatingInfo: CouponFloatingInfo?,
    val hasOmBaseOptions: Boolean,
    val liteVersion: String? = null
) {

    // optInt gives 0 when prdQna has no numeric totalCount, and the formatted text is dropped when
    // it is exactly "0". A null prdQna also ends in "".
    val totalCountText: String
        get() = prdQna?.optInt("totalCount")
            ?.let { CountFormatter.formatCount(it) }
            ?.takeIf { it != "0" }
            ?: ""

    // hasQueryParam is called on shareLink even when shareLink is null, so that extension decides
    // the null case.
    val isGsReferrer: Boolean
        get() = shareLink.hasQueryParam("gsreferrer")

    /**
     * Review count from the title area, falling back to [reviewCount]; null when the count is "0".
     */
    fun getReviewCountText(): String? {
        // Blank counts count as missing, so a title-area value of "  " with reviewCount "12" gives
        // "12". A title-area value of "0" does not fall back: with reviewCount "5" the result is
        // still null, because "0" becomes null.
        val text = (titleArea?.reviewTabCount?.takeIf { !it.isBlank() }
            ?: reviewCount?.takeIf { !it.isBlank() }
            ?: "0")
            .takeIf { it != "0" }
        return text
    }
}
