/*
 * Models the product detail payload as a kotlinx.serialization data class that decodes one JSON
 * response into nested response types, plain strings, flags and a few raw org.json objects. Each
 * nested section maps to its own response class. The sellerReviewEvent, miniMall, prdQna, martInfo
 * and logData fields are instead handed to JsonObjectSerializer as whole JSONObject values rather
 * than being modelled field by field. Most fields are nullable, so an absent section can be held
 * as null.
 */
package com.renvadex.productDetail.core.data.model

import com.renvadex.productDetail.core.data.serializer.JsonObjectSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonNames
import org.json.JSONObject

@Serializable
data class AppDetailResponse(
    val prdNo: Long,

    val images: List<String>?,
    val isImageOriginRatio: Boolean = false,

    val movie: MovieResponse? = null,
    val emblemImage: EmblemImageResponse? = null,

    val recommendArea: RecommendAreaResponse? = null,
    val optionInfo: OptionInfoResponse?,

    // price
    val price: PriceResponse?,
    val maxDiscountPriceInfo: MaxDiscountPriceInfoResponse?,

    val orderInfo: OrderInfoResponse?,

    @JsonNames("integDelivery", "retailDelivery", "ctlgPrdDelivery", "delivery")
    val delivery: DeliveryResponse? = null,
    val specifiedDateDlvArea: SpecifiedDateDlvAreaResponse? = null,
    val martDelivery: MartDeliveryResponse? = null,

    val like: LikeResponse?,
    val share: ShareResponse? = null,
    val payments: PaymentResponse? = null,

    val moneyBack: MoneyBackResponse? = null,
    val shareLink: String?,
    val descriptionUrl: String?,
    val qna: String?,
    val sellerDetail: String?,

    // title section
    val title: String?,
    val headPrdNm: HighlightTextResponse?,
    val advrtStmt: String?,
    val brandTitle: BrandTitleResponse?,
    val reviewCount: String?,
    val satisfy: String?,

    val titleArea: TitleAreaResponse? = null,

    // event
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
    val freePackageType: FreePackageTypeResponse?,
    val disabledTextColor: String?,

    val lowestPriceInfo: LowestPriceInfoResponse?,
    val focusedImageIndex: Int?,
    val usedProductGradeInfo: UsedProductGradeInfoResponse?,
    val originInfo: OriginInfoResponse?,

    val quaviFenId: QuaviFenIdResponse? = null,
    val quavifenYn : String? = null,
    val recopickLogUrl : String?,

    val tocOneId : Long?,
    @Serializable(with = JsonObjectSerializer::class)
    val miniMall: JSONObject?,
    @Serializable(with = JsonObjectSerializer::class)
    val prdQna: JSONObject?,

    val cart: CartResponse?,

    @Serializable(with = JsonObjectSerializer::class)
    val martInfo: JSONObject?,

    @Serializable(with = JsonObjectSerializer::class)
    val logData: JSONObject,
    val review: ReviewResponse?,

    val noticeBanner: NoticeBannerResponse?,
    val imageOverlayMessages: ImageOverlayMessagesResponse? = null,
    val rewardBenefits: RewardBenefitsResponse? = null,
    val benefits: BenefitsResponse? = null,

    val productMessageBundle: ProductMessageBundleResponse? = null,
    val expiringDiscount: ExpiringDiscountResponse? = null,
    val forwardTradeIn: ForwardTradeInResponse? = null,
    val couponFloatingInfo:CouponFloatingInfoResponse? = null,
    val hasOmBaseOptions:Boolean = false
)
