/*
 * Shows an additional-benefit row, with an icon, styled text and an optional more button, from the
 * "additionalBenefitInfo" object, and opens its link on click. updateCell stores that object in
 * binding.root's tag. The handler that createCell sets on the same root reads the tag back, sends
 * a click log and opens the link.
 */
package com.renvadex.productDetail.cell

import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import com.renvadex.databinding.AdditionalBenefitCellBinding
import com.renvadex.DrawableIds
import com.renvadex.productDetail.adapter.BindingViewHolder
import com.renvadex.productDetail.core.ui.util.LinkNavigationKt
import com.renvadex.productDetail.listener.ItemActionListener
import com.renvadex.subfragment.product.HtmlTextUtils
import com.renvadex.tracker.Tracker
import com.renvadex.tracker.TrackingEvent
import com.renvadex.util.setOnClickWithDebounce
import org.json.JSONObject

class AdditionalBenefit {

    companion object {
        @JvmStatic
        fun createCell(holder: BindingViewHolder, onCellClickListener: ItemActionListener) {
            val binding = holder.binding as AdditionalBenefitCellBinding
            binding.root.setOnClickWithDebounce(onClick = {
                onBenefitItemMoreClick(it)
            })
        }

        @JvmStatic
        fun updateCell(holder: BindingViewHolder, cellData: JSONObject, position: Int, onCellClickListener: ItemActionListener) {
            val binding = holder.binding as AdditionalBenefitCellBinding
            // With no additionalBenefitInfo the method returns before touching any view, so the
            // root keeps its previous tag and content.
            val additionalBenefitInfo = cellData.optJSONObject("additionalBenefitInfo") ?: return

            binding.benefitIcon.apply {
                // A blank or missing iconUrl skips setImageUrl; the ic_benefit error and default
                // resources are set either way.
                additionalBenefitInfo.optString("iconUrl").takeIf { it.isNotBlank() }?.let { setImageUrl(it) }
                setErrorImageResId(DrawableIds.ic_benefit)
                setDefaultImageResId(DrawableIds.ic_benefit)
            }

            binding.benefitText.text = HtmlTextUtils.getStyledText(additionalBenefitInfo, "#333333")
            // The more button is hidden when link is missing or its url is missing or empty.
            binding.moreButton.visibility = if (additionalBenefitInfo.optJSONObject("link")?.optString("url").isNullOrEmpty()) GONE else VISIBLE

            binding.root.tag = additionalBenefitInfo
        }

        private fun onBenefitItemMoreClick(v: View) {
            val benefitItemObj = v.tag as? JSONObject ?: return
            Tracker.sendClickLog(v, TrackingEvent("click.atf_benefit.benefit_item_more"))

            // The click log has already been sent, even when there is no link object or parseLink
            // returns null; in those cases nothing opens.
            val linkObj = benefitItemObj.optJSONObject("link") ?: return
            val link = LinkNavigationKt.parseLink(linkObj)
            link?.let {
                LinkNavigationKt.openLink(it)
            }
        }
    }
}
