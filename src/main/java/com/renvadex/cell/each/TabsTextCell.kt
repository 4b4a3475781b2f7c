/*
 * Builds and binds one tab in a row of text tabs. createListCell inflates the view through its
 * binding and attaches a click handler. updateListCell rebinds that view to show title1 in
 * selected or unselected colours, chosen by selectedYN. On a tap, the handler reads the CellTag
 * stored on the view to decide between handing the tab to PuiUtil.bindAjaxBlock and opening its
 * link.
 */
package com.renvadex.cell.each

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View

import com.renvadex.cell.CellCreator
import com.renvadex.cell.PuiUtil
import com.renvadex.databinding.CellPuiTabsTextCol2Binding
import com.renvadex.manager.HbComponentManager
import com.renvadex.tracker.ClickTracker
import com.renvadex.tracker.TrackingLog
import com.renvadex.util.AppLog

import org.json.JSONObject

abstract class TabsTextCell {
    companion object {
        @JvmStatic
        @SuppressLint("InflateParams")
        fun createListCell(context: Context, data: JSONObject, cellClickListener: CellCreator.CellClickListener?): View {
            val layoutInflater = LayoutInflater.from(context)
            val binding = CellPuiTabsTextCol2Binding.inflate(layoutInflater, null, false)
            val root = binding.root
            root.setOnClickListener{ v -> onTabClick(context, v) }
            return root
        }

        @JvmStatic
        fun updateListCell(context: Context, data: JSONObject, cellView: View, pos: Int) {
            try {
                val binding = CellPuiTabsTextCol2Binding.bind(cellView)
                binding.text.text = data.optString("title1")

                try {
                    // Only the exact string "Y" marks the tab as selected; any other value,
                    // including a missing field, gets grey text, the light grey background and the
                    // darker under bar.
                    val selectedYN = "Y" == data.optString("selectedYN")
                    if (selectedYN) {
                        binding.text.setTextColor(Color.parseColor("#333333"))
                        binding.tabTextLayout.setBackgroundColor(Color.parseColor("#ffffff"))
                        binding.tabUnderBar.setBackgroundColor(Color.parseColor("#f4f4f4"))
                    } else {
                        binding.text.setTextColor(Color.parseColor("#999999"))
                        binding.tabTextLayout.setBackgroundColor(Color.parseColor("#fafafa"))
                        binding.tabUnderBar.setBackgroundColor(Color.parseColor("#e4e4e4"))
                    }
                } catch (e: Exception) {
                    AppLog.logError("CellPuiTabsTextCol2", e)
                }
            } catch (e: Exception) {
                AppLog.logError("CellPuiTabsTextCol2", e)
            }
        }

        private fun onTabClick(context : Context, v: View) {
            try {
                // Taps on a view without a CellTag are ignored.
                val tag = v.tag as? CellCreator.CellTag ?: return
                ClickTracker.logClick(v, TrackingLog(tag))

                // A non-empty replaceUrl sends the tab to PuiUtil.bindAjaxBlock with the tag's
                // grid option and data; otherwise linkUrl1 is opened, even if it is empty.
                if ((tag.data.optString("replaceUrl").length) > 0) {
                    PuiUtil.bindAjaxBlock(context, tag.gridOption, v, tag.data, false)
                } else {
                    HbComponentManager.getInstance().openUrl(tag.data.optString("linkUrl1"))
                }
            } catch (e: Exception) {
                AppLog.logException(e)
            }
        }
    }
}
