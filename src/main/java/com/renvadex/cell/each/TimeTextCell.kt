/*
 * Shows a status image and a title in which a time text is highlighted in its own color, read from
 * a JSONObject. updateListCell expects the view to already carry a CellCreator.CellTag. It
 * refreshes that tag's view, data and position, attaches tracking data, and shows the image only
 * when imageUrl is non-blank. The title is built by SpannableTextManager.applyHighlights inside
 * its own try, so an error there is logged after the tag and image updates have already run.
 */
package com.renvadex.cell.each

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.renvadex.cell.CellCreator
import com.renvadex.databinding.SearchMartInfoBinding
import com.renvadex.tracker.TrackingData
import com.renvadex.util.AppLog
import com.renvadex.util.SpannableTextManager
import org.json.JSONObject

abstract class TimeTextCell {
    companion object {
        @JvmStatic @SuppressLint("InflateParams")
        fun createListCell(context: Context, obj: JSONObject, listener: CellCreator.CellClickListener): View {
            return SearchMartInfoBinding.inflate(LayoutInflater.from(context)).root
        }

        @JvmStatic fun updateListCell(context: Context, obj: JSONObject, view: View, position: Int) {
            // bind runs outside the try, so a failure there reaches the caller instead of being
            // logged.
            val binding = SearchMartInfoBinding.bind(view)
            try {
                // createListCell sets no tag. If no other code sets one, this cast throws, the
                // outer catch logs it, and none of the steps below run.
                val tag = view.tag as CellCreator.CellTag
                tag.view = view
                tag.data = obj
                tag.position = position
                TrackingData.factory.create(obj, obj.optJSONObject("logData")).attachTo(view)
                val statusImageView = binding.imageView
                val imageUrl = obj.optString("imageUrl")
                if (imageUrl.isNotBlank()) {
                    statusImageView.visibility = View.VISIBLE
                    statusImageView.setImageUrl(imageUrl)
                } else {
                    statusImageView.visibility = View.GONE
                }
                val titleTextView = binding.titleTextView
                try {
                    val martName = obj.optString("title")
                    val timeText = obj.optString("timeText")
                    // A missing timeTextColor falls back to #333333, the same color passed for the
                    // title.
                    val timeTextColor = obj.optString("timeTextColor", "#333333")
                    titleTextView.text = SpannableTextManager.applyHighlights(martName, "#333333", timeText, timeText, timeTextColor)
                } catch (e: Exception) {
                    AppLog.e(e)
                }
            } catch (e: Exception) {
                AppLog.e(e)
            }
        }
    }
}
