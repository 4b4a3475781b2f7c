/*
 * Fills a list row that shows up to two products from the "productGroupItemData.items" JSON array,
 * plus an optional "more" button. createCell attaches debounced click handlers once; updateCell
 * binds the data and stores each product's JSONObject, or the adapter position, in view tags. The
 * handlers read those tags when clicked, send a click log and pass an action code to the
 * ItemActionListener. After each card is bound, both cards are set to the taller card's height.
 */
package com.renvadex.productDetail.cell

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup
import com.renvadex.databinding.ContentItemBinding
import com.renvadex.databinding.ProductItemBinding2
import com.renvadex.productDetail.Item
import com.renvadex.productDetail.adapter.BindingViewHolder
import com.renvadex.productDetail.core.domain.model.ReviewStar
import com.renvadex.productDetail.listener.ItemActionListener
import com.renvadex.productDetail.view.ProductDealFlagView
import com.renvadex.subfragment.product.ImpressionLogger
import com.renvadex.toucheffect.TouchEffectConstraintLayout
import com.renvadex.tracker.ClickTracker
import com.renvadex.tracker.Log20BodyField
import com.renvadex.tracker.TrackingLog
import com.renvadex.util.setOnClickWithDebounce
import com.renvadex.util.showIf
import java.util.Objects
import kotlin.math.max
import kotlin.math.min
import org.json.JSONObject

class ProductGroupGrid {

    companion object {

        /**
         * The handlers read view tags only when clicked, so they need no data here and stay valid
         * across rebinds; a click that comes before updateCell has set a tag stops at the tag
         * check.
         */
        @JvmStatic
        fun createCell(holder: BindingViewHolder, onCellClickListener: ItemActionListener) {
            // The cast throws ClassCastException if the holder was built with a different binding
            // type.
            val contentBinding = holder.binding as ContentItemBinding

            // 더보기
            contentBinding.moreButton.setOnClickWithDebounce {
                onMoreClick(onCellClickListener, it)
            }

            // 첫번째 셀
            contentBinding.firstProduct.root.setOnClickWithDebounce {
                onItemClick(onCellClickListener, it)
            }
            contentBinding.firstProduct.purchaseText.setOnClickWithDebounce {
                onPurchaseClick(onCellClickListener, it)
            }

            // 두번째 셀
            contentBinding.secondProduct.root.setOnClickWithDebounce {
                onItemClick(onCellClickListener, it)
            }
            contentBinding.secondProduct.purchaseText.setOnClickWithDebounce {
                onPurchaseClick(onCellClickListener, it)
            }
        }

        @SuppressLint("SetTextI18n")
        @JvmStatic
        fun updateCell(holder: BindingViewHolder, cellData: JSONObject, position: Int, onCellClickListener: ItemActionListener) {
            val contentBinding = holder.binding as ContentItemBinding
            // When "productGroupItemData" or its "items" array is missing, the method returns
            // before touching any view, so the row keeps whatever the previous bind left.
            val productItemData = cellData.optJSONObject("productGroupItemData") ?: return
            val jsonItemArr = productItemData.optJSONArray("items") ?: return

            // 첫번째 셀
            val item1 = jsonItemArr.optJSONObject(0)
            contentBinding.firstProduct.root.showIf(item1 != null) {
                bindFirstCell(contentBinding, item1, it)
            }

            // 두번째 셀
            val item2 = jsonItemArr.optJSONObject(1)
            contentBinding.secondProduct.root.showIf(item2 != null) {
                bindSecondCell(contentBinding, item2, it)
            }

            // 상품 더보기
            val isMore = productItemData.optBoolean("shouldShowMore")
            contentBinding.moreGroup.showIf(isMore) {
                bindShowMore(contentBinding, position, productItemData, it)
            }
        }

        private fun bindDealFlag(item: JSONObject, view: ProductDealFlagView) {
            // The deal style is built from the whole product object, not only from its "dealFlag"
            // entry.
            val dealType = ProductDealFlagView.DealStyle.fromJson(item)
            view.setDealType(dealType)
        }

        /**
         * Fills one product card from the item's keys. When "prdPrice" is missing, priceView is
         * not updated and keeps its previous data.
         */
        private fun render(productBinding: ProductItemBinding2, item: JSONObject) {
            // dealFlag
            item.optJSONObject("dealFlag").let { dealFlag ->
                productBinding.dealFlagView.showIf(dealFlag != null) {
                    bindDealFlag(dealFlag, it)
                }
            }

            productBinding.productImage.setImageUrl(item.optString("prdImg"))
            productBinding.titleText.text = item.optString("prdNm")

            item.optJSONObject("prdPrice")?.let {
                productBinding.priceView.setPriceData(it)
            }

            // The callback sends the exposure log with whatever price the view passes back, and
            // that price may be null.
            productBinding.maxDiscountView.bindMaxDiscount(item) { price ->
                trackCellExposure(item, price)
            }

            val reviewStar = ReviewStar(item.optDouble("satisfyRank"), Objects.requireNonNull<String>(item.optString("reviewCount")))
            // INVISIBLE, not GONE, so the hidden rating still takes up its space in the card.
            productBinding.reviewStarView.visibility = if (reviewStar.isValid) View.VISIBLE else View.INVISIBLE
            if (reviewStar.isValid) productBinding.reviewStarView.bindReviewStar(reviewStar)
        }

        //첫번째 셀
        fun bindFirstCell(contentBinding: ContentItemBinding, item: JSONObject, layout: TouchEffectConstraintLayout) {
            render(contentBinding.firstProduct, item)

            // The root and the purchase button hold the same item, so both click handlers can find
            // it.
            contentBinding.firstProduct.root.tag = item
            contentBinding.firstProduct.purchaseText.tag = item

            // This runs after each card is bound, so the heights are matched again once the second
            // card is filled.
            setMaxHeight(layout, contentBinding)
        }

        //두번째 셀
        fun bindSecondCell(contentBinding: ContentItemBinding, item: JSONObject, layout: TouchEffectConstraintLayout) {
            render(contentBinding.secondProduct, item)

            contentBinding.secondProduct.root.tag = item
            contentBinding.secondProduct.purchaseText.tag = item

            setMaxHeight(layout, contentBinding)
        }

        //상품 더보기 셀
        fun bindShowMore(contentBinding: ContentItemBinding, position: Int, item: JSONObject, group: androidx.constraintlayout.widget.Group) {
            // onMoreClick reads this tag back as an Int, and it reports which row asked for more.
            contentBinding.moreButton.tag = position

            val remainingSize = item.optInt("remainingSize")
            // The count is capped at 24: a remainingSize of 30 shows 24, and a remainingSize of 5
            // shows 5.
            contentBinding.moreText.text = ("상품 " + min(remainingSize, 24) + "개 " + "더보기")
        }

        //첫번째, 두번째 셀 높이 맞춤
        private fun setMaxHeight(view: View, contentBinding: ContentItemBinding) {
            // Heights from an earlier bind go back to wrap content so the new content is measured.
            contentBinding.firstProduct.root.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            contentBinding.secondProduct.root.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            contentBinding.firstProduct.root.requestLayout()
            contentBinding.secondProduct.root.requestLayout()
            // requestLayout above marks the roots, and the request goes up to their parents, so
            // while a layout is pending this check fails and the listener branch waits for real
            // measured heights.
            if (view.isLaidOut && !view.isLayoutRequested) {
                // For example, 420 px and 380 px give both cards a height of 420 px.
                val maxHeight: Int = max(contentBinding.firstProduct.root.height, contentBinding.secondProduct.root.height)

                contentBinding.firstProduct.root.layoutParams.height = maxHeight
                contentBinding.secondProduct.root.layoutParams.height = maxHeight
            } else {
                view.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(v: View, left: Int, top: Int, right: Int, bottom: Int, oi: Int, ot: Int, or: Int, ob: Int) {
                        // Removed on its first call, so this listener handles only the next
                        // layout.
                        v.removeOnLayoutChangeListener(this)

                        val maxHeight: Int = max(contentBinding.firstProduct.root.height, contentBinding.secondProduct.root.height)

                        contentBinding.firstProduct.root.layoutParams.height = maxHeight
                        contentBinding.secondProduct.root.layoutParams.height = maxHeight
                    }
                })
            }
        }

        // 상품클릭
        private fun onItemClick(onCellClickListener: ItemActionListener, view: View) {
            val item = view.tag as? JSONObject ?: return
            // "index" is zero-based and defaults to 0; the log position is one-based, so index 0
            // is logged as 1.
            val index = item.optInt("index")

            val trackingLog = TrackingLog(item)
                    .putIntField(Log20BodyField.POSITION_L2, index + 1)
            ClickTracker.sendClickLog(view, trackingLog)

            // The second argument marks which of this class's three actions happened: 1 for more,
            // 2 for a product card, 3 for purchase.
            onCellClickListener.onItemAction(Item.PRODUCT_GROUP_TITLE, 2, index, item)
        }

        // 구매하기클릭
        private fun onPurchaseClick(onCellClickListener: ItemActionListener, view: View) {
            val item = view.tag as? JSONObject ?: return
            val index = item.optInt("index")

            // Unlike the product click, the purchase log has an explicit event name and sets
            // SEND_IMPRESSION to "Y".
            val trackingLog = TrackingLog("click.groupproduct.buy", item).apply {
                    putStringField(Log20BodyField.SEND_IMPRESSION, "Y")
                    putIntField(Log20BodyField.POSITION_L2, index + 1) }
            ClickTracker.sendClickLog(view, trackingLog)

            onCellClickListener.onItemAction(Item.PRODUCT_GROUP_TITLE, 3, index, item)
        }

        // 상품더보기클릭
        private fun onMoreClick(onCellClickListener: ItemActionListener, view: View) {
            val position = view.tag as? Int ?: return
            // For "more", the adapter position takes the index slot and no item is passed.
            onCellClickListener.onItemAction(Item.PRODUCT_GROUP_TITLE, 1, position, null)
        }

        // 최대 할인율강조 뷰 노출 로그
        private fun trackCellExposure(item: JSONObject, price: Long?) {
            val groupTrackingLog = TrackingLog(item, true).apply {
                    putIntField(Log20BodyField.POSITION_L2, item.optInt("index") + 1) }

            // The discount price field is added only when the discount view supplied a price.
            if (price != null) {
                groupTrackingLog.putLongField(Log20BodyField.LAST_DISCOUNT_PRICE, price);
            }

            ImpressionLogger.logImpression(null, item, groupTrackingLog)
        }
    }
}
