/*
 * Binds a product-detail cell that shows a gift benefit read from JSON, and on tap sends a
 * tracking event and follows the benefit's link. createCell attaches a debounced click handler,
 * and updateCell stores the "onNuriGiftBenefitInfo" object as the root view's tag. The handler
 * reads whatever the latest bind stored there. When a bind finds no info object, the old tag and
 * texts are left unchanged.
 */
package com.renvadex.productDetail.cell

import android.view.View
import com.renvadex.databinding.OnNuriGiftBenefitBinding
import com.renvadex.productDetail.adapter.BindingViewHolder
import com.renvadex.productDetail.core.ui.util.LinkNavigationKt
import com.renvadex.productDetail.listener.ItemActionListener
import com.renvadex.productDetail.utils.AppDetailUtils
import com.renvadex.subfragment.product.HtmlTextUtils
import com.renvadex.subfragment.product.ProductDetailHelper
import com.renvadex.tracker.Tracker
import com.renvadex.tracker.TrackingEvent
import com.renvadex.util.setOnClickWithDebounce
import org.json.JSONObject

class OnNuriGiftBenefitCell {
    companion object {
        @JvmStatic
        fun createCell(holder: BindingViewHolder, onCellClickListener: ItemActionListener) {
            (holder.binding as OnNuriGiftBenefitBinding).root.setOnClickWithDebounce { v: View -> handleCellClick(v) }
        }

        @JvmStatic
        fun updateCell(holder: BindingViewHolder, cellData: JSONObject, position: Int, onCellClickListener: ItemActionListener) {
            val viewBinding = (holder.binding as OnNuriGiftBenefitBinding)
            // 데이터 Object 를 Tag 로 저장 하여 클릭 시 트래킹에 사용
            val giftBenefitInfo = cellData.optJSONObject("onNuriGiftBenefitInfo")
            if (giftBenefitInfo != null) {
                viewBinding.root.tag = giftBenefitInfo
                viewBinding.titleView.text = HtmlTextUtils.getStyledText(giftBenefitInfo.optJSONObject("titleText"), "#111111")
                // The link arrow is shown only when a "link" object exists, which is the same case
                // in which handleCellClick navigates.
                viewBinding.linkView.visibility = if (giftBenefitInfo.optJSONObject("link") != null) View.VISIBLE else View.GONE
                ProductDetailHelper.actions.showGiftBenefit(
                    viewBinding.root.context,
                    giftBenefitInfo,
                    appDetail = holder.delegate.detailJson?.optJSONObject("appDetail")?.let {
                        AppDetailUtils.extractAppDetail(it)
                    }
                )
            }
        }

        private fun handleCellClick(v: View) {
            // With the as? cast, a tap before any bind has set a JSONObject tag does nothing.
            val giftBenefitInfo = v.tag as? JSONObject
            if (giftBenefitInfo != null) {
                val event = TrackingEvent(giftBenefitInfo)
                Tracker.send(v, event)
                // 트래킹 후 Page Link 처리.
                giftBenefitInfo.optJSONObject("link")?.let {
                    // A link that parseLink cannot turn into a result is ignored, and the tracking
                    // event has already been sent by then.
                    LinkNavigationKt.parseLink(it)?.let {
                        parse -> LinkNavigationKt.navigate(parse, false)
                    }
                }
            }
        }
    }
}
