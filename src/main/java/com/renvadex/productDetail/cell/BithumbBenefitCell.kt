/*
 * Binds the Bithumb benefit row from "bithumbBenefitInfo": icon, title, optional point text and a
 * more button. It also sends an impression log on every bind. updateCell tags binding.root with
 * the info object first. The click handler from createCell reads that tag to log the click and
 * open the nested link.
 */
package com.renvadex.productDetail.cell

import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.widget.TextView
import com.renvadex.databinding.BithumbBenefitCellBinding
import com.renvadex.DrawableIds
import com.renvadex.productDetail.adapter.BindingViewHolder
import com.renvadex.productDetail.core.ui.util.LinkNavigationKt
import com.renvadex.productDetail.listener.ItemActionListener
import com.renvadex.productDetail.utils.AppDetailUtils
import com.renvadex.subfragment.product.HtmlTextUtils
import com.renvadex.subfragment.product.ProductDetailHelper
import com.renvadex.tracker.Tracker
import com.renvadex.tracker.TrackingEvent
import com.renvadex.util.setVisibleIfNotEmpty
import com.renvadex.util.setOnClickWithDebounce
import org.json.JSONObject

class BithumbBenefitCell {


    companion object {
        @JvmStatic
        fun createCell(holder: BindingViewHolder, onCellClickListener: ItemActionListener) {
            val binding = holder.binding as BithumbBenefitCellBinding
            binding.root.setOnClickWithDebounce(onClick = {
                onBenefitLinkClick(it)
            })
        }

        @JvmStatic
        fun updateCell(holder: BindingViewHolder, cellData: JSONObject, position: Int, onCellClickListener: ItemActionListener) {
            val binding = holder.binding as BithumbBenefitCellBinding
            val bithumbBenefitInfo = cellData.optJSONObject("bithumbBenefitInfo") ?: return
            binding.root.tag = bithumbBenefitInfo

            binding.benefitIcon.apply {
                bithumbBenefitInfo.optString("iconUrl").takeIf { it.isNotBlank() }?.let { setImageUrl(it) }
                setErrorImageResId(DrawableIds.ic_bitcoin)
                setDefaultImageResId(DrawableIds.ic_bitcoin)
            }

            val titleTextObj = bithumbBenefitInfo.optJSONObject("titleText")
            binding.titleText.text = HtmlTextUtils.getStyledText(titleTextObj, "#111111")

            // setVisibleIfNotEmpty receives the pointText object together with bindPointText as
            // the binder for the text view.
            binding.pointText.setVisibleIfNotEmpty(bithumbBenefitInfo.optJSONObject("pointText")) { textView, pointTextObj ->
                bindPointText(textView, pointTextObj)
            }

            // Unlike AdditionalBenefit, the button shows whenever a link object exists, even if
            // that object holds no url.
            binding.moreButton.visibility = bithumbBenefitInfo.optJSONObject("link")?.let {
                VISIBLE
            } ?: GONE

            // Runs on each bind, so every rebind of the cell logs again. logData is null when
            // detailJson or its appDetail object is missing.
            ProductDetailHelper.sendImpressionLog(
                    binding.root.context, bithumbBenefitInfo,
                    logData = holder.delegate.detailJson?.optJSONObject("appDetail")?.let { AppDetailUtils.getLogData(it) }
            )
        }

        private fun bindPointText(textView: TextView, pointTextObj: JSONObject) {
            textView.text = HtmlTextUtils.getStyledText(pointTextObj, "#111111")
        }

        private fun onBenefitLinkClick(v: View) {
            val linkObj = v.tag as? JSONObject ?: return

            // The tracking event is built from the whole info object, not only its link. It is
            // sent before the code checks whether a link exists.
            Tracker.sendClickLog(v, TrackingEvent(linkObj))
            val contentLinkObj = linkObj.optJSONObject("link") ?: return
            val link = LinkNavigationKt.parseLink(contentLinkObj)
            link?.let {
                LinkNavigationKt.openLink(it)
            }
        }
    }
}
