/*
 * Builds and binds a list cell that shows a title with an optional bold substring over a
 * left-to-right gradient background, and opens a link when tapped. createListCell only inflates
 * the layout, and updateListCell does all of the binding: tracking data, margins, text, background
 * and the click handler. A view therefore shows nothing useful until it has been bound at least
 * once. The outer catch logs any error and stops binding at that step, while the inner catches let
 * the remaining steps run.
 */
package com.renvadex.cell.each

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.text.Spannable
import android.text.SpannableString
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.renvadex.LayoutIds
import com.renvadex.ViewIds
import com.renvadex.cell.CellCreator
import com.renvadex.cell.PuiUtil
import com.renvadex.manager.HbComponentManager
import com.renvadex.tracker.ClickTracker
import com.renvadex.tracker.TrackingData
import com.renvadex.tracker.TrackingLog
import com.renvadex.util.AppLog
import com.renvadex.util.StringUtil
import org.json.JSONObject

abstract class PuiFlatButtonInfoCell {

    companion object {

        @JvmStatic
        @SuppressLint("InflateParams")
        fun createListCell(context: Context, data: JSONObject, listener: CellCreator.CellClickListener): View {
            // The layout is inflated with no parent, so the caller that adds the view applies the
            // layout params; data and listener are not used here.
            val itemView = LayoutInflater.from(context).inflate(LayoutIds.cell_pui_flat_button_info, null, false)

            return itemView
        }

        @JvmStatic
        fun updateListCell(context: Context, data: JSONObject, itemView: View, position: Int) {
            itemView.run {
                try {
                    // Tracking data is built from the whole payload plus its logData object and is
                    // attached again on every bind, so a recycled view carries the current item's
                    // data.
                    TrackingData.create(data, data.optJSONObject("logData")).attachTo(itemView)
                    PuiUtil.bindLayoutMargins(context, itemView, data)

                    findViewById<TextView>(ViewIds.title1).run {
                        var message: CharSequence = data.optString("title1")
                        val boldText = data.optString("boldText")
                        // index is -1 when boldText does not occur in title1. For example, title1
                        // "Free shipping today" with boldText "today" gives index 14 and a span
                        // over 14..19. A -1 makes setSpan throw, the inner catch logs it, and the
                        // plain title is shown.
                        val index = message.indexOf(boldText)

                        if (StringUtil.isNotEmpty(boldText)) {
                            try {
                                val ss = SpannableString(message)
                                ss.setSpan(StyleSpan(Typeface.BOLD), index, index + boldText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                                message = ss
                            } catch (e: Exception) {
                                AppLog.e(e)
                            }
                        }

                        text = message
                    }

                    findViewById<View>(ViewIds.root_layout).apply {
                        try {
                            // Both colors go through Color.parseColor, so a missing or malformed
                            // bgStartColor or bgEndColor throws. The catch then leaves the view's
                            // previous background in place and still installs the click listener
                            // below.
                            setBackground(GradientDrawable(
                                GradientDrawable.Orientation.LEFT_RIGHT,
                                intArrayOf(
                                    Color.parseColor(data.optString("bgStartColor")),
                                    Color.parseColor(data.optString("bgEndColor")))))
                        } catch (e: Exception) {
                            AppLog.e(e)
                        }

                        // The listener is replaced on each bind and captures this bind's data, so
                        // the logged click and the opened linkUrl1 always belong to the last bound
                        // item.
                        setOnClickListener { view ->
                            ClickTracker.trackClick(view, TrackingLog(data))
                            HbComponentManager.getInstance().openAppLink(data.optString("linkUrl1"))
                        }
                    }
                } catch (e: Exception) {
                    AppLog.e("CellPuiFlatButton_Info", e)
                }
            }
        }
    }
}
