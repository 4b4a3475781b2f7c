/*
 * Builds a row of up to three check items from the JSON "list" array. createListCell only inflates
 * the layout, and updateListCell does all the binding. Each column shows "title1", shows its check
 * image when "selectedYN" is "Y", and gets a click handler. The click handler logs the click, then
 * either reloads the block through PuiUtil.bindAjaxBlock or opens "linkUrl1". Clicks only act when
 * the row view's tag is a CellTag at the moment of the click.
 */
package com.renvadex.cell.each

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.renvadex.cell.CellCreator.CellClickListener
import com.renvadex.cell.CellCreator.CellTag
import com.renvadex.cell.PuiUtil
import com.renvadex.databinding.CheckItemBinding
import com.renvadex.databinding.TabsTextCheckCol3Binding
import com.renvadex.manager.HbComponentManager
import com.renvadex.tracker.ClickTracker
import com.renvadex.tracker.TrackingLog
import com.renvadex.util.AppLog
import org.json.JSONArray
import org.json.JSONObject

abstract class PuiTabsTextCheckCol3Cell {
    companion object {
        @JvmStatic
        fun createListCell(context: Context, obj: JSONObject, listener: CellClickListener?): View? {
            val binding = TabsTextCheckCol3Binding.inflate(LayoutInflater.from(context), null, false)
            return binding.root
        }

        @JvmStatic
        fun updateListCell(context: Context, obj: JSONObject, view: View, position: Int) {
            PuiUtil.bindLayoutMargins(context, view, obj)
            // With a null or empty list the columns are left untouched, so they keep whatever
            // text, visibility and listeners they had before.
            val checkArray = obj.optJSONArray("list")
            try {
                val binding = TabsTextCheckCol3Binding.bind(view)
                if (checkArray != null) {
                    if (checkArray.length() > 0) {
                        // Columns map to array positions 0 to 2. With two entries, col01 and col02
                        // are bound and col03 is hidden by bindItem.
                        val cols = listOf(binding.col01, binding.col02, binding.col03)
                        for (i in cols.indices) {
                            // Any exception thrown while binding a column is caught below, so the
                            // columns after it stay unbound.
                            bindItem(context, view, checkArray, i, cols[i].root)
                        }
                    }
                }
            } catch (e: java.lang.Exception) {
                AppLog.logger.logException("CellPuiTabsTextCheckCol3", e)
            }
        }

        private fun bindItem(context: Context?, view: View?, checkArray: JSONArray, index: Int, targetView: View) {
            // Indexes past the end of the array hide their column. Entries beyond the third are
            // never shown.
            if (index >= checkArray.length()) {
                targetView.visibility = android.view.View.GONE
                return
            } else {
                val binding = CheckItemBinding.bind(targetView)
                val checkObj = checkArray.optJSONObject(index)
                binding.title1Text.text = checkObj.optString("title1")
                // A missing "selectedYN" gives an empty string, which counts as unselected.
                setSelectedState(binding.title1Text, binding.check1Img, checkObj.optString("selectedYN"))
                bindClickListener(context, view, checkArray, index, binding.itemLayout)
                targetView.visibility = android.view.View.VISIBLE
            }
        }

        private fun setSelectedState(textView: TextView, imageView: ImageView, selectedYn: String) {
            // Only an exact "Y" selects the item. The text's selected state and the check image
            // always change together.
            if ("Y" == selectedYn) {
                textView.isSelected = true
                imageView.visibility = android.view.View.VISIBLE
            } else {
                textView.isSelected = false
                imageView.visibility = android.view.View.GONE
            }
        }

        private fun bindClickListener(context: Context?, view: View?, checkArray: JSONArray, index: Int, targetView: View) {
            // The listener captures the row view, the array and the index. It reads the item again
            // when clicked, so it does not copy the values shown now.
            targetView.setOnClickListener { v -> handleClick(view, checkArray, index, context, v) }
        }

        // With a replaceUrl the cell block is reloaded in place, otherwise linkUrl1 is opened.
        private fun handleClick(view: View?, checkArray: JSONArray, index: Int, context: Context?, v: View) {
            try {
                // The CellTag is read from the row view passed in, not from the clicked column
                // view v.
                val tag = view?.tag
                if (tag is CellTag) {
                    val objTag = tag
                    val obj = checkArray.optJSONObject(index)
                    if (obj != null) {
                        // The log carries the row position from the tag and the column index
                        // within the row.
                        ClickTracker.sendClickLog(v, TrackingLog(obj, objTag.position, index))
                        val url = obj.optString("replaceUrl")
                        if (url != null && url.length > 0) {
                            // replaceUrl is only checked for presence. The reload takes the grid
                            // option from the cell tag and the data from the clicked item.
                            PuiUtil.bindAjaxBlock(context, objTag.gridOption, view, obj, false)
                        } else {
                            HbComponentManager.getInstance().openUrl(obj.optString("linkUrl1"))
                        }
                    }
                }
            } catch (e: java.lang.Exception) {
                AppLog.logger.logException("CellPuiTabsTextCheckCol3", e)
            }
        }
    }
}
