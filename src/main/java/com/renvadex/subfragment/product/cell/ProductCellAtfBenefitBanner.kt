/*
 * Builds and binds a tinted benefit banner from the benefitBanner object inside groupData.
 * createView inflates the binding and sets a first click handler. bindView hides the banner when
 * the object or its imageUrl is missing; otherwise it shows the banner, applies the tint, loads
 * the image and logs an impression built by buildTracker. A click reads benefitBanner from
 * groupData again, not from the tag, tracks the same fields as the impression and opens linkUrl in
 * a popup browser.
 */
package com.renvadex.subfragment.product.cell

import android.content.Context
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import com.renvadex.cell.CellCreator
import com.renvadex.databinding.MembershipBannerBinding
import com.renvadex.productDetail.utils.ProductUtils
import com.renvadex.subfragment.product.ImpressionLogger
import com.renvadex.tracker.ClickTracker
import com.renvadex.tracker.Log20BodyField
import com.renvadex.tracker.TrackingLog
import com.renvadex.util.getColorOrNull
import com.renvadex.view.GlideImageView
import org.json.JSONObject

abstract class ProductCellAtfBenefitBanner {

    companion object {
        @JvmStatic
        fun createView(
            context: Context,
            json: JSONObject,
            groupData: Any,
            cellClickListener: CellCreator.CellClickListener
        ): View = MembershipBannerBinding.inflate(LayoutInflater.from(context)).apply {
            // The click set here reads the groupData captured at creation. bindView replaces it
            // with one that reads the groupData it binds.
            benefitBannerImageLayout.setOnClickListener {
                onBannerClick(groupData, it)
            }
        }.root

        @JvmStatic
        fun bindView(
            context: Context,
            json: JSONObject,
            groupData: Any?,
            view: View,
            position: Int,
            cellClickListener: CellCreator.CellClickListener?
        ) {

            val binding = MembershipBannerBinding.bind(view)

            val banner = (groupData as? JSONObject)?.optJSONObject("benefitBanner")
            val imageUrl = banner?.optString("imageUrl")

            // imageUrl is null whenever banner is null, so one check covers both cases; a banner
            // without an imageUrl is hidden before any impression is logged.
            if (banner == null || imageUrl.isNullOrEmpty()) {
                binding.benefitBannerImageLayout.visibility = View.GONE
                return
            }

            with(binding.benefitBannerImageLayout) {
                visibility = View.VISIBLE
                tag = banner
                setOnClickListener { onBannerClick(groupData, it) }
                // The tint is applied only when the color field yields a value, so a banner
                // without a color leaves the tint from an earlier bind.
                banner.getColorOrNull("color")?.let { ColorStateList.valueOf(it) }?.let { backgroundTintList = it }

                binding.benefitBannerImageView.apply {

                    setOnCompleteListener(object : GlideImageView.OnLoadListener {
                        override fun onComplete(view: GlideImageView?, width: Int, height: Int) {
                        }

                        // A failed image load hides the whole banner; a successful load changes
                        // nothing.
                        override fun onFail(exception: Exception?) {
                            binding.benefitBannerImageLayout.visibility = View.GONE
                        }
                    })

                    setImageUrl(imageUrl)
                }

                ImpressionLogger.logImpression(
                    context, banner,
                    buildTracker(
                        "impression.atf_benefit.benefit_banner",
                        banner.optString("content_no"),
                        banner.optString("linkUrl")
                    )
                )
            }
        }

        /**
         * Reads the banner again from groupData, so a groupData without benefitBanner makes the
         * tap do nothing, with no tracking either.
         */
        private fun onBannerClick(groupData: Any?, view: View) {
            (groupData as? JSONObject)?.also {
                it.optJSONObject("benefitBanner")?.also { banner ->

                    val linkUrl = banner.optString("linkUrl")

                    ClickTracker.trackClick(
                        view,
                        buildTracker(
                            event = "click.atf_benefit.benefit_banner",
                            contentNo = banner.optString("content_no"),
                            linkUrl = linkUrl
                        )
                    )

                    ProductUtils.showPopupBrowser(linkUrl)
                }
            }
        }

        /**
         * Impressions and clicks both use this, so both logs carry content type BANNER, the
         * content number and the link URL; missing fields arrive here as the empty strings that
         * optString returns.
         */
        fun buildTracker(event: String, contentNo: String, linkUrl: String): TrackingLog = TrackingLog(event).apply {
            putStringField(Log20BodyField.CONTENT_TYPE, "BANNER")
            putStringField(Log20BodyField.CONTENT_NO, contentNo)
            putStringField(Log20BodyField.LINK_URL, linkUrl)
        }
    }
}
