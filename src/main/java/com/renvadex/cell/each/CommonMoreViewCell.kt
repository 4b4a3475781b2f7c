/*
 * Builds and fills a tappable "more" row for a list: createListCell inflates the layout and wires
 * the click, updateListCell writes the label from the commonMoreView object, and a tap logs the
 * click and opens that object's linkUrl.
 */
package com.renvadex.cell.each

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.renvadex.cell.CellCreator
import com.renvadex.databinding.CellCommonMoreBinding
import com.renvadex.manager.HbComponentManager
import com.renvadex.tracker.ClickTracker
import com.renvadex.tracker.TrackingLog
import com.renvadex.util.AppLog
import org.json.JSONObject

abstract class CommonMoreViewCell {

    companion object {
        @JvmStatic
        fun createListCell(context: Context, baseData: JSONObject, cellClickListener: CellCreator.CellClickListener): View {
            val binding = CellCommonMoreBinding.inflate(LayoutInflater.from(context))
            // The listener is set once at inflate time and reads its data from the view's tag only
            // when tapped, so it follows whatever data the view is bound to later.
            binding.root.setOnClickListener { v: View -> onMoreClick(v) }
            return binding.root
        }

        @JvmStatic
        fun updateListCell(context: Context, baseData: JSONObject, rootView: View, position: Int) {
            try {
                val binding = CellCommonMoreBinding.bind(rootView)
                val text = baseData.optJSONObject("commonMoreView")?.optString("text")
                binding.tvCommonMoreTitle.text = text
            } catch (e: Exception) {
                AppLog.e("CellCommonMoreView", e)
            }
        }

        private fun onMoreClick(v: View) {
            try {
                // If the root's tag is not a CellCreator.CellTag, the tap does nothing.
                val baseData = (v.tag as? CellCreator.CellTag)?.data ?: return
                ClickTracker.sendClick(v, TrackingLog("click.event_banner_list.banner_more", baseData))
                HbComponentManager.getInstance().openAppLink(baseData.optJSONObject("commonMoreView")?.optString("linkUrl"))
            } catch (e: Exception) {
                AppLog.e("CellCommonMoreView", e)
            }
        }
    }
}
