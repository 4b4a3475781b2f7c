/*
 * Shows an underlined title with an optional subtitle and opens linkUrl1 on tap. createListCell
 * puts a CellTag on the root and wires onClick. updateListCell rewrites that tag's view, data and
 * position on each bind, so taps follow the row currently shown. Tracking data is also attached on
 * each bind, outside the error handling.
 */
package com.renvadex.cell.each

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.renvadex.cell.CellCreator
import com.renvadex.cell.PuiUtil
import com.renvadex.databinding.HighlightTitleBinding
import com.renvadex.manager.HbComponentManager
import com.renvadex.tracker.ClickTracker
import com.renvadex.tracker.TrackingData
import com.renvadex.tracker.TrackingLog
import com.renvadex.util.AppLog
import java.util.Objects
import org.json.JSONObject

abstract class TitleExtraCell {
    companion object {
        val TAG = TitleSubtitleCell::class.simpleName

        /**
         * NOTE:
         *   - extraText 가 유효하지 않으면 숨겨짐
         */
        @JvmStatic
        @SuppressLint("InflateParams")
        fun createListCell(context: Context, data: JSONObject,
                           clickListener: CellCreator.CellClickListener): View {
            val binding = HighlightTitleBinding.inflate(LayoutInflater.from(context))
            // Zeros fill the tag's index fields; only position is refreshed later, by
            // updateListCell.
            binding.root.tag = CellCreator.CellTag(Objects.requireNonNull(binding.root), data, 0, 0, 0, 0, 0)
            binding.root.setOnClickListener(::onClick)
            return binding.root
        }

        @JvmStatic
        fun updateListCell(context: Context?, data: JSONObject, view: View, position: Int) {
            val binding = HighlightTitleBinding.bind(view)
            // This cast has no check, so the tag placed by createListCell must be present.
            // Failures here and in the tracking setup below are not caught.
            val cellTag = view.tag as CellCreator.CellTag
            cellTag.view = view
            cellTag.data = data
            cellTag.position = position

            val logData = data.optJSONObject("logData")
            val clickLog = TrackingData.factory.create(data, logData)
            clickLog.attachTo(view)

            try {
                PuiUtil.bindLayoutMargins(context, view, data)

                // title1
                val titleText = data.optString("title1")
                val titleTextView = binding.title
                if (titleText.isNotBlank()) {
                    titleTextView.visibility = View.VISIBLE
                    titleTextView.text = titleText
                    binding.underLine.visibility = View.VISIBLE
                } else {
                    titleTextView.visibility = View.GONE
                    binding.underLine.visibility = View.GONE
                }

                // subTitle(extraText)
                val subTitleText = data.optString("extraText")
                val subTitleTextView = binding.subtitle
                if (subTitleText.isNotBlank()) {
                    subTitleTextView.visibility = View.VISIBLE
                    subTitleTextView.text = subTitleText
                } else {
                    subTitleTextView.visibility = View.GONE
                }

            } catch (e: Exception) {
                AppLog.e(e)
            }
        }

        fun onClick(view: View) {
            try {
                val cellTag = view.tag as CellCreator.CellTag?
                val data = cellTag?.data
                if (data != null) {
                    // A blank linkUrl1 makes the tap do nothing, not even log; otherwise the click
                    // log is sent before the link opens.
                    val linkUrl = data.optString("linkUrl1")
                    if (linkUrl.isNotBlank()) {
                        ClickTracker.sendClickLog(view, TrackingLog(data, "logData"))
                        HbComponentManager.getInstance().openAppLink(linkUrl)
                    }
                }
            } catch (e: Exception) {
                AppLog.e(e)
            }
        }
    }
}
