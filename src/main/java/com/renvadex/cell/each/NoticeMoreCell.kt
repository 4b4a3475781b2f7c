/*
 * Builds an expandable notice cell: createListCell inflates the layout and installs a click
 * handler that toggles the expand area and rotates the arrow, and updateListCell fills the title
 * and the bulleted contents from JSON. The expanded state lives only in the expand area's
 * visibility, which updateListCell does not touch, so a reused view keeps its previous open or
 * closed state. Contents are joined into one text with newlines, and CircleBulletSpan draws a
 * small filled circle at the start of each paragraph. Any failure while binding hides the whole
 * cell.
 */
package com.renvadex.cell.each

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.text.Layout
import android.text.SpannableStringBuilder
import android.text.style.LeadingMarginSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.renvadex.LayoutIds
import com.renvadex.ViewIds
import com.renvadex.cell.CellCreator
import com.renvadex.cell.PuiUtil
import com.renvadex.tracker.ClickTracker
import com.renvadex.tracker.Log20BodyField
import com.renvadex.tracker.TrackingData
import com.renvadex.tracker.TrackingLog
import com.renvadex.util.AppLog
import com.renvadex.util.DisplayUtil
import com.renvadex.util.dpToPixels
import org.json.JSONObject

abstract class NoticeMoreCell {

    companion object {
        @JvmStatic
        @SuppressLint("InflateParams")
        fun createListCell(
            context: Context,
            json: JSONObject,
            listener: CellCreator.CellClickListener
        ): View {
            val view = LayoutInflater.from(context).inflate(
                LayoutIds.cell_pui_notice_more,
                null,
                false
            )

            val tvTitle = view.findViewById<AppCompatTextView>(ViewIds.tvTitle)
            DisplayUtil.applyDefaultFontToAll(tvTitle)

            val loExpand = view.findViewById<ViewGroup>(ViewIds.loExpand)
            val ivArrow = view.findViewById<AppCompatImageView>(ViewIds.ivArrow)

            // The handler closes over the json given at creation, so the log area comes from that
            // object even after updateListCell binds different data.
            view.setOnClickListener { v ->
                val category = json.optJSONObject("logData")?.optString("area") ?: ""

                // The event name embeds the area, e.g. area "notice" gives click.notice.more.
                val trackingLog = TrackingLog("click.$category.more")

                // Visibility is the toggle state: a visible area collapses with the arrow turning
                // back to 0°, a hidden one expands with the arrow turning to 180°, each over 150
                // ms, and CHECK_VALUE records the new state as off or on.
                if (loExpand.visibility == View.VISIBLE) {
                    loExpand.visibility = View.GONE
                    ivArrow.animate().setDuration(150).rotation(0f)
                    trackingLog.putStringField(Log20BodyField.CHECK_VALUE, "off")
                } else {
                    loExpand.visibility = View.VISIBLE
                    ivArrow.animate().setDuration(150).rotation(180f)
                    trackingLog.putStringField(Log20BodyField.CHECK_VALUE, "on")
                }
                // Attached after CHECK_VALUE is set, so the log carries the state just switched
                // to.
                ClickTracker.attachClick(v, trackingLog)
            }

            return view
        }

        @JvmStatic
        fun updateListCell(context: Context, json: JSONObject, view: View, position: Int) {
            try {
                PuiUtil.bindLayoutMargins(context, view, json)

                val title = json.optString("title")
                view.findViewById<AppCompatTextView>(ViewIds.tvTitle).text = title

                // Without a contents array the contents view keeps whatever text it showed before.
                val contsAry = json.optJSONArray("contents")
                if (contsAry != null) {
                    val sb = SpannableStringBuilder()
                    // Items are joined with a newline between them but none after the last, so
                    // three items give two line breaks and three paragraphs.
                    for (i in 0 until contsAry.length()) {
                        sb.append(contsAry.optString(i))
                        if (i != contsAry.length()-1) { sb.append("\n") }
                    }

                    // Circle radius of 1 dp and leading margin of 10 dp in pixels for the current
                    // density; at 3x these are 3 px and 30 px.
                    val cr = context.dpToPixels(1f)
                    val margin = context.dpToPixels(10f).toInt()

                    // One span over the whole text still bullets every item, because a
                    // LeadingMarginSpan is asked for each line and first is true on each
                    // paragraph's first line.
                    sb.setSpan(
                        CircleBulletSpan(cr, margin),
                        0,
                        sb.length,
                        0
                    )

                    view.findViewById<AppCompatTextView>(ViewIds.tvContents).text = sb
                }

                // Runs last, so tracking is not attached when any earlier step throws.
                TrackingData.factory.create(json, json.optJSONObject("logData")).attach(view)
            } catch (e: Exception) {
                AppLog.logger.logWithTag("CellPuiNoticeMore", e)
                // On any binding error the whole cell is hidden instead of showing partial
                // content.
                view.visibility = View.GONE
            }
        }
    }

    /**
     * Leading margin span that reserves margin pixels before every line and draws a circle of the
     * given radius in the paint's current colour on the first line of each paragraph.
     */
    class CircleBulletSpan(
        private val radius: Float,
        private val margin: Int
    ) : LeadingMarginSpan {

        override fun drawLeadingMargin(
            c: Canvas?,
            p: Paint,
            x: Int,
            dir: Int,
            top: Int,
            baseline: Int,
            bottom: Int,
            text: CharSequence?,
            start: Int,
            end: Int,
            first: Boolean,
            layout: Layout?,
        ) {
            if (first) {
                // The circle is centred between the line's top and bottom at x = radius from the
                // canvas origin; e.g. top 0, bottom 60 and radius 3 give a circle at (3, 30).
                val cy = (top + bottom) / 2f

                c?.let {
                    it.save()
                }

                c?.drawCircle(radius, cy, radius, p)

                c?.let {
                    it.restore()
                }
            }
        }

        /**
         * The same margin is returned for first and later lines, so wrapped lines stay indented
         * level with the text after the bullet.
         */
        override fun getLeadingMargin(first: Boolean): Int = margin
    }
}
