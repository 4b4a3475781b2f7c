/*
 * Handles taps on a review's text or more area. It sends a click log with PL1 and PL2 copied into
 * contentsInfo, then either expands a text-only review in place or opens linkUrl for a review with
 * an image. One shared instance is enough, because all per-cell state comes from the tapped view's
 * CellHolder tag.
 */
package com.renvadex.cell.each

import android.view.View
import android.widget.TextView
import com.renvadex.ViewIds
import com.renvadex.cell.CellCreator.CellHolder
import com.renvadex.global.anim.MorphAnimation
import com.renvadex.tracker.Tracker
import com.renvadex.tracker.TrackerEvent
import com.renvadex.manager.HbComponentManager
import com.renvadex.util.Logger

class ContentOnClickListener private constructor() : (View) -> Unit {

    override fun invoke(v: View) {
        try {
            val holder = v.tag as CellHolder
            val contentsInfo = holder.data!!.optJSONObject("contentsInfo")
            val imageUrl = contentsInfo.optString("imageUrl")
            contentsInfo.put("PL1", holder.data!!.optInt("PL1"))
            contentsInfo.put("PL2", holder.data!!.optInt("PL2"))
            Tracker.sendClickLog(v, TrackerEvent(contentsInfo))
            if (imageUrl.isBlank()) {
                // The review expands only once: reviewOpened becomes Y in the JSON, so later taps
                // skip this, and on rebinding bindReviewSubject keeps unlimited lines.
                if ("N" == contentsInfo.optString("reviewOpened", "N")) {
                    val review = holder.convertView!!.findViewById<TextView>(ViewIds.review_content)
                    review.setMaxLines(Int.MAX_VALUE)
                    holder.convertView!!.findViewById<View>(ViewIds.more_layout).visibility = View.GONE
                    contentsInfo.put("reviewOpened", "Y")
                    MorphAnimation.startMorphWithModeAndDuration(holder.convertView!!.findViewById<View>(ViewIds.image_text_review_layout), 2, 200)
                }
            } else {
                val linkUrl = contentsInfo.optString("linkUrl")
                if (linkUrl.isNotBlank()) {
                    HbComponentManager.getInstance().openUrl(linkUrl)
                }
            }
        } catch (e: Exception) {
            Logger.error("CellSearchReviewMagazine", e)
        }
    }

    companion object {
        val instance = ContentOnClickListener()
    }
}
