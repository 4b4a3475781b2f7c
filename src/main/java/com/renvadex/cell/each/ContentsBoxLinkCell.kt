/*
 * Builds a cell whose whole root acts as one link, with two titles. createListCell inflates
 * through view binding and makes the root clickable. updateListCell rebinds the same view to fill
 * the titles and attach tracking data. The click handler reads the cell data from the
 * CellCreator.CellTag on the root and opens linkUrl1.
 */
package com.renvadex.cell.each

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.renvadex.cell.CellCreator
import com.renvadex.cell.PuiUtil
import com.renvadex.databinding.ContentsBoxLinkBinding
import com.renvadex.manager.HbComponentManager
import com.renvadex.tracker.ClickTracker
import com.renvadex.tracker.TrackingData
import com.renvadex.util.AppLog
import org.json.JSONObject

// CellPuiContentsBoxLink
abstract class ContentsBoxLinkCell {
    companion object {
        @JvmStatic
        fun createListCell(context: Context, cellData: JSONObject, cellClickListener: CellCreator.CellClickListener): View {
            // No parent is passed, so the root's layout params are set by the list that adds it.
            val binding: ContentsBoxLinkBinding = ContentsBoxLinkBinding.inflate(LayoutInflater.from(context))
            binding.root.setOnClickListener { v ->
                onLinkClick(v)
            }
            return binding.root
        }

        @JvmStatic
        fun updateListCell(context: Context, cellData: JSONObject, cellView: View, position: Int) {
            // bind sits outside the try, so a failure to bind reaches the caller instead of being
            // logged.
            val binding: ContentsBoxLinkBinding = ContentsBoxLinkBinding.bind(cellView)
            // common
            try {
                PuiUtil.bindLayoutMargins(context, binding.root, cellData)

                // logger
                TrackingData.factory.create(cellData, cellData.optJSONObject("logData")).attachTo(binding.root)

                // title1
                binding.title1.text = cellData.optString("title1")

                // title2
                val title2: String = cellData.optString("title2", "TIP")
                // optString returns the value "TIP" if value is not found
                binding.title2.text = if (title2.isNotEmpty()) title2 else "TIP"
            } catch (e: Exception) {
                AppLog.logError("CellPuiContentsBoxLink", e)
            }
        }

        private fun onLinkClick(v: View) {
            try {
                // The click log is sent first, so it goes out even if the tag cast below fails.
                ClickTracker.sendClickLog(v)
                val cellTag = v.tag as CellCreator.CellTag
                val cellData = cellTag.data

                // No blank check is made here, so an absent linkUrl1 reaches openAppLink as an
                // empty string.
                HbComponentManager.getInstance().openAppLink(cellData.optString("linkUrl1"))
            } catch (e: Exception) {
                AppLog.logException(e)
            }
        }
    }
}
