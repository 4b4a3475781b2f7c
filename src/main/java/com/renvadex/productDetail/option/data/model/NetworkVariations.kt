package com.renvadex.productDetail.option.data.model

import com.renvadex.productDetail.core.data.serializer.JsonObjectSerializer as JSONObjectSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import org.json.JSONObject

// Describes a product's option variation with its optional price, order,
// discount and display fields.
@Serializable
data class NetworkVariations(
    @SerialName("optionInfo") val optionInfo: OptionInfo?,
    @SerialName("price") val price: Price?,
    @SerialName("maxDiscountPriceInfo") val maxDiscountPriceInfo: MaxDiscountPriceInfo?,
    @SerialName("orderInfo") val orderInfo: OrderInfo?,
    @SerialName("descriptionUrl") val descriptionUrl: String?,
    @SerialName("images") val images: List<String>?,
    @SerialName("focusedImageIndex") val focusedImageIndex: Int?,
    @SerialName("disabledFlag") val disabledFlag: String?,
    @SerialName("disabledText") val disabledText: String?,
    @SerialName("disabledTextColor") val disabledTextColor: String?,
    @SerialName("optDrawerYn") val optDrawerYn: String?
) {
    /**
     * requestBody is an org.json JSONObject, which kotlinx.serialization cannot handle without
     * JSONObjectSerializer.
     */
    @Serializable
    data class MaxDiscountPriceInfo(
        val apiUrl: String?,
        @Serializable(with = JSONObjectSerializer::class) val requestBody: JSONObject?,
    )

    @Serializable
    data class OptionInfo(
        val options: List<Option>?,
        val selectableOption: SelectableOption?,
    ) {
        /**
         * Every field is nullable but has no default, so each key must be present in the payload,
         * though its value may be null.
         */
        @Serializable
        data class Option(
            val expanded: String?,
            val list: List<Item>?,
            val title: String?,
            val type: String?,
            val imageUrl: String?,
            val optionListApiUrl: String?
        ) {
            /**
             * logData is an org.json JSONObject, which kotlinx.serialization cannot handle itself,
             * so it goes through JSONObjectSerializer.
             */
            @Serializable
            data class Item(
                val prdNo: Long?,
                val title: String?,
                val img: String?,
                val selected: String?,
                val disabled: String?,
                val text: String?,
                val textColor: String?,
                val link: String?,
                @Serializable(with = JSONObjectSerializer::class)
                val logData: JSONObject?
            )
        }

        @Serializable
        data class SelectableOption(
            val apiUrl: String?,
            val imageUrl: String?,
            val noticeText: String?,
            val title: String?
        )
    }

    @Serializable
    data class Price(
        val discountRate: String?,
        val finalDscPrc: Long?,
        val optPrcText: String?,
        val selPrc: Long?,
        val unitTxt: String?,
        val couponButton: CouponButton?
    ) {
        @Serializable
        data class CouponButton(
            val cupnText: String?,
            val cupnDownloadUrl: String?
        )
    }

    /**
     * Overrides the generated equals, hashCode and toString below. A property added to the
     * constructor must be added to all three, or equal objects may hash differently. The
     * JSONObject fields use JSONObjectSerializer because the serialization plugin cannot derive a
     * serializer for that class.
     */
    @Serializable
    data class OrderInfo(
        val enableImmediatePurchase: Boolean?,
        /**
         * - 구매 버튼 내 제품 수량 제어
         * */
        val buyQty: BuyQty?,
        /**
         * - 장바구니 버튼 노출 여부
         * */
        val canAddMultipleProduct: Boolean?,
        /**
         * - 국가 설정
         * */
        val country: String?,
        /**
         * - 쿠폰 조회에 필요한 파라미터
         * */
        @Serializable(JSONObjectSerializer::class)
        val couponPriceParameter: JSONObject?,
        /**
         * - 배송로고가 있을 경우 url 경로
         * */
        val deliveryLogo: String?,
        /**
         * - 상품 이미지 URL
         * */
        val img: String?,
        /**
         * - 구매 시
         * */
        @Serializable(JSONObjectSerializer::class)
        val order: JSONObject?,
        /**
         * - 구매 시
         * */
        val orderAddItem: OrderAddItem?,
        /**
         * - 상품명
         * */
        val prdNm: String?,
        val price: String?,
        /**
         * - 가격 단위 (원 / 개)
         * */
        val priceUnit: String?,
        /**
         * - 스팩 정보
         * */
        val requirements: List<String>?,
        /**
         * - 재고수량
         * */
        val stockQty: Int?,
        /**
         * - 서브 텍스트 (안내 문구)
         * */
        val subText: String?,
        /**
         * - 셀러 로고가 있을 경우 URL 경로
         * */
        val sellerLogo: String?,
        /**
         * - 멤버쉽 로고가 있을 경우 URL 경로
         * */
        val memberShipLogo: String?,
        /**
         * - 쿠폰 버튼 노출 여부
         * */
        val isShowCouponButton: Boolean?,
        /**
         * - 주문 정보 삭제 버튼 노출 여부
         * */
        val useRemoveButton: Boolean?,
        /**
         * - 단독 주문, 추가 주문 선택 화면 관련 JSON
         * */
        val inputOptions: InputOptions?,
        /**
         * - 구매가능한 기프트 번들 정보
         * */
        val addProductGroups: List<AddProductGroup>?,
        /**
         * - 옵션 정보를 가지고 있는 ApiURL
         * */
        val optionApiUrl: String?,
        val entireRequirements: List<String>?
    ) {
        override fun equals(other: Any?): Boolean {
            // The same instance skips the 23 field comparisons.
            if (this === other) return true
            if (other !is OrderInfo) return false
            // True only when every field matches. Since != is null-safe, two nulls count as equal.
            // couponPriceParameter and order are JSONObject, which keeps Object's identity equals,
            // so two decodes of the same payload compare unequal unless they share those
            // instances.
            return !(enableImmediatePurchase != other.enableImmediatePurchase
                    || buyQty != other.buyQty
                    || canAddMultipleProduct != other.canAddMultipleProduct
                    || country != other.country
                    || couponPriceParameter != other.couponPriceParameter
                    || deliveryLogo != other.deliveryLogo
                    || img != other.img
                    || order != other.order
                    || orderAddItem != other.orderAddItem
                    || prdNm != other.prdNm
                    || price != other.price
                    || priceUnit != other.priceUnit
                    || requirements != other.requirements
                    || stockQty != other.stockQty
                    || subText != other.subText
                    || sellerLogo != other.sellerLogo
                    || memberShipLogo != other.memberShipLogo
                    || isShowCouponButton != other.isShowCouponButton
                    || useRemoveButton != other.useRemoveButton
                    || inputOptions != other.inputOptions
                    || addProductGroups != other.addProductGroups
                    || optionApiUrl != other.optionApiUrl
                    || entireRequirements != other.entireRequirements)
        }

        override fun hashCode(): Int {
            // Kotlin's hashCode() on a nullable value gives 0 for null. For example,
            // enableImmediatePurchase = true gives 1231, and with buyQty null the next step is 31
            // * 1231 + 0 = 38161.
            var result = enableImmediatePurchase.hashCode()
            // Int overflow wraps silently here, which is harmless for a hash. Reordering the steps
            // changes the hash values but keeps them consistent with equals, as long as the same
            // set of fields is used.
            result = 31 * result + buyQty.hashCode()
            result = 31 * result + canAddMultipleProduct.hashCode()
            result = 31 * result + country.hashCode()
            result = 31 * result + couponPriceParameter.hashCode()
            result = 31 * result + deliveryLogo.hashCode()
            result = 31 * result + img.hashCode()
            result = 31 * result + order.hashCode()
            result = 31 * result + orderAddItem.hashCode()
            result = 31 * result + prdNm.hashCode()
            result = 31 * result + price.hashCode()
            result = 31 * result + priceUnit.hashCode()
            result = 31 * result + requirements.hashCode()
            result = 31 * result + stockQty.hashCode()
            result = 31 * result + subText.hashCode()
            result = 31 * result + sellerLogo.hashCode()
            result = 31 * result + memberShipLogo.hashCode()
            result = 31 * result + isShowCouponButton.hashCode()
            result = 31 * result + useRemoveButton.hashCode()
            result = 31 * result + inputOptions.hashCode()
            result = 31 * result + addProductGroups.hashCode()
            result = 31 * result + optionApiUrl.hashCode()
            result = 31 * result + entireRequirements.hashCode()
            return result
        }

        override fun toString(): String {
            // The JSONObject fields print as their full JSON text, so this string grows with the
            // payload.
            return "OrderInfo(" +
                "enableImmediatePurchase=$enableImmediatePurchase, " +
                "buyQty=$buyQty, " +
                "canAddMultipleProduct=$canAddMultipleProduct, " +
                "country=$country, " +
                "couponPriceParameter=$couponPriceParameter, " +
                "deliveryLogo=$deliveryLogo, " +
                "img=$img, " +
                "order=$order, " +
                "orderAddItem=$orderAddItem, " +
                "prdNm=$prdNm, " +
                "price=$price, " +
                "priceUnit=$priceUnit, " +
                "requirements=$requirements, " +
                "stockQty=$stockQty, " +
                "subText=$subText, " +
                "sellerLogo=$sellerLogo, " +
                "memberShipLogo=$memberShipLogo, " +
                "isShowCouponButton=$isShowCouponButton, " +
                "useRemoveButton=$useRemoveButton, " +
                "inputOptions=$inputOptions, " +
                "addProductGroups=$addProductGroups, " +
                "optionApiUrl=$optionApiUrl, " +
                "entireRequirements=$entireRequirements" +
                ")"
        }

        /**
         * These fields have no defaults, so kotlinx.serialization expects each
         * key present, even when null, unless the Json configuration relaxes this.
         */
        @Serializable
        data class BuyQty(val optCountUnit: Int?,
                          val selLimitQty: Int?,
                          val selMinLimitQty: Int?)

        @Serializable
        data class InputOptions(val placeholder: String?,
                                val items: List<Item>?) {

            @Serializable
            data class Item(val name: String?,
                            val placeholder: String?,
                            val optItemNo: Long?,
                            val optClfCd: String?)
        }

        @Serializable
        data class AddProductGroup(
            val groupNo: Long?,
            val groupName: String?,
            val items: List<Item>?
        ) {
            /**
             * Nullable fields without defaults still expect their keys in the input unless the
             * Json instance is set to allow missing ones.
             */
            @Serializable
            data class Item(
                val name: String?,
                val productNo: Long?,
                val mainProductNo: Long?,
                val productComponentNo: Long?,
                val price: Long?,
                val priceUnit: String?,
                val stockNo: Long?
            )
        }

        @Serializable
        data class OrderAddItem(val addText: String?, val iconUrl: String?, @Serializable(with = JSONObjectSerializer::class) val order: JSONObject?, val price: String?, val title: String?, val selected: Boolean?)
    }
}
