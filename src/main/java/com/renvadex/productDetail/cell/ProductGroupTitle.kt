package com.renvadex.productDetail.cell

import android.view.View
import com.renvadex.databinding.GenericLabelBinding
import com.renvadex.productDetail.Item
import com.renvadex.productDetail.adapter.BindingViewHolder
import com.renvadex.productDetail.listener.ItemActionListener
import com.renvadex.subfragment.product.HighlightTextFormatter
import org.json.JSONObject

/**
 * 상품 그룹 타이틀 Cell
 *
 * <데이터 구조>
 * "productGroupData": {
 *       "titleText" : { ... }
 * }
 *
 */
class ProductGroupTitle{
    companion object {
        // 리스트 open 클릭 뎁스
        const val CLICK_DEPTH_INIT = 0     // 자세히 보기 클릭 init
        const val CLICK_DEPTH_MORE = 1     // 더보기 버튼 클릭
        const val CLICK_DEPTH_ITEM = 2     // 개별 아이템 클릭
        const val CLICK_DEPTH_PURCHASE = 3 // 구매하기 버튼 클릭
        const val INITIAL_SIZE = 4
        /**
         * The same value caps the count in ProductGroupLinear's more-button label.
         */
        const val PAGE_PER_SIZE = 24

        /**
         * 초기 설정 (별도 처리 없음)
         *
         * @param holder                BindingViewHolder 인스턴스
         * @param onCellClickListener   상호작용 이벤트 리스너
         */
        @JvmStatic
        fun createCell(holder: BindingViewHolder, onCellClickListener: ItemActionListener) {
        }

        /**
         * 상품 그룹 타이틀 바인딩
         *
         * @param holder                BindingViewHolder 인스턴스
         * @param cellData              데이터 JSONObject
         * @param position              현재 리스트 위치
         * @param onCellClickListener   상호작용 이벤트 리스너
         */
        @JvmStatic
        fun updateCell(holder: BindingViewHolder, cellData: JSONObject, position: Int, onCellClickListener: ItemActionListener) {
            val viewHolder = holder.binding as GenericLabelBinding
            // 타이틀
            val productGroupData = cellData.optJSONObject("productGroupData")
            val referenceUrls = cellData.optJSONObject("referenceUrls")
            val productGroupUrl = referenceUrls?.optString("productGroupUrl")

            // 그룹 데이터가 있다면 타이틀 표시
            productGroupData?.let { data ->

                // titleText 를 스타일이 적용된 텍스트로 변환
                val spannable = HighlightTextFormatter.buildSpannable(data.optJSONObject("titleText"), "#111111")
                viewHolder.labelText.setText(spannable)
                viewHolder.root.visibility = View.VISIBLE
                // Returning here keeps the title shown, so INIT is never
                // sent while group data exists.
                return
            }

            // 그룹 데이터가 없다면 자세히 보기 클릭
            if (!productGroupUrl.isNullOrBlank()) {
                // With no group data but a URL, every bind of this cell sends INIT with the URL as
                // data, until group data is present.
                onCellClickListener.onItemAction(Item.PRODUCT_GROUP_TITLE, CLICK_DEPTH_INIT, position, productGroupUrl)
                return
            }

            // 그룹 데이터 / 자세히 보기 url이 없다면 숨기기
            viewHolder.root.visibility = View.GONE
        }
    }
}
