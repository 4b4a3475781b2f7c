/*
 * Builds and binds a benefit row whose icon, highlighted title and more arrow come from the
 * groupData JSON. createView only inflates the binding and sets a debounced click on the root.
 * bindView fills the views and stores groupData in the root's tag, which onMoreClick reads to
 * track the click and follow the link. If groupData is not a JSONObject, bindView changes nothing,
 * so the row and its tag keep what they had.
 */
package com.renvadex.subfragment.product.cell

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.renvadex.DrawableIds
import com.renvadex.cell.CellCreator
import com.renvadex.databinding.AdditionalBenefitBinding
import com.renvadex.productDetail.core.ui.util.navigate
import com.renvadex.productDetail.core.ui.util.parseLink
import com.renvadex.subfragment.product.HighlightTextFormatter
import com.renvadex.tracker.ClickTracker
import com.renvadex.tracker.TrackingLog
import com.renvadex.util.setOnClickWithDebounce
import org.json.JSONObject

abstract class ProductCellAtfBenefit {

    companion object {
        @JvmStatic
        fun createView(
            context: Context,
            json: JSONObject,
            groupData: Any?,
            cellClickListener: CellCreator.CellClickListener
        ): View {
            val binding = AdditionalBenefitBinding.inflate(LayoutInflater.from(context))
            return binding.root.apply {
                setOnClickWithDebounce {
                    onMoreClick(it)
                }
            }
        }

        @JvmStatic
        fun bindView(
            context: Context,
            json: JSONObject,
            groupData: Any?,
            view: View,
            position: Int,
            cellClickListener: CellCreator.CellClickListener
        ) {
            val binding = AdditionalBenefitBinding.bind(view)

            (groupData as? JSONObject)?.also { data ->

                with(binding) {
                    iconImageView.apply {
                        // Only a non-blank iconUrl starts a load. The benefit icon is registered
                        // for both the default and the error case.
                        data.optString("iconUrl").takeIf { it.isNotBlank() }?.let { setImageUrl(it) }
                        setErrorImageResId(DrawableIds.ic_benefit)
                        setDefaultImageResId(DrawableIds.ic_benefit)
                    }

                    titleTextView.text = HighlightTextFormatter.buildSpannable(data, "#333333")

                    // The arrow shows only when link.url is non-empty; a missing link object or
                    // url yields null or empty, which hides it.
                    moreImageView.visibility = if (data.optJSONObject("link")?.optString("url")
                            .isNullOrEmpty()
                    ) View.GONE else View.VISIBLE

                    root.tag = data
                }
            }
        }

        /**
         * Does nothing unless bindView has put a JSONObject in the tag. The click is tracked even
         * when there is no link, and navigation happens only when a link object exists and parsing
         * it yields a value.
         */
        private fun onMoreClick(view: View) {
            (view.tag as? JSONObject)?.also { data ->
                ClickTracker.trackClick(view, TrackingLog("click.atf_benefit.benefit_item_more"))

                data.optJSONObject("link")?.let { parseLink(it) }?.also { link ->
                    link.navigate()
                }
            }
        }
    }
}
