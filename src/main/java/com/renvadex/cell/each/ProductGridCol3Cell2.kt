/*
 * Renders a "list" JSON array as rows of three product tiles inside displayView. updateListCell
 * clears displayView, then calls buildRow at every third index. buildRow binds up to three
 * products through bindProductCell and hides empty slots; every row after the first gets a top
 * margin from "innerMargin". bindProductCell sizes the image, fills the text fields and logs an
 * impression. When the product has "linkUrl1", it also stores the JSON as the tile's tag and
 * attaches onItemClick, which logs the ad click and the indexed click and opens the link unless
 * the item is sold out. With no "list" array, displayView is hidden.
 */
package com.renvadex.cell.each

import android.content.Context
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.renvadex.accesslog.AccessLogger
import com.renvadex.cell.CellCreator
import com.renvadex.cell.PuiUtil
import com.renvadex.databinding.ProductGridCol3Binding
import com.renvadex.databinding.ProductGridCol3RowBinding
import com.renvadex.databinding.ProductTitlePriceBinding
import com.renvadex.global.util.ScreenInfo
import com.renvadex.manager.HbComponentManager
import com.renvadex.tracker.ClickTracker
import com.renvadex.util.AppLog
import org.json.JSONArray
import org.json.JSONObject

internal abstract class ProductGridCol3Cell2 {
    companion object {

        @JvmStatic
        fun createListCell(context: Context, cellData: JSONObject, listener: CellCreator.CellClickListener?): View {
            return ProductGridCol3Binding.inflate(LayoutInflater.from(context), null, false).root
        }

        @JvmStatic
        fun updateListCell(context: Context, cellData: JSONObject, cell: View, dataIndex: Int) {
            PuiUtil.bindLayoutMargins(context, cell, cellData)
            val cellBinding = ProductGridCol3Binding.bind(cell)
            cellBinding.displayView.removeAllViews()
            // optJSONArray returns null for a missing or non-array value, and the null case is
            // handled below by hiding the view.
            val jsonArrayList: JSONArray? = try {
                cellData.optJSONArray("list")
            } catch (e: Exception) {
                AppLog.logError("CellPuiProductGridCol3", e)
                return
            }
            try {
                val displayView = cellBinding.displayView
                if (jsonArrayList != null) {
                    displayView.visibility = View.VISIBLE
                    // One row per three products
                    for (cellIndex in 0 until jsonArrayList.length() step 3) {
                        val rowBinding = buildRow(context, jsonArrayList, cellIndex)
                        // The first row keeps its layout margins; only later rows are spaced by
                        // "innerMargin".
                        if (cellIndex > 0) {
                            applyInnerMargin(context, rowBinding, cellData)
                        }
                        cellBinding.displayView.addView(rowBinding.root)
                    }
                    return
                }
                displayView.visibility = View.GONE
                return
            } catch (e: Exception) {
                AppLog.logError("CellPuiProductGridCol3", e)
            }
        }

        private fun onItemClick(context: Context, position: Int, view: View) {
            try {
                // Tiles without a JSON tag are ignored.
                val jsonObject = view.tag as? JSONObject ?: return
                val accessLogger = AccessLogger.getInstance()
                accessLogger.trackAdClicks(context, jsonObject)
                ClickTracker.sendIndexedClickLog(view, position)
                // A sold-out item still sends both click logs, but its link is not opened.
                if (jsonObject.optString("soldOutYn").equals("Y", ignoreCase = true)) {
                    return
                } else {
                    HbComponentManager.getInstance().openAppLink(jsonObject.optString("linkUrl1"))
                    return
                }
            } catch (e: Exception) {
                AppLog.logError("CellPuiProductGridCol3", e)
                return
            }
        }

        private fun applyInnerMargin(context: Context,
                                     binding: ProductGridCol3RowBinding, cellData: JSONObject) {
            try {
                val innerMargin = cellData.optInt("innerMargin")
                // A missing or zero "innerMargin" leaves the row's margins unchanged.
                if (innerMargin != 0) {
                    val displayMetrics = context.resources.displayMetrics
                    // For example, 10dp at density 3.0 gives 30px.
                    val floatTypeValue = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, innerMargin.toFloat(), displayMetrics).toInt()
                    val layoutParams =
                        binding.rowLinearLayout.layoutParams as ViewGroup.MarginLayoutParams
                    // The params object is changed in place before the row is added. Left, right
                    // and bottom margins are all set to 0.
                    layoutParams.setMargins(0, floatTypeValue, 0, 0)
                    return
                } else {
                    return
                }
            } catch (e: Exception) {
                AppLog.logError("CellPuiProductGridCol3", e)
                return
            }
        }

        private fun bindProductCell(cellContext: Context, cellBinding: ProductTitlePriceBinding,
                                    producrData: JSONObject, dataIndex: Int) {
            cellBinding.root.visibility = View.VISIBLE
            val defaultScreenInfo = ScreenInfo.shared()
            // The image is square, with a side about 0.2889 of the screen width. For example,
            // 1080px wide gives 312px.
            val imageSize = (defaultScreenInfo.widthPx * 0.28888888888888886).toInt()
            cellBinding.image1.bindData(producrData.optString("imageUrl1"), producrData)
            cellBinding.image1.layoutParams.height = imageSize
            cellBinding.image1.layoutParams.width = imageSize
            // Rows are freshly inflated on every update, so an absent key leaves the layout's
            // default text.
            if (producrData.has("title1")) {
                cellBinding.title.text = producrData.optString("title1")
            }
            if (producrData.has("finalDscPrice")) {
                cellBinding.price.text = CellCreator.addThousandsSeparators(producrData.optString("finalDscPrice"))
            }
            if (producrData.has("unitTxt")) {
                cellBinding.unitTxt.text = producrData.optString("unitTxt")
            }
            if (producrData.has("optPrcText")) {
                cellBinding.optPrcText.text = producrData.optString("optPrcText")
            }
            // An impression is logged on every bind, for each product that gets a tile.
            AccessLogger.getInstance().trackImpressionList(cellContext, producrData)
            // A product without "linkUrl1" gets no tag and no listener, so onItemClick never runs
            // for it.
            if (producrData.has("linkUrl1")) {
                cellBinding.root.setOnClickListener { onItemClick(cellContext, dataIndex, it) }
                cellBinding.root.tag = producrData
            }
        }

        private fun buildRow(context: Context, jsonArray: JSONArray, index: Int): ProductGridCol3RowBinding {
            val view = LayoutInflater.from(context)
            val layoutGridRowInflate = ProductGridCol3RowBinding.inflate(view, null, false)

            // targetIndex is the product's position in the whole list, and it is also the position
            // sent with the indexed click log.
            listOf(layoutGridRowInflate.item0, layoutGridRowInflate.item1, layoutGridRowInflate.item2).forEachIndexed { cellIndex, cellBinding ->
                val targetIndex = cellIndex + index
                val jsonObject = jsonArray.optJSONObject(targetIndex)
                // A null from optJSONObject (past the end or not an object) makes the slot
                // INVISIBLE, which keeps the three-column widths.
                if (jsonObject != null) bindProductCell(context, cellBinding, jsonObject, targetIndex)
                else cellBinding.root.visibility = View.INVISIBLE
            }

            return layoutGridRowInflate
        }

    }
}
