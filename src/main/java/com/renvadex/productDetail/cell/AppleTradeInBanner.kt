/*
 * Shows a single image banner from the "appleTradeInBanner" object and opens its "linkUrl" on tap.
 * updateCell puts the banner JSON in the image's tag, starts the image load and logs an impression
 * with the link. The image turns visible only when the load completes and is hidden when it fails.
 * The click handler from createCell reads the tag back, sends a click log with the same link and
 * then opens it.
 */
package com.renvadex.productDetail.cell

import android.view.View
import com.renvadex.databinding.ImageOnlyBinding
import com.renvadex.manager.HbComponentManager
import com.renvadex.productDetail.adapter.BindingViewHolder
import com.renvadex.productDetail.listener.ItemActionListener
import com.renvadex.subfragment.product.ImpressionLogger
import com.renvadex.tracker.ClickTracker
import com.renvadex.tracker.Log20BodyField
import com.renvadex.tracker.TrackingLog
import com.renvadex.util.setOnClickWithDebounce
import com.renvadex.view.GlideImageView
import org.json.JSONObject

class AppleTradeInBanner {
    companion object {
        @JvmStatic
        fun createCell(holder: BindingViewHolder, onCellClickListener: ItemActionListener) {
            val binding = holder.binding as ImageOnlyBinding
            // This is set once per holder; which banner opens is decided by the tag at tap time.
            binding.image.setOnClickWithDebounce {
                onBannerClick(it)
            }
        }

        @JvmStatic
        fun updateCell(holder: BindingViewHolder, cellData: JSONObject, position: Int, onCellClickListener: ItemActionListener) {
            val binding = holder.binding as ImageOnlyBinding
            val bannerObject = cellData.optJSONObject("appleTradeInBanner")
            val bannerImgUrl = bannerObject?.optString("bannerImageUrl")

            // This is true for a missing banner object as well as a missing or empty
            // "bannerImageUrl".
            if (bannerImgUrl.isNullOrEmpty()) {
                binding.image.visibility = View.GONE
            } else {
                // The image is tagged before loading, so a tap during the load already opens this
                // banner's link.
                binding.image.tag = bannerObject
                binding.image.setNoneDefaultImage(true)
                binding.image.setOnCompleteListener(object : GlideImageView.OnLoadListener {
                    override fun onComplete(glideImageView: GlideImageView?, imgWidth: Int, imgHeight: Int) {
                        binding.image.visibility = View.VISIBLE
                    }

                    override fun onFail(exception: Exception?) {
                        binding.image.visibility = View.GONE
                    }
                })

                binding.image.setImageUrl(bannerImgUrl)

                val context = binding.root.context
                // The impression is logged right after the load starts, before onComplete or
                // onFail, so a failed image is still reported.
                ImpressionLogger.logImpression(
                    context,
                    bannerObject,
                    bodyFields = mapOf(Log20BodyField.LINK_URL to bannerObject.optString("linkUrl"))
                )
            }
        }

        fun onBannerClick(view: View) {
            val bannerObject = view.tag as? JSONObject ?: return
            val linkUrl = bannerObject.optString("linkUrl")

            val log = TrackingLog(bannerObject).apply {
                putStringField(Log20BodyField.LINK_URL, linkUrl)
            }
            ClickTracker.track(view, log)
            HbComponentManager.getInstance().openUrl(linkUrl)
        }
    }
}
