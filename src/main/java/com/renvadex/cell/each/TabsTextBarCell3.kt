/*
 * Binds a three-column text tab bar from the block's "list" array and handles tab taps.
 * updateListCell shows one column per entry, up to three, and marks the selected column with bold
 * text and a visible underline. A tab tap logs a click with the cell's position and the tab index,
 * then either reloads this block in place or opens the tab's link.
 */
package com.renvadex.cell.each

import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import com.renvadex.cell.CellCreator
import com.renvadex.cell.PuiUtil
import com.renvadex.databinding.TabsTextbarCol3BlackBinding
import com.renvadex.manager.HbComponentManager
import com.renvadex.tracker.ClickTracker
import com.renvadex.tracker.TrackingLog
import com.renvadex.util.AppLog
import org.json.JSONObject

abstract class TabsTextBarCell3 {
    companion object {
        @JvmStatic
        fun createListCell(context: Context, jsonObject: JSONObject,
                           clickListener: CellCreator.CellClickListener?
        ): View {
            // Inflated without a parent; the columns are filled in only by updateListCell.
            return TabsTextbarCol3BlackBinding.inflate(LayoutInflater.from(context), null, false).getRoot()
        }

        @JvmStatic
        fun updateListCell(context: Context, jsonObject: JSONObject, cell: View, position: Int) {
            // Margins are bound outside the try block, so an exception here is not caught by this
            // method.
            PuiUtil.bindLayoutMargins(context, cell, jsonObject)
            val jsonArray = jsonObject.optJSONArray("list")
            try {
                val binding = TabsTextbarCol3BlackBinding.bind(cell)
                // A missing or empty list hides the whole bar.
                if (jsonArray == null || jsonArray.length() <= 0) {
                    binding.root.visibility = View.GONE
                    return
                }
                binding.root.visibility = View.VISIBLE
                val columns = listOf(binding.col01, binding.col02, binding.col03)
                for (column in columns.indices) {
                    val columnBinding = columns[column]
                    // Entries beyond the third are ignored, and columns without an entry are
                    // hidden; a two-entry list shows col01 and col02 and hides col03.
                    if (column < jsonArray.length()) {
                        val jsonObject1 = jsonArray.optJSONObject(column)
                        columnBinding.titleText.text = jsonObject1.optString("title1")
                        // This key is spelled "selectedYN", and only the exact value "Y" marks the
                        // column as selected.
                        if (("Y" == jsonObject1.optString("selectedYN"))) {
                            columnBinding.titleText.isSelected = true
                            columnBinding.titleText.typeface = Typeface.DEFAULT_BOLD
                            columnBinding.titleUnderline.visibility = View.VISIBLE
                        } else {
                            columnBinding.titleText.isSelected = false
                            columnBinding.titleText.typeface = Typeface.DEFAULT
                            // INVISIBLE keeps the underline's space reserved, so switching the
                            // selection does not change the column's height.
                            columnBinding.titleUnderline.visibility = View.INVISIBLE
                        }
                        val index = column
                        columnBinding.layout.setOnClickListener { v -> onTabClick(cell, jsonObject1, index, context, v) }
                        columnBinding.root.visibility = View.VISIBLE
                    } else {
                        columnBinding.root.visibility = View.GONE
                    }
                }

            } catch (e: Exception) {
                AppLog.logException("CellPuiTabsTextBarCol3Black", e)
            }
        }

        private fun onTabClick(cell: View, jsonObject: JSONObject, index: Int, context: Context?, view: View) {
            try {
                val tag = cell.getTag()
                // Without a CellTag on the cell, the tap is dropped with no log and no navigation.
                val cellTag = if (tag is CellCreator.CellTag) tag else null
                if (cellTag == null) return

                // The log carries the cell's position from the tag and the zero-based column index
                // captured at bind time.
                ClickTracker.sendClickLog(view, TrackingLog(jsonObject, cellTag.position, index))

                val replaceUrl = jsonObject.optString("replaceUrl")
                // A non-empty replaceUrl reloads this block in place from the tab's replaceUrl.
                // Otherwise the tab's linkUrl1 is opened.
                if (replaceUrl.isNotEmpty()) {
                    PuiUtil.bindAjaxBlock(context, cellTag.gridOption, cell, jsonObject, false)
                } else {
                    HbComponentManager.getInstance().openUrl(jsonObject.optString("linkUrl1"))
                }
            } catch (e: Exception) {
                AppLog.logException("CellPuiTabsTextBarCol3Black", e)
            }
        }
    }
}
