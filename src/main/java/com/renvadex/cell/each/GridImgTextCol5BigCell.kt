/*
 * Lays out a JSON "items" array as rows of five image-and-title tiles, optionally collapsed behind
 * a "더보기" (more) tile. Each updateListCell call empties and rebuilds two containers. When "isMore"
 * is true and there are more than 15 items, the visible container gets items 0–13 plus a more
 * tile, and the hidden container gets every item; otherwise every item goes into the visible
 * container. addRows inflates the rows and calls bindItem for each slot, which stores the item
 * JSON as the view tag that the shared click listener reads. Clicking the more tile swaps the
 * containers, writes isMore=false into cellData and re-tracks impressions; other tiles log a click
 * and open "linkUrl1".
 */
package com.renvadex.cell.each

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.renvadex.DrawableIds
import com.renvadex.LayoutIds
import com.renvadex.Mobile11stApplication
import com.renvadex.ViewIds
import com.renvadex.cell.CellCreator
import com.renvadex.cell.CellCreator.CellTag
import com.renvadex.cell.PuiUtil
import com.renvadex.manager.HbComponentManager
import com.renvadex.tracker.ClickTracker
import com.renvadex.tracker.TrackingData
import com.renvadex.tracker.TrackingLog
import com.renvadex.util.AppLog
import com.renvadex.view.GlideImageView
import org.json.JSONArray
import org.json.JSONObject
import kotlin.math.ceil

internal abstract class GridImgTextCol5BigCell {
    companion object {
        /**
         * The number of ids is the column count used for the row math, index math and
         * collapsed-row math below.
         */
        private val itemIds = intArrayOf(
            ViewIds.item0,
            ViewIds.item1,
            ViewIds.item2,
            ViewIds.item3,
            ViewIds.item4
        )
        /**
         * The same value is both the threshold and the size of the collapsed list. More mode needs
         * more than 15 items, and the more tile sits at index 14.
         */
        private const val MAX_ITEMS_WITH_MORE = 15  // 3줄 * 5개 - 1 = 14개 상품 + 더보기 버튼

        @JvmStatic
        @SuppressLint("InflateParams")
        fun createListCell(
            context: Context,
            cellData: JSONObject,
            listener: CellCreator.CellClickListener?
        ): View {
            val view = LayoutInflater.from(context).inflate(LayoutIds.cell_pui_gridlist_imgtext_col5_big, null, false)
            return view
        }

        @JvmStatic
        fun updateListCell(context: Context, cellData: JSONObject, cellView: View, dataIndex: Int) {
            try {
                PuiUtil.bindLayoutMargins(context, cellView, cellData)

                val visibleContainer = cellView.findViewById<ViewGroup>(ViewIds.visibleContainer)
                val hiddenContainer = cellView.findViewById<ViewGroup>(ViewIds.hiddenContainer)

                // Both containers are emptied and reset to visible-shown, hidden-gone on every
                // bind, so views added by an earlier bind are never kept.
                visibleContainer.removeAllViews()
                hiddenContainer.removeAllViews()
                visibleContainer.visibility = View.VISIBLE
                hiddenContainer.visibility = View.GONE

                // With no "items" array, both containers stay empty and no impression tracking is
                // attached.
                val itemList = cellData.optJSONArray("items") ?: return

                val totalItemCount = itemList.length()
                // Example: 23 items gives ceil(23 / 5) = 5 rows. collapsedRows is always ceil(15 /
                // 5) = 3.
                val rowCount = ceil(totalItemCount.toDouble() / itemIds.size).toInt()
                val collapsedRows = ceil(MAX_ITEMS_WITH_MORE.toDouble() / itemIds.size).toInt()

                // One listener serves every tile. It tells the more tile from a product by the
                // "title1" of the JSON that bindItem stored as the tag.
                val moreButtonClickListener = View.OnClickListener { clickedView ->
                    try {
                        val itemData = clickedView.tag as JSONObject
                        if ("더보기" == itemData.optString("title1")) {
                            // 클릭 로그 트래킹
                            val logData = itemData.optJSONObject("logData")
                            // The more tile carries the "logData" of item 14. If that item has
                            // none, this line throws, the catch logs it, and the containers are
                            // not switched.
                            val clickTrackingLog = TrackingLog("click." + logData.optString("area") + ".more")
                            ClickTracker.sendTrackingClickLog(clickedView, clickTrackingLog)

                            // 컨테이너 전환
                            visibleContainer.visibility = View.GONE
                            hiddenContainer.visibility = View.VISIBLE
                            // Writing false into cellData makes the next updateListCell take the
                            // non-collapsed branch, so the full list survives a rebind.
                            cellData.put("isMore", false)

                            // 트래킹 데이터 초기화
                            trackVisibleItems(cellView, itemList, totalItemCount, collapsedRows * itemIds.size - 1)
                            val cellTag = cellView.tag as CellTag
                            // This relies on the caller having set a CellTag on cellView. Any
                            // other tag makes the cast throw into the catch below.
                            ClickTracker.sendImpressionLog(cellTag, cellView, 0)
                        } else {
                            ClickTracker.sendTrackingClickLog(clickedView, TrackingLog(itemData, "logData"))
                            HbComponentManager.getInstance().openUrl(itemData.optString("linkUrl1"))
                        }
                    } catch (e: Exception) {
                        AppLog.logError("CellPuiGridList_ImgText_Col5_Big", e)
                    }
                }

                // A missing "isMore" reads as false. Exactly 15 items also stays uncollapsed.
                val isMoreEnabled = cellData.optBoolean("isMore") && totalItemCount > MAX_ITEMS_WITH_MORE
                if (isMoreEnabled) {
                    val visibleItems = JSONArray()
                    // Null entries are skipped but indices are not shifted, so the more tile
                    // always replaces original index 14.
                    for (index in 0 until totalItemCount) {
                        val item = itemList.optJSONObject(index) ?: continue
                        if (index == MAX_ITEMS_WITH_MORE - 1) {
                            val moreButton = JSONObject()
                                .put("title1", "더보기")
                                .put("logData", item.optJSONObject("logData"))
                            visibleItems.put(moreButton)
                            break
                        }
                        visibleItems.put(item)
                    }
                    // The visible container gets at most three rows (14 items plus the more tile).
                    // The hidden container gets every row of the unfiltered list.
                    addRows(0, collapsedRows, context, visibleContainer, visibleItems, moreButtonClickListener)
                    addRows(0, rowCount, context, hiddenContainer, itemList, moreButtonClickListener)
                    // A count of 3 × 5 − 1 = 14 tracks items 0–13, which are the ones on screen;
                    // the more tile is not tracked.
                    trackVisibleItems(cellView, itemList, collapsedRows * itemIds.size - 1)
                } else {
                    addRows(0, rowCount, context, visibleContainer, itemList, moreButtonClickListener)
                    trackVisibleItems(cellView, itemList, totalItemCount)
                }
            } catch (e: Exception) {
                AppLog.logError("CellPuiGridList_ImgText_Col5_Big", e)
            }
        }

        private fun addRows(
            startRow: Int,
            endRow: Int,
            context: Context,
            container: ViewGroup,
            items: JSONArray,
            clickListener: View.OnClickListener
        ) {
            // endRow is exclusive. Row r covers data indices 5r to 5r + 4.
            for (row in startRow until endRow) {

                val rowView = LayoutInflater.from(context).inflate(LayoutIds.cell_pui_gridlist_imgtext_col5_big_row, null, false)
                container.addView(rowView)

                var colIndex = 0
                val baseIndex = itemIds.size * row
                for (itemId in itemIds) {
                    val dataIndex = colIndex + baseIndex
                    // Slots past the end become INVISIBLE rather than GONE, so a short last row
                    // keeps its five-column spacing. Example: with 23 items, row 4 binds 20–22 and
                    // hides two slots.
                    if (items.length() > dataIndex) {
                        rowView.findViewById<View>(itemId).visibility = View.VISIBLE
                        bindItem(rowView.findViewById(itemId),
                            items.optJSONObject(dataIndex),
                            context,
                            clickListener)
                    } else {
                        rowView.findViewById<View>(itemId).visibility = View.INVISIBLE
                    }
                    colIndex++
                }

                // A 1dp divider goes between rows but not after the last one.
                if (row < endRow - 1) {
                    val view = View(context)
                    view.setBackgroundColor(Color.parseColor("#f4f4f4"))
                    container.addView(view, LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT, Mobile11stApplication.dp1))
                }
            }
        }

        /**
         * The item at startIndex is attached to cellView. Items startIndex+1 through count−1 are
         * added as snapshots to the list passed to setSubItems. A missing first item throws, and
         * the exception is logged.
         */
        private fun trackVisibleItems(cellView: View, items: JSONArray, count: Int, startIndex: Int = 0) {
            try {
                var index = startIndex
                val subCells = ArrayList<TrackingData>()
                val firstItem = items.optJSONObject(index)
                val logData = firstItem.optJSONObject("logData")
                TrackingData.factory.create(firstItem, logData).setSubItems(subCells).attachTo(cellView)

                index++
                while (index < count) {
                    subCells.add(TrackingData.factory.create(items.optJSONObject(index),
                            items.optJSONObject(index).optJSONObject("logData")).snapshot())
                    index++
                }
            } catch (e: Exception) {
                AppLog.logError("CellPuiGridList_ImgText_Col5_Big", e)
            }
        }

        private fun bindItem(itemView: View, item: JSONObject, context: Context, clickListener: View.OnClickListener) {
            // The more tile has no "imageUrl1", so it shows a local drawable instead of loading an
            // image.
            if ("더보기" == item.optString("title1")) {
                itemView.findViewById<GlideImageView>(ViewIds.img).setDefaultImageResId(DrawableIds.ic_mart_more)
            } else {
                itemView.findViewById<GlideImageView>(ViewIds.img).setImageUrl(item.optString("imageUrl1"))
            }
            itemView.findViewById<TextView>(ViewIds.text).text = (item.optString("title1"))
            // The click listener reads this tag to decide between expanding the list and opening a
            // link.
            itemView.tag = item
            itemView.setOnClickListener(clickListener)
        }

    }
}
