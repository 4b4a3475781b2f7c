/*
 * Renders the benefit banner, an image inside a tinted content view that opens its link in a popup
 * browser when tapped. updateCell hides the content view and image when "benefitBanner" or its
 * "imageUrl" is missing. Otherwise it tags the container with the banner JSON, applies the
 * optional "color" tint, starts the image load and logs an impression under a fixed event name.
 * The click handler reads the tag and logs a click with the same content type, content number and
 * link before opening the link.
 */
package com.renvadex.productDetail.cell

import android.content.res.ColorStateList
import android.view.View
import com.renvadex.databinding.AbstractGlideFrameBinding
import com.renvadex.productDetail.adapter.BindingViewHolder
import com.renvadex.productDetail.listener.ItemActionListener
import com.renvadex.productDetail.utils.ProductUtils
import com.renvadex.subfragment.product.ImpressionLogger
import com.renvadex.tracker.ClickTracker
import com.renvadex.tracker.Log20BodyField
import com.renvadex.tracker.TrackingLog
import com.renvadex.util.getColorOrNull
import com.renvadex.view.GlideImageView
import org.json.JSONObject

class BenefitBanner {
    companion object {
        @JvmStatic
        fun createCell(holder: BindingViewHolder, onCellClickListener: ItemActionListener) {
            val binding = holder.binding as AbstractGlideFrameBinding
            binding.container.setOnClickListener { onBannerClick(it) }
        }

        @JvmStatic
        fun updateCell(holder: BindingViewHolder, cellData: JSONObject, position: Int, onCellClickListener: ItemActionListener) {
            val binding = holder.binding as AbstractGlideFrameBinding
            val bannerObject = cellData?.optJSONObject("benefitBanner")

            val bannerImgUrl = bannerObject?.optString("imageUrl")

            // Only contentView and image are hidden; the root keeps its visibility and padding.
            if (bannerObject == null || bannerImgUrl.isNullOrEmpty()) {
                isVisibleBanner(binding, false)
                return
            }

            with(binding) {
                container.tag = bannerObject
                // They are shown again here because a recycled holder may still be hidden from an
                // earlier bind or failed load.
                isVisibleBanner(this, true)

                val bgColor = bannerObject.getColorOrNull("color")?.let {
                    ColorStateList.valueOf(it)
                }
                // Without a color the tint is left as it was, possibly from another banner bound
                // to this holder.
                bgColor?.let { contentView.backgroundTintList = it }

                image.setOnCompleteListener(object : GlideImageView.OnLoadListener {
                    override fun onComplete(glideImageView: GlideImageView?, imgWidth: Int, imgHeight: Int) {}

                    override fun onFail(exception: Exception?) {
                        isVisibleBanner(binding, false)
                        // Zero padding lets the root collapse with the hidden views; no step in
                        // this class sets the padding back.
                        binding.root.setPadding(0,0,0,0)
                    }
                })
                image.setImageUrl(bannerImgUrl)

                val log = TrackingLog("impression.atf_benefit.benefit_banner").apply {
                    putStringField(Log20BodyField.CONTENT_TYPE, "BANNER")
                    putStringField(Log20BodyField.CONTENT_NO, bannerObject.optString("content_no"))
                    putStringField(Log20BodyField.LINK_URL, bannerObject.optString("linkUrl"))
                }

                ImpressionLogger.logImpressionSafely(root.context, bannerObject, log)
            }
        }

        private fun isVisibleBanner(binding: AbstractGlideFrameBinding, visible: Boolean) {
            binding.contentView.visibility = if (visible) View.VISIBLE else View.GONE
            binding.image.visibility = if (visible) View.VISIBLE else View.GONE
        }

        fun onBannerClick(view: View) {
            val bannerObject = view.tag as? JSONObject ?: return
            val linkUrl = bannerObject.optString("linkUrl")

            val log = TrackingLog("click.atf_benefit.benefit_banner").apply {
                putStringField(Log20BodyField.CONTENT_TYPE, "BANNER")
                putStringField(Log20BodyField.CONTENT_NO, bannerObject.optString("content_no"))
                putStringField(Log20BodyField.LINK_URL, linkUrl)
            }

            ClickTracker.track(view, log)
            // The link opens through ProductUtils.showPopupBrowser rather than
            // HbComponentManager.openUrl, which the other banner cells use.
            ProductUtils.showPopupBrowser(linkUrl)
        }
    }
}
