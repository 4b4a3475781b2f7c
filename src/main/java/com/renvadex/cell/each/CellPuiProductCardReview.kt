/*
 * Builds and binds a list cell that shows review product cards in a looping pager with a page
 * indicator. createListCell only inflates the layout, and updateListCell does all binding: it
 * applies margins, sets pager padding by item count, turns the "list" array into JSON objects and
 * installs a new ItemPagerAdapter. Each page is filled by bindView from one object, and a tap
 * opens that object's link and records a click. updateListCell reports the first item at bind time
 * and each later selected page, reading a CellCreator.CellTag from the cell view's tag.
 */
package com.renvadex.cell.each

import android.content.Context
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.renvadex.Mobile11stApplication
import com.renvadex.R
import com.renvadex.cell.CellCreator
import com.renvadex.cell.PuiUtil
import com.renvadex.tracker.Tracker
import com.renvadex.tracker.TrackerEvent
import com.renvadex.tracker.Tracker3
import com.renvadex.view.GlideImageView
import com.renvadex.view.IndicatorView
import com.renvadex.view.pager.IndicatorPagerAdapter
import com.renvadex.view.pager.LoopViewPager

import com.renvadex.manager.HbComponentManager
import com.renvadex.util.Logger
import com.renvadex.util.SpannableTextManager
import com.renvadex.util.StringUtil

import org.json.JSONArray
import org.json.JSONObject

abstract class CellPuiProductCardReview {

    class ItemPagerAdapter(context: Context, data: List<JSONObject>) : IndicatorPagerAdapter(context, data, false) {
        override fun createItemView(key: Int, container: ViewGroup?, position: Int): View {
            return LayoutInflater.from(context).inflate(R.layout.cell_pui_productcard_review_item, container, false)
        }

        override fun bindView(view: View?, position: Int, key: Int) {
            val convertView = view ?: return
            // A position with no JSON object leaves the page view as it is.
            val data = getItemAt(position) as JSONObject? ?: return
            try {
                val product = convertView.findViewById<GlideImageView>(R.id.product_image)
                product?.setImageUrl(data.optString("imageUrl"))
                val title = convertView.findViewById<TextView>(R.id.title)
                title.text = data.optString("prdNm")
                val subTitle = convertView.findViewById<TextView>(R.id.subTitle)
                // The title gets one line when a subtitle is shown and two lines when the subtitle
                // is hidden.
                if (subTitle != null) {
                    val subTitleInfo = data.optString("subTitle")
                    if (StringUtil.isNotEmpty(subTitleInfo)) {
                        subTitle.text = subTitleInfo
                        subTitle.visibility = View.VISIBLE
                        title.maxLines = 1
                    } else {
                        subTitle.visibility = View.GONE
                        title.maxLines = 2
                    }
                }
                val text = convertView.findViewById<TextView>(R.id.text)
                if (text != null) {
                    var reviewText: CharSequence = data.optString("text")
                    val highlightText = data.optString("highlightText")
                    // The highlight is applied only when highlightText is non-empty and occurs in
                    // the review text. Otherwise the plain text is shown.
                    if (StringUtil.isNotEmpty(highlightText) && reviewText.contains(highlightText)) {
                        reviewText = SpannableTextManager.applyHighlights(reviewText.toString(), "#111111", highlightText, highlightText, "#FF0038")
                    }
                    text.text = reviewText
                }
                // The listener is set again on every bind, so it captures the object for the
                // current position.
                convertView.setOnClickListener { view ->
                    onProductClick(data, convertView)
                }
            } catch (e: Exception) {
                // An exception here is logged, and the page keeps whatever was bound before it.
                Logger.error("CellPuiProductCardReview", e)
            }
        }

        private fun onProductClick(opt: JSONObject, convertView: View) {
            HbComponentManager.getInstance().openUrl(opt.optString("linkUrl"))
            Tracker.bindClick(convertView, TrackerEvent(opt))
        }
    }

    companion object {
        @JvmStatic
        fun createListCell(context: Context, opt: JSONObject, cellClickListener: CellCreator.CellClickListener): View {
            // The view is inflated with no parent. The JSON and the click listener are not read
            // here, since binding happens in updateListCell.
            return LayoutInflater.from(context).inflate(R.layout.cell_pui_productcard_review, null, false)
        }

        @JvmStatic
        fun updateListCell(context: Context, opt: JSONObject, convertView: View, pos: Int) {
            try {
                PuiUtil.bindLayoutMargins(context, convertView, opt)

                val array = opt.optJSONArray("list")
                val viewPager = convertView.findViewById<LoopViewPager>(R.id.viewpager)
                val indicator = convertView.findViewById<IndicatorView>(R.id.indicator)

                // A single card gets 11dp of horizontal padding, converted to pixels; for example,
                // density 3 gives 33px per side. Two or more cards use the app-wide edgePadding.
                if(array.length() == 1) {
                    val offset = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 11f,context.resources.displayMetrics).toInt()
                    viewPager.setPadding(offset, 0, offset, 0)
                } else {
                    val offset = Mobile11stApplication.edgePadding
                    viewPager.setPadding(offset, 0, offset, 0)
                }

                // The position is reset before a new adapter is set for the rebound data.
                viewPager.resetPosition()
                viewPager.adapter = ItemPagerAdapter(context, parseObjects(array))
                val adapter = viewPager.adapter as ItemPagerAdapter
                indicator.count = adapter.itemSize()
                viewPager.onPageSelected = { position ->
                    indicator.position = position
                    val adapter = viewPager.adapter as ItemPagerAdapter
                    val data = adapter.getItemAt(position) as JSONObject?
                    if(data != null) {
                        val logData = data.optJSONObject("logData")
                        // Tracker3 gets a 1-based position, while sendCellClick gets the 0-based
                        // page index. For example, page 0 is sent as 0 with setPosition(1).
                        val tracker3 = Tracker3.create(data, logData).setPosition(position + 1).build()
                        // The convertView tag must hold a CellCreator.CellTag when a page is
                        // selected.
                        Tracker.sendCellClick(convertView.tag as CellCreator.CellTag, position, tracker3)
                    }
                }
                // The first item is reported once at bind time with the same positions the
                // listener uses for page 0.
                val data = adapter.getItemAt(0) as JSONObject?
                if(data != null) {
                    val logData = data.optJSONObject("logData")
                    val tracker3 = Tracker3.create(data, logData).setPosition(1).build()
                    Tracker.sendCellClick(convertView.tag as CellCreator.CellTag, 0, tracker3)
                }
            } catch (e: Exception) {
                Logger.error("CellPuiProductCardReview", e)
            }
        }

        /**
         * A null array gives an empty list. Entries that are not objects are skipped, so [obj,
         * "x", obj] yields two items and later indexes shift down.
         */
        private fun parseObjects(array: JSONArray?): List<JSONObject> {
            val result = mutableListOf<JSONObject>()
            array ?: return result
            for(i in 0 until array.length()) {
                val data = array.optJSONObject(i) ?: continue
                result += data
            }

            // Returns a read-only list, not the mutable builder.
            return result.toList()
        }
    }
}
