/*
 * Shows a single title line from a row's "title1" and, on tap, opens its "linkUrl1" as an app
 * link. createListCell inflates the layout without a parent and wires the root click.
 * updateListCell applies PuiUtil margins, then sets the text and its font style. The click handler
 * reads the row from a CellCreator.CellTag on the view's tag and logs a TrackingLog only when a
 * link exists.
 */
package com.renvadex.cell.each

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.renvadex.cell.CellCreator
import com.renvadex.cell.PuiUtil
import com.renvadex.databinding.CellPuiTitleOutletBinding
import com.renvadex.manager.HbComponentManager
import com.renvadex.tracker.ClickTracker
import com.renvadex.tracker.TrackingLog
import com.renvadex.util.AppLog
import com.renvadex.util.DisplayUtil
import com.renvadex.util.StringUtil
import org.json.JSONObject

abstract class CellPuiTitleOutlet {
    companion object {
        @JvmStatic
        @SuppressLint("InflateParams")
        fun createListCell(context: Context, data: JSONObject, listener: CellCreator.CellClickListener?): View {
            // Inflated without a parent, so the root's XML layout parameters are not applied here.
            val binding = CellPuiTitleOutletBinding.inflate(LayoutInflater.from(context), null, false)
            binding.root.setOnClickListener { v -> onTitleClick(v) }

            return binding.root
        }

        @JvmStatic
        fun updateListCell(context: Context, data: JSONObject, view: View, position: Int) {
            try {
                PuiUtil.bindLayoutMargins(context, view, data)

                val binding = CellPuiTitleOutletBinding.bind(view)
                binding.title.text = data.optString("title1")
                DisplayUtil.setFontStyle(binding.title);
            } catch (e: Exception) {
                AppLog.logger.logException("CellPuiTitleOutlet",e)
            }
        }

        private fun onTitleClick(v: View) {
            try {
                // Without a CellTag on the view, the click is ignored.
                val cellTag = v.tag as? CellCreator.CellTag
                cellTag?.let {
                    val linkUrl = it.data.optString("linkUrl1")
                    // With an empty link, neither tracking nor navigation happens.
                    if (StringUtil.isNotEmpty(linkUrl)) {
                        ClickTracker.track(v, TrackingLog(it.data))
                        HbComponentManager.getInstance().openAppLink(linkUrl)
                    }
                }
            } catch (e: Exception) {
                AppLog.logger.logException("CellPuiTitleOutlet",e)
            }
        }
    }
}
