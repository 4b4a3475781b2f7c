/*
 * Builds and refreshes a list cell with up to two category navigation columns, taken from the
 * first two entries of the JSON "list" array. A tap on either column is logged, then either
 * reloads the cell's block in place or opens a URL. The outer companion holds one shared Helper
 * and forwards createListCell and updateListCell to it. createListCell only inflates the layout,
 * while updateListCell binds the data and stores the cell JSON and position in the view's CellTag.
 * The column listeners call onCloseClick or onOpenClick, which reach handleNaviClick; it reads
 * that CellTag back and does nothing when the tag is missing.
 */
package com.renvadex.cell.each

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import com.renvadex.cell.CellCreator
import com.renvadex.cell.CellCreator.CellTag
import com.renvadex.cell.PuiUtil
import com.renvadex.databinding.PuiListCtgrnaviOpenCloseBinding
import com.renvadex.manager.HbComponentManager
import com.renvadex.tracker.ClickTracker
import com.renvadex.tracker.TrackingLog
import com.renvadex.util.AppLog
import org.json.JSONArray
import org.json.JSONObject

abstract class CtgrNaviOpenCloseCell {
    class Helper internal constructor() {
        /**
         * trackingPos tells the two columns apart: 0 comes from the first column through
         * onCloseClick, 1 from the second through onOpenClick.
         */
        fun handleNaviClick(context: Context, itemView: View, clickedView: View, json: JSONObject, trackingPos: Int) {
            try {
                // Only the second column is gated here: with enabledYN "N" or missing, the tap
                // returns before any tracking, while first-column taps always go on.
                if (trackingPos == 1 && json.optString("enabledYN") != "Y") return

                (itemView.tag as? CellTag)?.let { tag ->
                    ClickTracker.track(clickedView, TrackingLog(json, tag.position, trackingPos))
                    // A non-empty replaceUrl takes precedence over linkUrl1. The block is then
                    // rebound through bindAjaxBlock using the tag's gridOption and the whole cell
                    // data (tag.data), not the tapped item, and no URL is opened.
                    val replaceUrl = json.optString("replaceUrl")
                    if (replaceUrl.isNotEmpty()) {
                        PuiUtil.bindAjaxBlock(context, tag.gridOption, itemView, tag.data, false)
                    } else {
                        // When linkUrl1 is also empty, nothing opens, but the tap has already been
                        // tracked.
                        val openUrl = json.optString("linkUrl1")
                        if (openUrl.isNotEmpty()) {
                            HbComponentManager.getInstance().openUrl(openUrl)
                        }
                    }
                }
            } catch (t: Exception) {
                // Any exception from tracking, rebinding or opening is logged here and swallowed,
                // so a bad tap never reaches the caller.
                AppLog.logException("CellPuiGridListCtgrNaviOpenClose", t)
            }
        }

        /**
         * Returns an unbound view: text, selection state and click listeners are all set later by
         * updateListCell.
         */
        fun createListCell(
            context: Context,
            json: JSONObject,
            clickListener: CellCreator.CellClickListener?
        ): View {
            val binding = PuiListCtgrnaviOpenCloseBinding.inflate(LayoutInflater.from(context), null, false)
            // The text views are made non-clickable so taps go to the col01 and col02 containers,
            // which hold the listeners.
            binding.col01Text.isClickable = false
            binding.col02Text.isClickable = false
            return binding.getRoot()
        }

        /**
         * On a recycled view the existing CellTag is updated in place; otherwise a new tag is
         * created, with -1 for its last four arguments.
         */
        fun setCellTag(contentView: View, json: JSONObject, position: Int) {
            val cellTag = contentView.tag as? CellTag
            if (cellTag != null) {
                cellTag.data = json
                cellTag.position = position
            } else {
                contentView.tag = CellTag(contentView, json, position, -1, -1, -1, -1)
            }
        }

        fun updateListCell(context: Context, json: JSONObject, cellView: View, position: Int) {
            // Margins are applied before the data check, so they are set even when the cell ends
            // up hidden.
            PuiUtil.bindLayoutMargins(context, cellView, json)

            val binding: PuiListCtgrnaviOpenCloseBinding
            val cateAry: JSONArray?
            try {
                binding = PuiListCtgrnaviOpenCloseBinding.bind(cellView)
                cateAry = json.optJSONArray("list")
                val cateDepth1 = cateAry?.optJSONObject(0)

                // A missing "list" array, or one with no object at index 0, hides the whole layout
                // and skips the tag update and both columns.
                if (cateDepth1 == null) {
                    binding.layout.visibility = View.GONE
                    return
                }

                binding.layout.visibility = View.VISIBLE
                setCellTag(cellView, json, position)

                binding.col01Text.text = cateDepth1.optString("title1")
                val isOpen01 = cateDepth1.optString("expandedYN") == "Y"
                binding.col01Text.isSelected = isOpen01
                binding.col01Arrow.isSelected = isOpen01

                // The first column always routes through onCloseClick, so its taps are tracked
                // with position 0 and are never blocked by enabledYN.
                binding.col01.setOnClickListener { v -> onCloseClick(context, cellView, cateDepth1, v) }
            } catch (t: Exception) {
                AppLog.logException("CellPuiGridListCtgrNaviOpenClose", t)
                // Returning here leaves the second column untouched when binding the first one
                // fails.
                return
            }

            val cateDepth2 = cateAry?.optJSONObject(1)
            val divider = binding.divider

            try {
                // With only one entry in "list", the divider and second column are hidden, so the
                // first column stands alone.
                if (cateDepth2 == null) {
                    divider.visibility = View.GONE
                    binding.col02.visibility = View.GONE
                } else {
                    divider.visibility = View.VISIBLE
                    binding.col02.visibility = View.VISIBLE

                    val isOpen02 = cateDepth2.optString("expandedYN") == "Y"
                    binding.col02Text.isSelected = isOpen02
                    binding.col02Arrow.isSelected = isOpen02

                    // enabledYN "Y" gives a white (#ffffff) background and enabled views; any
                    // other value gives #fafafa and disabled views. The divider takes the same
                    // color.
                    val enabled = cateDepth2.optString("enabledYN") == "Y"
                    val color = Color.parseColor(if (enabled) "#ffffff" else "#fafafa")
                    divider.setBackgroundColor(color)
                    binding.col02.setBackgroundColor(color)
                    binding.col02.isEnabled = enabled
                    binding.col02Text.isEnabled = enabled
                    binding.col02Arrow.isEnabled = enabled

                    binding.col02Text.text = cateDepth2.optString("title1")
                    // The listener is installed whatever the enabled state; handleNaviClick checks
                    // enabledYN again for this column.
                    binding.col02.setOnClickListener { v -> onOpenClick(context, cellView, cateDepth2, v) }
                }
            } catch (t: Exception) {
                AppLog.logException("CellPuiGridListCtgrNaviOpenClose", t)
            }
        }

        companion object {
            @JvmStatic fun onOpenClick(context: Context, itemView: View, json: JSONObject, clickedView: View) {
                helper.handleNaviClick(context, itemView, clickedView, json, 1)
            }
            @JvmStatic fun onCloseClick(context: Context, itemView: View, json: JSONObject, clickedView: View) {
                helper.handleNaviClick(context, itemView, clickedView, json, 0)
            }
        }
    }

    companion object {
        /**
         * A single Helper shared by both companions; it holds no state of its own.
         */
        val helper: Helper = Helper()

        @JvmStatic
        fun createListCell(context: Context, json: JSONObject, clickListener: CellCreator.CellClickListener?): View =
            helper.createListCell(context, json, clickListener)

        @JvmStatic
        fun updateListCell(context: Context, json: JSONObject, cellView: View, position: Int) =
            helper.updateListCell(context, json, cellView, position)
    }
}
