/*
 * Renders up to five box-style tab buttons from the JSON "list". Entries past the fifth are
 * ignored, and columns without an entry are hidden. createListCell tags the root with a CellTag
 * and sets bold text for selected tabs. updateListCell fills titles, selection state, dividers,
 * per-column tags and click handlers. handleItemClick reads the column tag to either reload a
 * block through PuiUtil.bindAjaxBlock when "replaceUrl" is set, or open "linkUrl1".
 */
package com.renvadex.cell.each

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import com.renvadex.R
import com.renvadex.cell.CellCreator
import com.renvadex.cell.PuiUtil
import com.renvadex.manager.HbComponentManager
import com.renvadex.toucheffect.TouchEffectTextView
import com.renvadex.tracker.TrackingLog
import com.renvadex.tracker.TrackingUtil
import com.renvadex.util.AppLog
import org.json.JSONObject

abstract class TabBoxButtonCell {
    companion object {
        /**
         * The number of ids here caps how many tabs can show.
         */
        private val tabColumnIds = intArrayOf(R.id.col01, R.id.col02, R.id.col03, R.id.col04, R.id.col05)

        @JvmStatic
        @SuppressLint("InflateParams")
        fun createListCell(context: Context, data: JSONObject, listener: CellCreator.CellClickListener?): View {
            val convertView = LayoutInflater.from(context).inflate(R.layout.cell_pui_tabs_boxbtn_col3, null)
            // handleItemClick reads gridOption from this root tag, so it must stay a CellTag.
            convertView.tag = CellCreator.CellTag(convertView, data, 0, 0, 0, 0, 0)

            for (id in tabColumnIds) {
                val col = convertView.findViewById<View>(id)
                val tabTitle = col.findViewById<View>(R.id.tabTitle)
                (tabTitle as TouchEffectTextView).setSelectedBold(true)
            }

            return convertView
        }

        @JvmStatic
        fun updateListCell(context: Context, data: JSONObject, convertView: View, position: Int) {
            PuiUtil.bindLayoutMargins(context, convertView, data)

            val items = data.optJSONArray("list")
            if (items != null && items.length() > 0) {
                // A missing or empty list hides the whole row; otherwise the row is made visible
                // again.
                convertView.findViewById<View>(R.id.rootView).visibility = View.VISIBLE
                for (i in tabColumnIds.indices) {
                    val col = convertView.findViewById<View>(tabColumnIds[i])
                    if (i < items.length()) {
                        val item = items.optJSONObject(i)
                        val leftLine = col.findViewById<View>(R.id.leftLine)
                        val tabTitle = col.findViewById<View>(R.id.tabTitle) as TouchEffectTextView

                        val title = item.optString("title1")
                        tabTitle.text = title

                        val selected = "Y" == item.optString("selectedYN")
                        tabTitle.isSelected = selected
                        tabTitle.contentDescription = if (selected) "$title 버튼 선택됨" else "$title 버튼"

                        // A column's left divider hides when this tab or the one before it is
                        // selected, and the first column never has one. For example, with tabs A,
                        // B, C, D and B selected, only the line before D shows.
                        if (i > 0) {
                            val prevItem = items.optJSONObject(i - 1)
                            if (selected || "Y" == prevItem.optString("selectedYN")) {
                                leftLine.visibility = View.GONE
                            } else {
                                leftLine.visibility = View.VISIBLE
                            }
                        } else {
                            leftLine.visibility = View.GONE
                        }

                        // Each column carries its own item as tag data, which handleItemClick
                        // reads for tracking and URLs.
                        col.tag = CellCreator.CellTag(convertView, items.optJSONObject(i), 0, 0, 0, 0, 0)
                        col.setOnClickListener { v -> handleItemClick(i, context, convertView, v) }
                        col.visibility = View.VISIBLE
                    } else {
                        col.visibility = View.GONE
                    }
                }
            } else {
                convertView.findViewById<View>(R.id.rootView).visibility = View.GONE
            }
        }

        /**
         * idx is the column index and serves as the tracking index. A non-empty "replaceUrl"
         * reloads a block in place instead of navigating.
         */
        private fun handleItemClick(idx: Int, context: Context, parent: View, v: View) {
            try {
                val cellTag = v.tag as CellCreator.CellTag?
                if (cellTag != null) {
                    TrackingUtil.sendTracking(v, TrackingLog(cellTag.data, cellTag.position, idx))

                    if (!TextUtils.isEmpty(cellTag.data.optString("replaceUrl"))) {
                        PuiUtil.bindAjaxBlock(context, (parent.tag as CellCreator.CellTag).gridOption, parent, cellTag.data, false)
                    } else {
                        HbComponentManager.getInstance().openUrl(cellTag.data.optString("linkUrl1"))
                    }
                }
            } catch (e: Exception) {
                AppLog.e(e)
            }

        }
    }

}
