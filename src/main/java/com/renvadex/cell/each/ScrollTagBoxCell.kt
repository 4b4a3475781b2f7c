/*
 * Builds a horizontally scrolling grid of image-and-title items arranged in a fixed number of
 * rows. On every update the container is emptied and rebuilt. Items are split across rowCount rows
 * in column-major order, and each row becomes a horizontal LinearLayout of inflated item views.
 * Every item view stores its JSON in its tag and gets its own tracking, while each row gets
 * tracking built from its first-column item, with later columns attached as children. A tap logs
 * the view click and opens the item's linkUrl1 if it has one.
 */
package com.renvadex.cell.each

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.renvadex.Mobile11stApplication
import com.renvadex.cell.CellCreator
import com.renvadex.cell.PuiUtil
import com.renvadex.databinding.GridScrollImgTextTagBoxBinding
import com.renvadex.databinding.GridScrollImgTextTagBoxItemBinding
import com.renvadex.manager.HbComponentManager
import com.renvadex.tracker.ClickTracker
import com.renvadex.tracker.TrackingData
import com.renvadex.util.AppLog
import com.renvadex.util.DisplayUtil
import kotlin.math.ceil
import org.json.JSONObject

abstract class ScrollTagBoxCell {

    companion object {
        private fun openLink(view: View) {
            try {
                ClickTracker.sendViewClick(view)
                // updateListCell sets this tag to the item JSON; any other tag throws and is only
                // logged.
                val data = view.tag as JSONObject
                val linkUrl = data.optString("linkUrl1")
                // With an empty link, the tap only logs the click.
                if (linkUrl.isNotEmpty()) {
                    HbComponentManager.getInstance().openAppLink(data.optString("linkUrl1"))
                }
            } catch (e: Exception) {
                AppLog.e("CellPuiGridScroll_ImgTextTag_Box", e)
            }
        }

        @SuppressLint("InflateParams")
        @JvmStatic
        fun createListCell(context: Context, data: JSONObject, cellClickListener: CellCreator.CellClickListener?): View {
            val binding = GridScrollImgTextTagBoxBinding.inflate(LayoutInflater.from(context))
            return binding.root
        }

        @JvmStatic
        fun updateListCell(context: Context, data: JSONObject, rootView: View, position: Int) {
            try {
                val binding = GridScrollImgTextTagBoxBinding.bind(rootView)
                PuiUtil.bindLayoutMargins(context, rootView, data)
                // Rows are rebuilt from scratch on every bind, so rows left from an earlier bind
                // of this view are cleared first.
                binding.container.removeAllViews()

                val rowSpan = data.optInt("rowCount")
                val items = data.optJSONArray("items")
                // A missing items array or a rowCount of zero or less hides the scroll view and
                // adds no rows.
                if (items != null && rowSpan > 0) {
                    // Gives the number of columns needed to hold all items, rounded up; for
                    // example, 7 items in 2 rows need 4 columns.
                    val columnSpan = ceil(items.length().toDouble() / rowSpan)
                        .toInt()
                    for (row in 0 until rowSpan) {
                        val container0 = LinearLayout(context)
                        container0.orientation = LinearLayout.HORIZONTAL
                        container0.layoutParams = LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT
                        )
                        val trackingDataList = mutableListOf<TrackingData>()
                        // logging
                        val bodyData = items.optJSONObject(row)
                        // items[row] is this row's first-column entry, because index = col *
                        // rowSpan + row equals row when col is 0.
                        if (bodyData != null) {
                            TrackingData.create(bodyData, bodyData.optJSONObject("logData"))
                                .setSubItems(trackingDataList)
                                .bindTo(container0)
                        }

                        for (col in 0 until columnSpan) {
                            // Items fill the grid column by column: with 7 items and 2 rows, row 0
                            // takes indexes 0, 2, 4 and 6, row 1 takes 1, 3 and 5, and index 7
                            // fails the bound check.
                            val index = col * rowSpan + row
                            if (index < items.length()) {
                                val b = GridScrollImgTextTagBoxItemBinding.inflate(LayoutInflater.from(context))
                                val data: JSONObject? = items.optJSONObject(index)
                                data?.let {

                                    // logging
                                    if (col > 0) {
                                        // The first column is left out because that item already
                                        // supplies the row's own tracking entry.
                                        trackingDataList.add(TrackingData.create(it, it.optJSONObject("logData")).asChild())
                                    }

                                    PuiUtil.bindProductImage(context, b.root, it)
                                    b.title1.text = it.optString("title1")
                                    val title2 = it.optString("title2")
                                    val f = b.title2Layout
                                    if (title2.isEmpty()) {
                                        // INVISIBLE keeps the title2 area's space, so items with
                                        // and without a second title stay the same height.
                                        f.visibility = View.INVISIBLE
                                    } else {
                                        f.visibility = View.VISIBLE
                                        b.title2.text = title2
                                        DisplayUtil.wrapTextLines(b.title2, Mobile11stApplication.dp56)
                                    }
                                    b.root.tag = it
                                    b.root.setOnClickListener { view: View -> openLink(view) }

                                    TrackingData.create(it, it.optJSONObject("logData"))
                                        .bindTo(b.root)
                                }
                                // The item view is added even when its entry is not a JSON object,
                                // which leaves an unbound item in that slot.
                                container0.addView(b.root)
                            }
                        }
                        binding.container.addView(container0)
                    }
                    binding.hScrollView.visibility = View.VISIBLE
                } else {
                    binding.hScrollView.visibility = View.GONE
                }

                // tracking
                TrackingData.create(data, data.optJSONObject("logData"))
                    .bindTo(rootView)

            } catch (e: Exception) {
                AppLog.e("CellPuiGridScroll_ImgTextTag_Box", e)
            }
        }
    }
}
