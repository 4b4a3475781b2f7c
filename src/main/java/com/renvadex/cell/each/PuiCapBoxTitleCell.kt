/*
 * Builds and fills a title row from a JSONObject: two titles, a divider between them, an optional
 * "more" arrow, and optional top and bottom lines. createListCell inflates the layout once and
 * sets a root click handler. updateListCell rebinds the texts, visibilities and accessibility
 * descriptions for each data item and attaches tracking data. onMoreClick reads the link from the
 * CellTag on the clicked root at click time and opens it.
 */
package com.renvadex.cell.each

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.renvadex.ViewIds
import com.renvadex.cell.CellCreator
import com.renvadex.cell.PuiUtil
import com.renvadex.databinding.CellPuiCapBoxTitleBinding
import com.renvadex.manager.HbComponentManager
import com.renvadex.tracker.ClickTracker
import com.renvadex.tracker.TrackingData
import com.renvadex.util.AccessibilityUtil
import com.renvadex.util.AppLog
import com.renvadex.util.DisplayUtil
import org.json.JSONObject

object PuiCapBoxTitleCell {

    /**
     * Tag passed to AppLog for every error logged from this cell.
     */
    private const val CELL_NAME = "CellPuiCap_Box_Title"

    @JvmStatic
    fun createListCell(context: Context,  data: JSONObject, listener: CellCreator.CellClickListener): View {
        val binding = CellPuiCapBoxTitleBinding.inflate(LayoutInflater.from(context))
        try {
            // The handler reads the link from the view's tag when clicked, so the same inflated
            // view can be rebound to new data without rewiring the listener.
            binding.root.setOnClickListener { v: View -> onMoreClick(v) }
        } catch (e: Exception) {
            AppLog.logError(CELL_NAME, e)
        }
        return binding.root
    }

    @JvmStatic
    fun updateListCell(context: Context, data: JSONObject, view: View, position: Int) {
        try {
            val binding = CellPuiCapBoxTitleBinding.bind(view)
            PuiUtil.bindLayoutMargins(context, view, data)

            // 로깅
            val trackingData = TrackingData.factory.build(data, data.optJSONObject("logData"))
            trackingData.attachTo(view)
            // optString returns "" for a missing key, so an absent title shows as empty text and
            // counts as empty in the divider check below.
            val title1 = data.optString("title1")
            val title2 = data.optString("title2")
            binding.title1.text = title1
            binding.title2.text = title2

            val displayUtil = DisplayUtil
            displayUtil.wrapText(binding.title1)
            displayUtil.wrapText(binding.title2)

            // The divider shows only when both titles are non-empty. For example, "A" and "B"
            // gives VISIBLE, while "A" and "" gives GONE.
            if (title1.isNotEmpty()) {
                if (title2.isNotEmpty()) {
                    binding.divider.visibility = View.VISIBLE
                } else {
                    binding.divider.visibility = View.GONE
                }
            } else {
                binding.divider.visibility = View.GONE
            }
            val moreLink = data.optString("moreLink")
            try {
                // An empty or missing moreLink hides the arrow and describes the titles as a
                // header. Any non-empty link shows the arrow and describes them as a button.
                if (moreLink.isEmpty()) {
                    binding.moreArrow.visibility = View.GONE
                    AccessibilityUtil.describeViews(view, intArrayOf(ViewIds.title2, ViewIds.title1), "머리말")
                } else {
                    binding.moreArrow.visibility = View.VISIBLE
                    AccessibilityUtil.describeViews(view, intArrayOf(ViewIds.title2, ViewIds.title1), "버튼")
                }
                val bottomLineYn = data.optString("bottomLineYn")
                // The comparison is case-sensitive: only "Y" shows the line, while "y", "N" or a
                // missing key hide it.
                binding.bottomLine.visibility = if (bottomLineYn == "Y") View.VISIBLE else View.GONE
                val topLineYn = data.optString("topLineYn")
                binding.topLine.visibility = if (topLineYn == "Y") View.VISIBLE else View.GONE
            } catch (e: Exception) {
                AppLog.logError(CELL_NAME, e)
            }
        } catch (e: Exception) {
            AppLog.logError(CELL_NAME, e)
        }
    }

    private  fun onMoreClick(v: View) {
        try {
            // The cast throws if the root has no CellTag; the catch logs it and nothing opens. The
            // link comes from tag.data, the data last stored on the tag.
            val tag = v.tag as CellCreator.CellTag
            ClickTracker.trackView(v)
            val manager = HbComponentManager.getInstance()
            val url = tag.data.optString("moreLink")
            manager.openAppLink(url)
        } catch (e: Exception) {
            AppLog.logError(CELL_NAME, e)
        }
    }
}
