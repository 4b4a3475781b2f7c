/*
 * Builds a horizontally scrolling block of ad items, laid out two per row, from a JSON "list"
 * array. createListCell only inflates the container. updateListCell clears it and adds one row
 * view per pair of items; bindRow fills the two slots of a row and wires their tracking and
 * clicks, and bindItem fills each slot's texts and ad badge. Each bound slot keeps its item
 * JSONObject as its view tag, which onLinkTouched later reads to track the click and open the
 * item's "linkUrl1". The ad badge keeps its "adInfo" object as a tag for the popup.
 */
package com.renvadex.cell.each

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import com.renvadex.cell.CellPopupDialogAd
import com.renvadex.cell.PuiUtil
import com.renvadex.cell.CellCreator
import com.renvadex.databinding.CellPuiContentsscrollStoreRow2Binding
import com.renvadex.databinding.AdItemBinding
import com.renvadex.databinding.ContentsScrollStoreBinding
import com.renvadex.manager.HbComponentManager
import com.renvadex.tracker.ClickTracker
import com.renvadex.tracker.TrackingData
import com.renvadex.util.AppLog
import com.renvadex.util.getColorOrNull
import org.json.JSONArray
import org.json.JSONObject
import kotlin.math.roundToInt

internal abstract class SearchAdGridCell {

    companion object {
        @JvmStatic
        fun createListCell(
            context: Context,
            data: JSONObject,
            clickListener: CellCreator.CellClickListener?
        ): View {
            // The view is inflated without a parent, and nothing from data is bound here;
            // updateListCell fills it on every bind.
            return ContentsScrollStoreBinding.inflate(LayoutInflater.from(context)).root
        }

        @JvmStatic
        fun updateListCell(
            context: Context,
            data: JSONObject,
            view: View,
            position: Int
        ) {
            PuiUtil.bindLayoutMargins(context, view, data)

            val binding = ContentsScrollStoreBinding.bind(view)
            // Rows from an earlier bind are removed first, so a reused view never shows stale or
            // duplicated rows.
            binding.container.removeAllViews()

            val list = data.optJSONArray("list")
            val scrollView = binding.hScrollView

            if (null != list) {
                scrollView.visibility = View.VISIBLE
                val layoutInflater = LayoutInflater.from(context)

                // Rounding half up gives one row per pair, plus a last half-filled row when the
                // count is odd. For example, 5 items give 2.5, so 3 rows; 4 items give 2 rows; an
                // empty array gives 0 rows, but the scroll view stays visible.
                val rows = (list.length() / 2f).roundToInt()
                repeat(rows) { index ->
                    val rowView = CellPuiContentsscrollStoreRow2Binding.inflate(layoutInflater)
                    bindRow(context, index, list, rowView)
                    binding.container.addView(rowView.root)
                }
            } else {
                // Without a "list" array the whole scroller is hidden rather than left empty.
                scrollView.visibility = View.GONE
            }
        }

        private fun bindRow(
            context: Context?,
            rowIndex: Int,
            list: JSONArray,
            binding: CellPuiContentsscrollStoreRow2Binding,
        ) {
            // Holds tracking snapshots of the row's later items; the same list is handed to the
            // row's tracking data as its sub-items.
            val tdList = ArrayList<TrackingData>()

            // row 트래킹
            val fristIndex  = rowIndex * 2
            // The row's tracking data is built from its first item, at index rowIndex * 2, and is
            // skipped if that entry is missing or is not an object.
            list.optJSONObject(fristIndex)?.run {
                TrackingData.factory.ofJson(this, optJSONObject("logData"))
                    .setSubItems(tdList)
                    .attachTo(binding.root)
            }

            listOf(binding.row01, binding.row02).forEachIndexed { index, layout ->
                val root = layout.root
                // row의 item 트래킹
                val innerIndex = rowIndex * 2 + index

                // In the last row of an odd-length list, the second slot falls past the end of the
                // array. It becomes INVISIBLE rather than GONE, so it still takes up its space.
                if(innerIndex < list.length()) {
                    list.optJSONObject(innerIndex)?.let {
                        // Only the second item of a row adds a snapshot to tdList, because the
                        // first item is already the source of the row's own tracking data.
                        if (index > 0) {
                            TrackingData.factory.ofJson(it, it.optJSONObject("logData"))
                                .snapshot()
                                .let { tdList.add(it) }
                        }
                        bindItem(context, it, layout)
                        // The tag is the item itself; onLinkTouched reads it back on a tap and
                        // does nothing if it is not a JSONObject.
                        root.tag = it
                        root.setOnClickListener { v -> onLinkTouched(v) }

                        TrackingData.factory.ofJson(it, it.optJSONObject("logData"))
                            .attachTo(root)
                    }
                    root.visibility = View.VISIBLE
                } else {
                    root.visibility = View.INVISIBLE
                }
            }
        }

        private fun bindItem(
            context: Context?,
            item: JSONObject,
            binding: AdItemBinding
        ) {
            // The badge shows only when "adYn" is exactly "Y", and only then does it receive the
            // "adInfo" object as its tag for onItemClick.
            if("Y" == item.optString("adYn")){
                binding.adIcon.visibility = View.VISIBLE
                binding.adIcon.tag = item.optJSONObject("adInfo")
            }else{
                binding.adIcon.visibility = View.GONE
            }

            // The listener is attached whether or not the badge is visible; onItemClick passes the
            // tag, or null when it is not a JSONObject, to CellPopupDialogAd.
            binding.adIcon.setOnClickListener { v -> onItemClick(v) }

            PuiUtil.bindLayoutMargins(context, binding.root, item)

            binding.title1.text = item.optString("title1")

            val moreText = item.optString("title2")
            val highlight = item.optString("highlightText")
            val highlightColor = item.getColorOrNull("highlightColor")
            // The highlight needs both a parsed color and a non-empty "highlightText"; otherwise
            // title2 gets the plain text.
            if (highlightColor != null) {
                if(highlight.isNotEmpty()) {
                    val span = SpannableStringBuilder(moreText)
                    try {
                        // Only the first occurrence is colored. With title2 "Sale 30% off" and
                        // highlight "30%", indexOf returns 5 and the span covers 5 until 8. When
                        // the highlight text is absent, -1 leaves the text unstyled but still
                        // shown.
                        val index = moreText.indexOf(highlight)
                        if (index > -1) {
                            span.setSpan(
                                ForegroundColorSpan(highlightColor),
                                index,
                                index + highlight.length,
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                            )
                        }
                    } catch (e: Exception) { }
                    binding.title2.text = span
                }else{
                    binding.title2.text = moreText
                }
            } else {
                binding.title2.text = moreText
            }

            TrackingData.factory.ofJson(item, item.optJSONObject("logData"))
                .attachTo(binding.root)
        }

        private fun onItemClick(view: View) {
            CellPopupDialogAd(view.tag as? JSONObject)
        }

        private fun onLinkTouched(view: View) {
            try {
                // Without an item tag the tap is ignored before any click tracking happens.
                val item = view.tag as? JSONObject ?: return

                ClickTracker.trackView(view)

                // A missing "linkUrl1" gives an empty string, which is still passed to
                // openAppLink. Any exception from tracking or opening the link is logged quietly
                // rather than escaping the click handler.
                val linkUrl = item.optString("linkUrl1")
                HbComponentManager.getInstance().openAppLink(linkUrl)
            } catch (e: Exception) {
                AppLog.logExceptionQuietly(e)
            }
        }
    }
}
