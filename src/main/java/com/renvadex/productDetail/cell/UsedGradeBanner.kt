/*
 * Binds the used-product grade banner: createCell wires a debounced click once, and updateCell
 * fills the grade, its color and the description from usedProductGradeInfo and records an
 * impression. When that object is missing, updateCell hides the container instead. The JSON object
 * is kept in the banner's tag so that the click handler can later read helpLinkUrl from it.
 */
package com.renvadex.productDetail.cell

import android.view.View

import androidx.core.content.ContextCompat

import com.renvadex.DrawableIds
import com.renvadex.databinding.UsedGradeBannerBinding
import com.renvadex.productDetail.adapter.BindingViewHolder
import com.renvadex.productDetail.listener.ItemActionListener
import com.renvadex.productDetail.utils.ClipboardUtils
import com.renvadex.tracker.Tracker
import com.renvadex.tracker.TrackingEvent
import com.renvadex.util.setOnClickWithDebounce
import com.renvadex.util.getColorOrDefault
import com.renvadex.subfragment.product.ProductDetailHelper

import org.json.JSONObject

/**
 * 중고평가
 *
 * 중고평가 정보를 그리는 cell로 중고 정보가 있을 경우 노출된다.
 */
internal class UsedGradeBanner {
    companion object {
        @JvmStatic
        fun createCell(holder: BindingViewHolder, onCellClickListener: ItemActionListener) {
            val binding = holder.binding as UsedGradeBannerBinding
            // The handler reads the tag that updateCell sets, so a click before the first bind
            // only sends tracking.
            binding.bannerLayout.setOnClickWithDebounce { UsedGradeBanner.onBannerClick(it) }
        }

        @JvmStatic
        fun updateCell(holder: BindingViewHolder, cellData: JSONObject, position: Int, onCellClickListener: ItemActionListener) {
            val binding = holder.binding as UsedGradeBannerBinding

            val obj = cellData.optJSONObject("usedProductGradeInfo")
            if (obj != null) {
                binding.let { cellView ->
                    cellView.bannerContainer.visibility = View.VISIBLE
                    // Kept for onBannerClick, which opens helpLinkUrl from it.
                    cellView.bannerLayout.tag = obj
                    cellView.gradeText.text = obj.optString("grade")
                    // The JSON "color" value is used when available, with the
                    // used_product_grade_color resource passed as the fallback.
                    cellView.gradeText.setTextColor(obj.getColorOrDefault("color", ContextCompat.getColor(binding.root.context, DrawableIds.used_product_grade_color)))
                    cellView.descriptionText.text = obj.optString("description")

                    // Sent on every bind that shows the banner.
                    val event = TrackingEvent("impression.atf.refurbish", 64, "Y")
                    ProductDetailHelper.sendImpression(binding.root.context, obj, event)
                }
            } else {
                binding.bannerContainer.visibility = View.GONE
            }
        }

        /**
         * 중고평가 배너 클릭
         */
        private val onBannerClick: (view: View) -> Unit = { view ->

            val event = TrackingEvent("click.atf.refurbish", 64, "Y")
            Tracker.sendClick(view, event)

            val obj = view.tag
            (obj as? JSONObject)?.let {
                // The click event is sent before this check, so a tag that is not a JSONObject
                // still records a click but opens nothing.
                val usedHelpLinkUrl = it.optString("helpLinkUrl")
                ClipboardUtils.openLink(usedHelpLinkUrl)
            }
        }
    }
}
