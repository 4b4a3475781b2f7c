package com.renvadex.productDetail.cell

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup
import androidx.core.view.doOnPreDraw
import androidx.core.view.updateLayoutParams
import com.renvadex.databinding.ProductPriceBinding2
import com.renvadex.productDetail.Item
import com.renvadex.productDetail.adapter.BindingViewHolder
import com.renvadex.productDetail.core.domain.model.ReviewStar
import com.renvadex.productDetail.listener.ItemActionListener
import com.renvadex.productDetail.view.ProductDealFlagView
import com.renvadex.subfragment.product.ImpressionLogger
import com.renvadex.tracker.ClickTracker
import com.renvadex.tracker.Log20BodyField
import com.renvadex.tracker.TrackingLog
import com.renvadex.util.setOnClickWithDebounce
import com.renvadex.util.showIf
import unnamed.CountFormatter
import java.util.Objects
import org.json.JSONObject

/**
 * 연관상품 가로형태 컴포넌트
 *
 * <데이터 구조>
 *    "productGroupItemData": {
 *          "items" : [ ...상품 데이터 목록... ],
 *          "remainingSize" : 3,
 *          "shouldShowMore" : true,
 *          "isFirst" : true,
 *          "isLast" : false
 *      }
 *
 */
class ProductGroupLinear {
    companion object {
        /**
         * 상품 그룹 뷰의 초기 외곽 레이아웃 및 상호작용 설정
         *
         * - 버튼, 상품 전체영역 처리
         *
         * @param holder                BindingViewHolder 인스턴스
         * @param onCellClickListener   상호작용 이벤트 리스너
         */
        @JvmStatic
        fun createCell(holder: BindingViewHolder, onCellClickListener: ItemActionListener) {
            val viewHolder = holder.binding as ProductPriceBinding2
            // The margin depends on how tagLayout wrapped its tags, which is known only after
            // layout, so it is set just before drawing. doOnPreDraw fires once, so later rebinds
            // of this holder do not recompute it.
            viewHolder.root.doOnPreDraw {
                viewHolder.shippingText.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                    val fl = viewHolder.tagLayout.getFlexLines().firstOrNull()
                    // The margin is 16 times getDpUnit only when a first flex line exists and its
                    // b() is 1. With no flex lines, or any other value, it is 0.
                    topMargin = if (null != fl && fl.itemCount == 1) {
                        (CountFormatter.getDpUnit(viewHolder.root.context) * 16)
                    } else{
                        0
                    }
                }
            }

            // The handlers read their data from each view's tag at click time. priceLayout carries
            // the position set in bindMoreButton, while root and shippingText carry the item JSON
            // set in updateCell.
            viewHolder.priceLayout.setOnClickWithDebounce(onClick = { handleMoreClick(onCellClickListener,it) })
            viewHolder.root.setOnClickWithDebounce(onClick = { handleItemClick(onCellClickListener, it) })
            viewHolder.shippingText.setOnClickWithDebounce(onClick = { handleBuyClick(onCellClickListener, it) })
        }

        /**
         * 상품 정보를 바인딩
         *
         * - ProductPriceBinding2 + cellData 상품 데이터 적용
         *
         * @param holder                BindingViewHolder 인스턴스
         * @param cellData              상품 그룹 관련 데이터
         * @param position              현재 리스트 위치
         * @param onCellClickListener   상호작용 이벤트 리스너
         */
        @SuppressLint("SetTextI18n")
        @JvmStatic
        fun updateCell(holder: BindingViewHolder, cellData: JSONObject, position: Int, onCellClickListener: ItemActionListener) {
            val viewHolder = holder.binding as ProductPriceBinding2

            val groupData = cellData.optJSONObject("productGroupItemData") ?: return
            // Only the first element of items is bound. If the group object or that element is
            // missing, the view keeps whatever an earlier bind left in it.
            val item = groupData.optJSONArray("items")?.optJSONObject(0) ?: return

            // 딜플래그
            val dealFlag = item.optJSONObject("dealFlag")
            viewHolder.dealFlagView.showIf(dealFlag != null) {
                bindDealFlag(dealFlag!!, it)
            }

            // 상품 이미지
            viewHolder.productImage.setImageUrl(item.optString("prdImg"))

            // 상품명
            viewHolder.bottomText.setText(item.optString("prdNm"))

            // 상품가격
            item.optJSONObject("prdPrice")?.let {
                viewHolder.itemPriceView.setPrice(it)
            }

            // 할인가
            viewHolder.maxDiscountView.setProductInfo(item) {
                // The discount view hands back the final discount price, or null, and it is logged
                // as an impression for this item.
                handleDiscountPrice(item, it)
            }

            // 리뷰 별점/갯수
            val reviewStar = ReviewStar(
                item.optDouble("satisfyRank"),
                Objects.requireNonNull(item.optString("reviewCount")),
            )
            // INVISIBLE rather than GONE keeps the star row's space, so cells with and without
            // reviews keep the same layout height.
            viewHolder.reviewStarView.visibility = if (reviewStar.isValid) View.VISIBLE else View.INVISIBLE
            if (reviewStar.isValid) {
                viewHolder.reviewStarView.bindReviewStar(reviewStar)
            }

            // 더보기
            viewHolder.badgeGroup.showIf(groupData.optBoolean("shouldShowMore")) {
                bindMoreButton(viewHolder, position, groupData, it)
            }

            // 상호작용을 위한 아이템 정보 저장
            viewHolder.root.tag = item
            viewHolder.shippingText.tag = item

            // 패딩 조정
            val context = viewHolder.root.context
            val smallPadding = CountFormatter.getDpUnit(context) * 10
            val largePadding = CountFormatter.getDpUnit(context) * 20

            // isFirst is checked before isLast, so a group flagged as both gets the first-item
            // padding. For example, if getDpUnit returns 3, that is 60 top and 30 bottom.
            if (groupData.optBoolean("isFirst")) {
                // 첫 번째 아이템: 상단은 넓게, 하단은 가볍게
                viewHolder.root.setPadding(0, largePadding, 0, smallPadding)
            } else if (groupData.optBoolean("isLast")) {
                // 마지막 아이템: 상단은 가볍게, 하단은 넓게
                viewHolder.root.setPadding(0, smallPadding, 0, largePadding)
            } else {
                // 중간 아이템: 상/하 같은 패딩
                viewHolder.root.setPadding(0, smallPadding, 0, smallPadding)
            }
        }

        /**
         * 더보기 버튼 설정
         *
         * - 더보기 버튼에 position 저장 및 남은 상품 수 표시
         *
         * @param viewHolder            ProductPriceBinding2 인스턴스
         * @param position              현재 리스트 위치
         * @param productGroupInfo      상품 그룹 관련 데이터
         * @param view                  더보기 영역 view
         */
        fun bindMoreButton(viewHolder: ProductPriceBinding2, position: Int, productGroupInfo: JSONObject, view: View) {
            // The position is stored only when the more area is shown; handleMoreClick reads it
            // back from this tag.
            viewHolder.priceLayout.tag = position

            // 남은 아이템 수
            val remainingSize = productGroupInfo.optInt("remainingSize")
            // The count is capped at 24, the same value as ProductGroupTitle.PAGE_PER_SIZE. A
            // remainingSize of 30 shows 24, and a missing remainingSize shows 0.
            viewHolder.discountText.setText(
                "상품 ${(remainingSize.coerceAtMost(24))}개 더보기"
            )
        }

        /**
         * 아이템 클릭 처리 - 클릭 트래킹을 수행하고 리스너에 전달
         *
         * @param listener  상호작용 리스너
         * @param view      클릭된 뷰 (root view, tag에 JSONObject 포함)
         */
        fun handleItemClick(listener: ItemActionListener, view: View) {
            // If the tag is not a JSONObject, the click sends no log and no action.
            val item = view.tag as? JSONObject ?: return
            val index = item.optInt("index")

            // 클릭 트래킹
            val trackingLog = TrackingLog(item)
            // POSITION_L2 is 1-based: index 0 is logged as 1, and a missing index also becomes 0
            // and is logged as 1.
            trackingLog.putIntField(Log20BodyField.POSITION_L2, index + 1)
            ClickTracker.sendClickLog(view, trackingLog)

            // 아이템 클릭 전달
            listener.onItemAction(Item.PRODUCT_GROUP_TITLE, ProductGroupTitle.CLICK_DEPTH_ITEM, index, item)
        }

        /**
         * 더보기 버튼 클릭
         *
         * @param listener  상호작용 리스너
         * @param view      더보기 버튼 view (tag에 position 포함)
         */
        fun handleMoreClick(listener: ItemActionListener, view: View) {
            // Nothing happens unless the tag holds an Int position.
            val position = view.tag as? Int ?: return

            // 더보기 클릭 - position만 전달
            listener.onItemAction(Item.PRODUCT_GROUP_TITLE, ProductGroupTitle.CLICK_DEPTH_MORE, position, null)
        }

        /**
         * 할인가 정보로 트래킹 수행
         *
         * @param item      상품 JSON
         * @param price     최종 할인가 (없으면 null)
         */
        fun handleDiscountPrice(item: JSONObject, price: Long?) {
            val index = item.optInt("index")

            val log = TrackingLog(item, true)
            log.putIntField(Log20BodyField.POSITION_L2, index + 1)
            price?.let{
                log.putLongField(Log20BodyField.LAST_DISCOUNT_PRICE, it)
            }

            // No view is passed; the log is built only from the item and the tracking fields.
            ImpressionLogger.logImpression(null, item, log)
        }

        /**
         * DealFlagView에 데이터 바인딩
         *
         * @param dealFlag  DealFlag JSON 데이터
         * @param flagView  DealFlag 표시용 View
         */
        fun bindDealFlag(dealFlag: JSONObject, flagView: ProductDealFlagView) {
            flagView.setDealType(ProductDealFlagView.DealStyle.fromJson(dealFlag))
        }
        /**
         * '구매하기' 버튼 클릭 처리
         *
         * @param listener  아이템 상호작용 콜백
         * @param view      클릭된 view (tag에 item JSON 포함)
         */
        private fun handleBuyClick(listener: ItemActionListener, view: View) {
            val item = view.tag as? JSONObject ?: return
            val index = item.optInt("index")

            // 구매 클릭 트래킹
            val log = TrackingLog("click.groupproduct.buy", item)
            // Unlike handleItemClick, this log has its own name and carries SEND_IMPRESSION "Y".
            log.putStringField(Log20BodyField.SEND_IMPRESSION, "Y")
            log.putIntField(Log20BodyField.POSITION_L2, index + 1)
            ClickTracker.sendClickLog(view, log)

            // 아이템 클릭 리스너 호출 (구매하기)
            listener.onItemAction(Item.PRODUCT_GROUP_TITLE, ProductGroupTitle.CLICK_DEPTH_PURCHASE, index, item)
        }
    }
}
