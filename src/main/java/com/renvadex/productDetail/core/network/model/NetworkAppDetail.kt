/*
 * Models the product-detail response for kotlinx.serialization. Structured sections decode into
 * Network* classes. The delivery, moneyBack, sellerReviewEvent, quaviFenId, miniMall, prdQna,
 * martInfo and logData sections stay as org.json JSONObject values, passed through
 * JsonObjectSerializer. Several flags, such as optDrawerYn and disabledFlag, stay as plain strings
 * and are not booleans.
 */
package com.renvadex.productDetail.core.network.model

import com.renvadex.productDetail.core.data.serializer.JsonObjectSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonNames
import org.json.JSONObject

@Serializable
data class NetworkAppDetail(
    val prdNo: Long,
    val images: List<String>?,
    val deal: NetworkDeal?,
    val optionInfo: NetworkOptionInfo?,
    val price: NetworkPrice?,
    val maxDiscountPriceInfo: NetworkMaxDiscountPriceInfo?,
    val orderInfo: NetworkOrderInfo?,
    val pointInfo: NetworkPointInfo?,
    val additionalBenefitInfo: NetworkAdditionalBenefitInfo?,
    @Serializable(with = JsonObjectSerializer::class)
    @JsonNames("integDelivery", "retailDelivery", "ctlgPrdDelivery", "delivery")
    val delivery: JSONObject?,
    val like: NetworkLike?,
    @Serializable(with = JsonObjectSerializer::class)
    val moneyBack: JSONObject?,
    val shareLink: String?,
    val descriptionUrl: String?,
    val qna: String?,
    val sellerDetail: String?,
    val title: String?,
    val headPrdNm: NetworkHighlightText?,
    val advrtStmt: String?,
    val brandTitle: NetworkBrandTitle?,
    val promotionFlags: List<NetworkPromotionFlagsItem>?,
    val ctgrBestTxt: String?,
    val reviewCount: String?,
    val satisfy: String?,
    @Serializable(with = JsonObjectSerializer::class)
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
    val freePackageType: NetworkFreePackageType?,
    val disabledTextColor: String?,
    val lowestPriceInfo: NetworkLowestPriceInfo?,
    val focusedImageIndex: Int?,
    val usedProductGradeInfo: NetworkUsedProductGradeInfo?,
    val mainToolTip: NetworkHighlightText?,
    val originInfo: NetworkOriginInfo?,
    @Serializable(with = JsonObjectSerializer::class)
    val quaviFenId: JSONObject?,
    val quavifenYn: String?,
    val recopickLogUrl: String?,
    val tocOneId: Long?,
    @Serializable(with = JsonObjectSerializer::class)
    val miniMall: JSONObject?,
    @Serializable(with = JsonObjectSerializer::class)
    val prdQna: JSONObject?,
    val cart: NetworkCart?,
    @Serializable(with = JsonObjectSerializer::class)
    val martInfo: JSONObject?,
    @Serializable(with = JsonObjectSerializer::class)
    val logData: JSONObject,
    val review: NetworkReview?
)
