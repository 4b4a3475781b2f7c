/*
 * Lays out up to three rows of four image-and-title items from the cell's "list" array.
 * updateListCell applies margins and whole-cell tracking, then bindRows decides how many rows
 * show, binds each slot by index and hides the slots beyond the data. Each slot is found first by
 * its row id and then by its item id, so the layout must nest those ids that way.
 */
package com.renvadex.cell.each

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.renvadex.Mobile11stApplication
import com.renvadex.ViewIds
import com.renvadex.cell.CellCreator
import com.renvadex.cell.PuiUtil
import com.renvadex.databinding.GridListBoxImgTextBinding
import com.renvadex.global.util.ScreenInfo
import com.renvadex.manager.HbComponentManager
import com.renvadex.tracker.ClickTracker
import com.renvadex.tracker.TrackingData
import com.renvadex.util.AppLog
import com.renvadex.util.DisplayUtil
import com.renvadex.view.GlideImageView
import org.json.JSONObject
import kotlin.math.ceil

abstract class GridRowsCell
{
    companion object {
        /**
         * Row and slot ids are listed in display order, and their sizes fix the grid at 3 × 4 = 12
         * slots.
         */
        private val rowIds = intArrayOf(ViewIds.row01, ViewIds.row02, ViewIds.row03)
        private val itemIds = intArrayOf(ViewIds.item0, ViewIds.item1, ViewIds.item2, ViewIds.item3)

        private fun onItemClick(item: JSONObject, itemView: View) {
            ClickTracker.trackClick(itemView)
            HbComponentManager.getInstance().openAppLink(item.optString("linkUrl1"))
        }
        /**
         * A null "list" and an empty one both hide the item container and return before any row or
         * slot is touched.
         */
        fun bindRows(binding: GridListBoxImgTextBinding, cellData: JSONObject) {
            val rowContentDataList = cellData.optJSONArray("list")
            if (rowContentDataList != null) {
                if (rowContentDataList.length() == 0) {
                    binding.itemContainer.visibility = View.GONE
                    return
                }
                val numOfRowItems = itemIds.size
                val maxItems = rowIds.size * numOfRowItems
                val totalItems = rowContentDataList.length().coerceAtMost(maxItems)
                // This is the number of rows the capped count needs. For example, 6 entries give
                // ceil(6 / 4.0) = 2, so rows 0 and 1 show and row 2 is GONE; 15 entries are capped
                // to 12 and show all three rows.
                val numOfVisibleRows = ceil(totalItems * 1.0 / itemIds.size)
                // set visibility of row
                for (i in rowIds.indices) {
                    if (i <= numOfVisibleRows - 1) {
                        binding.root.findViewById<View>(rowIds[i]).visibility = View.VISIBLE
                    } else {
                        binding.root.findViewById<View>(rowIds[i]).visibility = View.GONE
                    }
                }

                // set data of item
                val itemWidth = (ScreenInfo.shared().widthPx - Mobile11stApplication.dp16) / itemIds.size
                // The loop walks every slot, not only those with data, so slots left over from an
                // earlier, longer list are reset. Slot i sits in row i / 4 at column i % 4; for
                // example, i = 5 is row 1, column 1.
                for (i in 0 until maxItems) {
                    try {
                        val itemView: View = binding.root.findViewById<View>(rowIds[i / numOfRowItems]).findViewById(itemIds[i % numOfRowItems])
                        if (i < totalItems) {
                            val item = rowContentDataList.optJSONObject(i)
                            // Each item reports the cell's "PL2" as its sort order and a 1-based
                            // module index, so slot 0 is reported as 1.
                            TrackingData.factory.create(item, item.optJSONObject("logData"))
                                .setSortOrder(cellData.optInt("PL2"))
                                .setModuleIndex(i + 1)
                                .attachTo(itemView)
                            // set onclick listener
                            itemView.setOnClickListener { onItemClick(item, it) }
                            val title = itemView.findViewById<TextView>(ViewIds.title)
                            // The title view is treated as optional here. A failure in one slot is
                            // caught inside the loop, so the remaining slots still bind.
                            title?.let {
                                it.text = item.optString("title1")
                                DisplayUtil.wrapTextLines(it, itemWidth)
                            }
                            itemView.findViewById<GlideImageView>(ViewIds.img).setImageUrl(item.optString("imageUrl1"))
                            val badgeNew = itemView.findViewById<View>(ViewIds.badge_new)
                            badgeNew.visibility = if ("Y" == item.optString("isNew")) {
                                View.VISIBLE
                            } else {
                                View.GONE
                            }
                            itemView.visibility = View.VISIBLE
                        } else {
                            // INVISIBLE rather than GONE keeps the empty slot's space, so the
                            // items in a partly filled row stay in their columns.
                            itemView.visibility = View.INVISIBLE
                        }
                    } catch (e: java.lang.Exception) {
                        AppLog.e(e)
                    }
                }
                binding.itemContainer.visibility = View.VISIBLE
            } else {
                binding.itemContainer.visibility = View.GONE
            }
        }

        @SuppressLint("InflateParams")
        @JvmStatic
        fun createListCell(
            context: Context,
            processedData: JSONObject,
            listener: CellCreator.CellClickListener?
        ): View {
            val binding = GridListBoxImgTextBinding.inflate(LayoutInflater.from(context))
            return binding.root
        }

        @JvmStatic
        fun updateListCell(
            context: Context,
            processedData: JSONObject,
            view: View,
            position: Int
        ) {
            try {
                val binding = GridListBoxImgTextBinding.bind(view)
                PuiUtil.bindLayoutMargins(context, view, processedData)
                // The whole cell is marked as shown before bindRows attaches each item's own
                // tracking.
                TrackingData.factory.create(processedData, processedData.optJSONObject("logData"))
                    .setShown(true)
                    .attachTo(view)
                bindRows(binding, processedData)
            } catch (e: Exception) {
                AppLog.e(e)
            }
        }
    }

}
