/*
 * Binds the family-plus benefit cell from the "familyPlusBenefitInfo" JSON object: an icon, styled
 * title and link text, and a gift-benefit hand-off to ProductDetailHelper. createCell attaches one
 * debounced click handler to the root. updateCell stores the current info object in the root's tag
 * on each bind, so the handler reads whatever data was bound last. On click, the handler tracks
 * that object and navigates to its "link" when the link parses.
 */
package com.renvadex.productDetail.cell

import android.view.View
import com.renvadex.productDetail.adapter.BindingViewHolder
import com.renvadex.productDetail.core.ui.util.LinkNavigationKt
import com.renvadex.productDetail.listener.ItemActionListener
import com.renvadex.subfragment.product.HtmlTextUtils
import com.renvadex.subfragment.product.ProductDetailHelper
import com.renvadex.tracker.Tracker
import com.renvadex.tracker.TrackingEvent
import com.renvadex.databinding.FamilyPlusBenefitBinding
import com.renvadex.util.setOnClickWithDebounce
import com.renvadex.view.GlideImageView
import org.json.JSONObject

class FamilyPlusBenefit {
    companion object {

        private fun handleCellClick(view: View) {
            // Without a JSONObject tag, for example before the first successful bind, the click
            // does nothing, not even tracking.
            val data = view.tag as? JSONObject ?: return

            // The whole info object is the tracking payload, so the event content comes from the
            // response rather than from a fixed event name.
            Tracker.track(view, TrackingEvent(data))

            // Navigation happens only when "link" is an object and parseLink returns a result;
            // otherwise the click is only tracked.
            data.optJSONObject("link")?.let {
                LinkNavigationKt.parseLink(it)?.let { link ->
                    LinkNavigationKt.navigate(link, false)
                }
            }
        }

        private fun setImageWidth(v: GlideImageView, desWidth: Int, naturalWidth: Int) {
            // Runs after the image finishes loading, so the view's width becomes the desWidth
            // reported by the image view rather than a size fixed in the layout.
            v.layoutParams = v.layoutParams.apply {
                width = desWidth
            }
        }

        @JvmStatic
        fun createCell(holder: BindingViewHolder, @Suppress("UNUSED_PARAMETER") onCellClickListener: ItemActionListener) {
            val b = holder.binding as FamilyPlusBenefitBinding
            b.root.setOnClickWithDebounce {
                handleCellClick(it)
            }
        }

        @JvmStatic
        fun updateCell(holder: BindingViewHolder, cellData: JSONObject, position: Int, @Suppress("UNUSED_PARAMETER") onCellClickListener: ItemActionListener) {
            // Without the info object the bind stops here, leaving the views and the tag as they
            // were.
            val familyPlusBenefitInfo = cellData.optJSONObject("familyPlusBenefitInfo") ?: return
            val b = holder.binding as FamilyPlusBenefitBinding

            b.root.tag = familyPlusBenefitInfo

            with(b.iconImageView) {
                setOnCompleteListener { view: GlideImageView, desWidth: Int, naturalWidth: Int ->
                    setImageWidth(view, desWidth, naturalWidth)
                }
                setImageUrl(familyPlusBenefitInfo.optString("iconUrl"))
            }

            b.titleTextView.text = HtmlTextUtils.buildStyledText(familyPlusBenefitInfo.optJSONObject("titleText"), "#333333")
            b.linkTextView.text = HtmlTextUtils.buildStyledText(familyPlusBenefitInfo.optJSONObject("linkText"), "#333333")

            ProductDetailHelper.showGiftBenefit(
                b.root.context,
                familyPlusBenefitInfo,
                appDetail = holder.delegate.detailJson?.optJSONObject("appDetail")?.toString()
            )
        }
    }
}
