/*
 * Builds and fills a list cell for one benefit row: an icon, highlighted text and a "more" arrow.
 * createListCell inflates the view and attaches a throttled click handler once. bindListCell later
 * stores the benefit JSON from extra in the root view's tag. The click handler reads that tag
 * back, so a click before any bind with a JSONObject extra does nothing.
 */
package com.renvadex.subfragment.product.cell

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.renvadex.DrawableIds
import com.renvadex.cell.CellConfig
import com.renvadex.databinding.ProductAdditionalBenefitBinding
import com.renvadex.productDetail.core.ui.util.LinkUtils
import com.renvadex.subfragment.product.HighlightTextBuilder
import com.renvadex.tracker.Tracker
import com.renvadex.tracker.TrackerEvent
import com.renvadex.util.setOnClickWithInterval
import org.json.JSONObject

abstract class ProductCellAdditionalBenefit {
    companion object {
        @JvmStatic
        fun createListCell(
            context: Context,
            data: JSONObject,
            extra: Any?,
            cellClickListener: CellConfig.CellClickListener
        ): View {
            val binding = ProductAdditionalBenefitBinding.inflate(LayoutInflater.from(context))

            binding.root.setOnClickWithInterval {
                // The tag is set only in bindListCell; if it is missing or not a JSONObject, the
                // click is ignored and nothing is logged.
                val json = it.tag as? JSONObject
                if (json != null) {
                    Tracker.logClick(it, TrackerEvent("click.atf_benefit.benefit_item_more"))
                    val link = json.optJSONObject("link")?.let { linkJson -> LinkUtils.parseLink(linkJson) }
                    // The click is logged even when there is no link or it fails to parse, in
                    // which case nothing opens.
                    link?.let { LinkUtils.openLink(it) }
                }
            }

            return binding.root
        }

        @JvmStatic
        fun bindListCell(
            context: Context,
            data: JSONObject,
            extra: Any?,
            convertView: View,
            position: Int,
            cellClickListener: CellConfig.CellClickListener
        ) {
            val binding = ProductAdditionalBenefitBinding.bind(convertView)
            // Content comes from extra, not data; a non-JSONObject extra leaves a recycled view
            // showing its previous content and tag.
            val json = extra as? JSONObject
            json?.let {
                binding.iconImageView.run {
                    // A blank or missing iconUrl skips the image load.
                    it.optString("iconUrl").takeIf { url -> url.isNotBlank() }?.run {
                        setImageUrl(this)
                    }
                    setErrorImageResId(DrawableIds.ic_benefit)
                    setDefaultImageResId(DrawableIds.ic_benefit)
                }

                binding.benefitTextView.run {
                    text = HighlightTextBuilder.build(it, "#333333")
                }

                binding.moreImageView.run {
                    val url = it.optJSONObject("link")?.optString("url")
                    // The arrow shows only for a non-empty link.url, so a link object without a
                    // url hides it.
                    visibility = if (url.isNullOrEmpty()) View.GONE else View.VISIBLE
                }
                binding.root.tag = it
            }

        }
    }
}
