/*
 * Binds an ad line banner cell from its JSON and handles taps on it. createCell attaches one click
 * handler per holder. updateCell either hides the cell when "adLineBanner" is missing, or fills
 * its text, stores the whole cell JSON in the view tag and logs an impression. onAdClick reads
 * that tag back at tap time, so it only acts after a successful bind on the same view.
 */
package com.renvadex.productDetail.cell

import android.view.View
import com.renvadex.databinding.IncludedLayoutBinding
import com.renvadex.manager.HbComponentManager
import com.renvadex.productDetail.adapter.BindingViewHolder
import com.renvadex.productDetail.listener.ItemActionListener
import com.renvadex.subfragment.product.ImpressionLogger
import com.renvadex.tracker.ClickTracker
import com.renvadex.tracker.Log20BodyField
import com.renvadex.tracker.TrackingLog
import org.json.JSONObject

class Ad {
    companion object {
        val TAG: String = Ad::class.java.simpleName

        @JvmStatic
        fun createCell(holder: BindingViewHolder, onCellClickListener: ItemActionListener) {
            val binding = holder.binding as IncludedLayoutBinding
            // The handler holds no data of its own and reads it from the tag, so a recycled holder
            // acts on whatever updateCell stored last.
            binding.includedLayout.root.setOnClickListener(View.OnClickListener { view: View -> onAdClick(view) })
        }

        @JvmStatic
        fun updateCell(holder: BindingViewHolder, cellData: JSONObject, position: Int, onCellClickListener: ItemActionListener) {
            val binding = holder.binding as IncludedLayoutBinding
            val adLineBanner = cellData.optJSONObject("adLineBanner")
            if (adLineBanner == null) {
                binding.rootLayout.visibility = View.GONE
                return
            }

            setAdLinkLayout(binding, cellData, adLineBanner)
        }

        private fun setAdLinkLayout(binding: IncludedLayoutBinding, cellData: JSONObject, adLineBanner: JSONObject) {
            // Visibility is restored because a recycled holder may have been hidden by an earlier
            // bind.
            binding.rootLayout.visibility = View.VISIBLE
            binding.includedLayout.moreText.text = "혜택받기"
            binding.includedLayout.text.text = adLineBanner.optString("text").trim()
            // The tag holds cellData rather than adLineBanner, which is why onAdClick looks up
            // "adLineBanner" again.
            binding.includedLayout.root.tag = cellData

            val context = binding.root.context
            // This is called on every bind of this cell, not once per banner.
            ImpressionLogger.logImpression(
                context,
                adLineBanner,
                bodyFields = mapOf(
                    Log20BodyField.SEND_IMPRESSION to "Y",
                    Log20BodyField.LINK_URL to adLineBanner.optString("landingUrl")
                )
            )
        }

        fun onAdClick(view: View) {
            // An untagged view or a tag that is not JSON ends the click with nothing opened or
            // logged.
            val ad = view.tag as? JSONObject ?: return
            val adLineBanner = ad.optJSONObject("adLineBanner") ?: return

            HbComponentManager.getInstance().openUrl(adLineBanner.optString("landingUrl"))

            val log = TrackingLog(adLineBanner).apply {
                putStringField(Log20BodyField.LINK_URL, adLineBanner.optString("landingUrl"))
                putStringField(Log20BodyField.SEND_IMPRESSION, "Y")
            }
            ClickTracker.track(view, log)
        }
    }
}
