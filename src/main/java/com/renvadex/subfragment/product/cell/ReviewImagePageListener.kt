/*
 * Reacts to page changes in a review image pager. On each selection it updates the index label
 * under rootView and sends an impression event carrying the review's row position.
 */
package com.renvadex.subfragment.product.cell

import android.view.View
import android.widget.TextView

import androidx.viewpager.widget.ViewPager

import com.renvadex.R
import com.renvadex.cell.CellCreator

import org.json.JSONArray

import com.renvadex.util.Logger

import com.renvadex.tracker.Tracker
import com.renvadex.tracker.Log20BodyField
import com.renvadex.tracker.TrackerEvent

/**
 * page 선택에 따른 page indicator 와 tracking 처리
 */
class ReviewImagePageListener(
    private val rootView: View,
    private val images: JSONArray,
    private val holder: CellCreator.CellHolder
) : ViewPager.OnPageChangeListener {
    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
    override fun onPageScrollStateChanged(state: Int) {}
    override fun onPageSelected(position: Int) {
        // Any failure in the label lookup or in tracking is logged and swallowed, so paging keeps
        // working.
        try {
            // Position is zero-based, so the first of five images shows "1/5".
            rootView.findViewById<TextView>(R.id.img_index_text).text = (position + 1).toString() + "/" + images.length()
            val trackerEvent = TrackerEvent("impression.review.thumbnail_on_review_detail")
            if (holder !=null && holder.data != null)
                // The row index is shifted to one-based: a missing REVIEW_ROW_INDEX sends 1, and a
                // stored 2 sends 3.
                trackerEvent.putIntField(Log20BodyField.POSITION_L2, holder.data!!.optInt("REVIEW_ROW_INDEX", 0) + 1)
            Tracker.send(rootView, trackerEvent)
        } catch (e: java.lang.Exception) {
            Logger.logError("ProductCellReviewRow", e)
        }
    }
}
