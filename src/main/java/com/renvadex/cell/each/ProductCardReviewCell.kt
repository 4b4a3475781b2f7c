/*
 * Shows a horizontally paging carousel of review product cards. updateListCell turns the "list"
 * array into JSON objects, sizes the pager's side padding and installs a fresh ReviewPagerAdapter.
 * It also sets the indicator count and sends an impression for the first card. Later page changes
 * go through bindPageTracking, which moves the indicator and logs that card's impression.
 * ReviewPagerAdapter inflates each page and fills its image, title, optional subtitle, highlighted
 * text and link click.
 */
package com.renvadex.cell.each

import android.content.Context
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.renvadex.LayoutIds
import com.renvadex.Mobile11stApplication
import com.renvadex.ViewIds
import com.renvadex.cell.CellCreator
import com.renvadex.cell.PuiUtil
import com.renvadex.manager.HbComponentManager
import com.renvadex.tracker.ClickTracker
import com.renvadex.tracker.TrackingData
import com.renvadex.tracker.TrackingLog
import com.renvadex.util.AppLog
import com.renvadex.util.StringUtil
import com.renvadex.util.TextStyler
import com.renvadex.view.IndicatorView
import com.renvadex.view.pager.IndicatorPagerAdapter
import com.renvadex.view.pager.LoopViewPager
import com.renvadex.view.GlideImageView
import org.json.JSONArray
import org.json.JSONObject

abstract class ProductCardReviewCell {

    companion object {

        @JvmStatic
        fun createListCell(context: Context, data: JSONObject, listener: CellCreator.CellClickListener): View {
            // The layout is inflated with no parent, so its root gets layout params only when the
            // list attaches it.
            return LayoutInflater.from(context).inflate(LayoutIds.cell_pui_productcard_review, null, false)
        }

        @JvmStatic
        fun updateListCell(context: Context, data: JSONObject, view: View, position: Int) {
            try {
                PuiUtil.bindLayoutMargins(context, view, data)

                val itemsJson = data.optJSONArray("list")
                // parseObjects drops non-object entries, so items can be shorter than itemsJson.
                val items = parseObjects(itemsJson)
 
                val viewPager = view.findViewById<LoopViewPager>(ViewIds.viewpager)
                val indicator = view.findViewById<IndicatorView>(ViewIds.indicator)

                // This counts raw entries, not parsed items. When "list" is absent, itemsJson is
                // null and the multi-card padding is used.
                if (itemsJson?.length() == 1) {
                    // A single card gets 11dp of side padding, converted with the current display
                    // density; otherwise the app-wide dp18 value is used.
                    val px = TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        11f,
                        context.resources.displayMetrics
                    ).toInt()

                    viewPager.setPadding(px, 0, px, 0)
                } else {
                    val px = Mobile11stApplication.dp18
                    viewPager.setPadding(px, 0, px, 0)
                }

                viewPager.resetPosition()
                // A new adapter is built on every bind, so the pages always come from the current
                // data.
                viewPager.adapter = ReviewPagerAdapter(context, items)

                (viewPager.adapter as ReviewPagerAdapter).also {adapter ->                     
                    indicator.setCount(adapter.itemSize())

                    // This replaces the previous handler, so page selections report against this
                    // bind's pager and view.
                    viewPager.onPageSelected = { position ->
                        bindPageTracking(indicator, viewPager, view, position)
                    }
                }

                ((viewPager.adapter as ReviewPagerAdapter).getItemAt(0) as JSONObject?)?.also {
                    TrackingData.factory.fromJson(it, it.optJSONObject("logData"))
                        .setSortOrder(1)
                        .newSnapshot()
                        .let { log ->
                            ClickTracker.sendImpression(view.tag as CellCreator.CellTag, 0, log)
                        }
                }   
            } catch (e: Exception) {
                AppLog.e("CellPuiProductCardReview", e)
            }
        }

        /**
         * Runs for each selected page: it moves the indicator, then logs an impression with a
         * 1-based sort order, e.g. position 2 is sent as order 3. A null item skips the log, but
         * the indicator still moves.
         */
        private fun bindPageTracking(
            indicatorView: IndicatorView,
            viewPager: LoopViewPager,
            itemView: View,
            position: Int
        ) {
            indicatorView.position = position

            val adapter = viewPager.adapter as ReviewPagerAdapter
            (adapter.getItemAt(position) as JSONObject?)?.let {
                TrackingData.factory.fromJson(it, it.optJSONObject("logData"))
                    .setSortOrder(position + 1)
                    .newSnapshot()
                    .let { log ->
                        ClickTracker.sendImpression(itemView.tag as CellCreator.CellTag, position, log)
                    }
            }
        }


        /**
         * Keeps only the JSONObject entries, in their original order. A null array yields an empty
         * list, and [{..}, 5, {..}] yields two objects.
         */
        fun parseObjects(jsonArray: JSONArray?): List<JSONObject> {
            val result = ArrayList<JSONObject>()
            if (jsonArray !=  null) { 
                val count = jsonArray.length()
                for (index in 0 until count) {
                    val child = jsonArray.optJSONObject(index)
                    if (child != null) {
                        result.add(child)
                    }
                }
            }

            return result.toList()
        }
        
    }

    /**
     * Pager adapter for review cards: createItemView supplies an empty item layout, and bindView
     * fills it from the item at that position.
     */
    class ReviewPagerAdapter(
        context: Context,
        items: List<JSONObject>
    ) : IndicatorPagerAdapter(context, items, false) {
        override fun bindView(convertView: View?, position: Int, type: Int) {
            // With no view to fill, there is nothing to bind.
            val itemView = convertView ?: return
            (getItemAt(position) as JSONObject?)?.let { item ->
                try {
                    val productImage = itemView.findViewById<GlideImageView>(ViewIds.product_image)
                    productImage?.setImageUrl(item.optString("imageUrl"))

                    val title = itemView.findViewById<TextView>(ViewIds.title)
                    title.text = item.optString("prdNm")

                    val subTitle = itemView.findViewById<TextView>(ViewIds.subTitle)
                    // A non-empty subtitle is shown and the title is limited to one line;
                    // otherwise the subtitle is removed and the title gets two lines.
                    if (subTitle != null) {
                        item.optString("subTitle").apply {
                            if (StringUtil.isNotEmpty(this)) {
                                subTitle.text = this
                                subTitle.visibility = View.VISIBLE
                                title.maxLines = 1
                            } else {
                                subTitle.visibility = View.GONE
                                title.maxLines = 2
                            }
                        }
                    }

                    itemView.findViewById<TextView>(ViewIds.text)?.let {
                        val text = item.optString("text")
                        // Highlighting applies only when "highlightText" is non-empty and occurs
                        // inside "text", e.g. text "fits well" with highlight "well"; in every
                        // other case the plain text is shown.
                        item.optString("highlightText").apply {
                            if (StringUtil.isNotEmpty(this)) {
                                it.text = if (text.contains(this)) {
                                    TextStyler.highlight(text, "#111111", this, this, "#FF0038")
                                } else {
                                    text
                                }
                            } else {
                                it.text = text
                            }
                        }
                    }

                    // The link opens first, then a click log built from the whole item is sent.
                    itemView.setOnClickListener {
                        HbComponentManager.getInstance().openAppLink(item.optString("linkUrl"))
                        ClickTracker.sendClickLog(it, TrackingLog(item))
                    }
                } catch (e: Exception) {
                    AppLog.e("CellPuiProductCardReview", e)
                }
            }
        }
        
        /**
         * Passing the parent with attachToRoot false lets the parent's layout params apply while
         * leaving the attaching to the caller.
         */
        override fun createItemView(position: Int, parent: ViewGroup?, type: Int): View {
            return LayoutInflater.from(context).inflate(
                LayoutIds.cell_pui_productcard_review_item,
                parent,
                false
            )
        }
    }
}
