/*
 * Builds a tappable refresh-button cell from the cell_pui_flat_button_refresh layout.
 * createListCell inflates the view, stores a CellTag holding the initial data and installs a click
 * listener. updateListCell applies margins, shows or hides the top line, sets the title with an
 * optional colored highlight and attaches tracking data. It does not touch the CellTag. The click
 * listener reads the tag at click time, so it acts on whatever data the tag holds then.
 */
package com.renvadex.cell.each

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.renvadex.LayoutIds
import com.renvadex.ViewIds
import com.renvadex.cell.CellCreator
import com.renvadex.cell.PuiUtil
import com.renvadex.tracker.ClickTracker
import com.renvadex.tracker.TrackingData
import com.renvadex.util.AppLog
import com.renvadex.util.SpannableTextManager
import com.renvadex.util.StringUtil
import org.json.JSONObject

abstract class RefreshButtonCell {

    companion object {

        private val factory = Factory()

        @JvmStatic
        @SuppressLint("InflateParams")
        fun createListCell(context: Context, data: JSONObject, listener: CellCreator.CellClickListener): View =
            factory.createListCell(context, data, listener)

        @JvmStatic
        fun updateListCell(context: Context?, data: JSONObject, item: View, index: Int) =
            factory.updateListCell(context, data, item, index)
    }

    private class Factory {

        @SuppressLint("InflateParams")
        fun createListCell(context: Context, data: JSONObject, listener: CellCreator.CellClickListener): View =
            LayoutInflater.from(context)
                .inflate(LayoutIds.cell_pui_flat_button_refresh, null, false)
                .apply {
                    tag = CellCreator.CellTag(this, data, 0, 0, 0, 0, 0)
                    setOnClickListener {
                        try {
                            // The click is tracked every time. A reload happens only when the
                            // tag's data has a non-empty replaceUrl, and it passes the tag's
                            // gridOption and this view to bindAjaxBlock. Any failure, including a
                            // tag that is not a CellTag, is logged.
                            val cellTag = tag as CellCreator.CellTag
                            ClickTracker.sendClick(this)
                            if (StringUtil.isNotEmpty(cellTag.data.optString("replaceUrl"))) {
                                PuiUtil.bindAjaxBlock(context, cellTag.gridOption, this, cellTag.data, false)
                            }
                        } catch (e: Exception) {
                            AppLog.logTaggedException("CellPuiFlatButton_Refresh", e)
                        }
                    }
                }

        fun updateListCell(context: Context?, data: JSONObject, item: View, index: Int) {
            try {
                PuiUtil.bindLayoutMargins(context, item, data)

                // Only the exact string "Y" shows the line. A missing field or any other value
                // hides it, which also resets a reused view.
                item.findViewById<View>(ViewIds.top_line)
                    .visibility = if ("Y" == data.optString("topLineYn"))
                        View.VISIBLE
                    else
                        View.GONE

                item.findViewById<TextView>(ViewIds.text).apply {
                    // The color span is applied only when both highlightText and highlightColor
                    // are non-empty. Otherwise title1 is shown as plain text, which is an empty
                    // string when the field is absent.
                    text = data.optString("title1").let { title1 ->
                        data.optString("highlightText").let { text ->
                            data.optString("highlightColor").let { color ->
                                if (StringUtil.isNotEmpty(text) && StringUtil.isNotEmpty(color))
                                    SpannableTextManager.applyColorSpanByHex(title1, text, color)
                                else
                                    title1
                            }
                        }
                    }
                }

                val logData = data.optJSONObject("logData")
                TrackingData.factory.create(data, logData).attachTo(item)
            } catch (e: Exception) {
                AppLog.logTaggedException("CellPuiFlatButton_Refresh", e)
            }
        }
    }
}
