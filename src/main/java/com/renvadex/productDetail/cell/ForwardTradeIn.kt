/*
 * Shows or hides the forward trade-in info row, depending on whether the cell data has a
 * "forwardTradeIn" object. When the object exists, updateCell puts it in the container's tag,
 * builds the title and logs an impression; the title gets a question icon only when there is a
 * link. The debounced click handler attached once in createCell tracks the click and reads the tag
 * to navigate to the link.
 */
package com.renvadex.productDetail.cell

import android.text.Spanned
import android.text.style.ImageSpan
import android.view.View
import com.renvadex.DrawableIds
import com.renvadex.databinding.ForwardTradeInBinding
import com.renvadex.productDetail.adapter.BindingViewHolder
import com.renvadex.productDetail.core.ui.util.LinkNavigationKt
import com.renvadex.productDetail.listener.ItemActionListener
import com.renvadex.subfragment.product.HtmlTextUtils
import com.renvadex.subfragment.product.ProductDetailHelper
import com.renvadex.tracker.Tracker
import com.renvadex.tracker.TrackingEvent
import com.renvadex.util.setOnClickWithDebounce
import org.json.JSONObject

class ForwardTradeIn {
    companion object {

        private fun handleTradeInClick(view: View) {
            // The click is tracked before the tag is read, so it is logged even when there is
            // nothing to navigate to.
            Tracker.track(view, TrackingEvent("click.atf.forward_tradein_info", 64, "Y"))

            val tradeInData = view.tag as? JSONObject
            tradeInData?.optJSONObject("link")?.let { linkJson ->
                LinkNavigationKt.parseLink(linkJson)?.let { link ->
                    LinkNavigationKt.navigate(link, false)
                }
            }
        }

        @JvmStatic
        fun createCell(holder: BindingViewHolder, @Suppress("UNUSED_PARAMETER") onCellClickListener: ItemActionListener) {
            val b = (holder.binding as ForwardTradeInBinding)
            b.container.setOnClickWithDebounce {
                handleTradeInClick(it)
            }
        }

        @JvmStatic
        fun updateCell(holder: BindingViewHolder, cellData: JSONObject, position: Int, @Suppress("UNUSED_PARAMETER") onCellClickListener: ItemActionListener) {
            val b = holder.binding as ForwardTradeInBinding
            val tradeInData = cellData.optJSONObject("forwardTradeIn")

            if(tradeInData != null) {
                b.infoView.visibility = View.VISIBLE
                // The click handler takes its link from this tag, so the tag is set on every bind
                // where the row is visible.
                b.container.tag = tradeInData
                b.titleText.text = HtmlTextUtils.buildStyledText(tradeInData.optJSONObject("title"), "#666666").apply {
                    // The icon is added only when the data has a link, so it appears only when a
                    // tap leads somewhere.
                    if (tradeInData.optJSONObject("link") != null) {
                        val questionButton: ImageSpan = ImageSpan(b.getRoot().context, DrawableIds.ic_question_18)

                        // The icon sits on a single "\r" placeholder after the title: for a title
                        // of length 8, the span covers index 8 to 9 and the drawable is drawn in
                        // place of that character.
                        val start = this.length
                        this.append("\r")
                        this.setSpan(questionButton, start, this.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                    }
                }

                // The impression is logged on every bind that has trade-in data, not only the
                // first one.
                ProductDetailHelper.logImpression(b.root.context, tradeInData, TrackingEvent("impression.atf.forward_tradein_info", 64, "Y"))
            } else {
                b.infoView.visibility = View.GONE
            }
        }
    }
}
