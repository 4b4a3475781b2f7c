/*
 * Holds one row of a price-comparison list as an immutable value and gives its layout id as the
 * item type. A typed list diffs these rows: two rows are the same item when their product numbers
 * match, and they have the same content when every shown field matches. onItemClick is left out of
 * both checks, so a new lambda alone causes no rebind.
 */
package com.renvadex.productDetail.core.ui.pricecompare.model

import com.renvadex.LayoutIds
import com.renvadex.cell.CellCreator
import com.renvadex.productDetail.core.domain.model.CompareMessage
import com.renvadex.productDetail.core.ui.typedlist.TypedItem

data class PriceCompareItem(
    val productNo: Long,
    val linkUrl: String,
    val compareMessage: CompareMessage?,
    val price: Long,
    val priceUnit: String,
    val optPrcText: String?,
    val storeName: String,                  // 판매자
    val deliveryFeeText: CharSequence?,     // 배송비
    val deliveryFullText: CharSequence?,    // 배송비
    val buttonText: String,                 // 버튼 텍스트
    val reviewSatisfy: Double,              // 리뷰 만족도
    val reviewCount: String,                // 리뷰 수
    val purchaseCount: String,              // 구매수
    val isCurrentProduct: Boolean,          // 현재 보고 있는 상품 여부
    val isLowestPrice: Boolean,             // 최저가 여부
    val flags: List<*>?,
    val onItemClick: (PriceCompareItem) -> Unit
) : TypedItem {
    override fun getItemType() = LayoutIds.pd_price_compare_item
    /**
     * Worked out from price on every read, not stored.
     */
    val formattedPrice get() = CellCreator.formatNumber(price)
    override fun isSameItem(item: TypedItem): Boolean {
        return item is PriceCompareItem && productNo == item.productNo
    }

    override fun isSameContent(item: TypedItem): Boolean {
        if (item !is PriceCompareItem) return false
        if (productNo != item.productNo) return false
        // The CharSequence fields compare with the equals of whatever type they hold, so a String
        // and a styled text with the same characters can count as different; flags compares
        // element by element.
        return linkUrl == item.linkUrl
                && compareMessage == item.compareMessage
                && price == item.price
                && priceUnit == item.priceUnit
                && optPrcText == item.optPrcText
                && storeName == item.storeName
                && deliveryFeeText == item.deliveryFeeText
                && deliveryFullText == item.deliveryFullText
                && buttonText == item.buttonText
                && reviewSatisfy == item.reviewSatisfy
                && reviewCount == item.reviewCount
                && purchaseCount == item.purchaseCount
                && isCurrentProduct == item.isCurrentProduct
                && isLowestPrice == item.isLowestPrice
                && flags == item.flags
    }
}
