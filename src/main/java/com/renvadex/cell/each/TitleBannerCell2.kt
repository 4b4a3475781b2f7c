/*
 * Shows a two-line title over a colored background and opens linkUrl1 when tapped. createListCell
 * stores a CellTag on the root and wires onClick. updateListCell then rewrites that same tag's
 * view, data and position on every bind, so a recycled cell's tap follows the row it currently
 * shows. The tag must exist before any update, because updateListCell casts it without a check.
 */
package com.renvadex.cell.each

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import com.renvadex.cell.CellCreator
import com.renvadex.cell.PuiUtil
import com.renvadex.databinding.ColorBgTitleBinding
import com.renvadex.manager.HbComponentManager
import com.renvadex.tracker.ClickTracker
import com.renvadex.tracker.TrackingData
import com.renvadex.tracker.TrackingLog
import com.renvadex.util.AppLog
import java.util.Objects
import org.json.JSONObject

internal abstract class TitleBannerCell2 {

    companion object {
        val TAG = TitleBannerCell2::class.simpleName

        @JvmStatic
        fun createListCell(context: Context, data: JSONObject,
                           clickListener: CellCreator.CellClickListener): View {
            val binding = ColorBgTitleBinding.inflate(LayoutInflater.from(context))
            // Zeros fill the tag's index fields; updateListCell later overwrites position, and the
            // other fields stay 0.
            binding.root.tag = CellCreator.CellTag(Objects.requireNonNull(binding!!.root), data, 0, 0, 0, 0, 0)
            binding.root.setOnClickListener(::onClick)
            return binding.root
        }

        @JvmStatic
        fun updateListCell(context: Context?, data: JSONObject, view: View, position: Int) {
            val binding = ColorBgTitleBinding.bind(view)
            // This cast and the tag updates run before the try, so a missing tag sends an
            // exception to the caller instead of being logged.
            val cellTag = view.tag as CellCreator.CellTag
            cellTag.view = view
            cellTag.data = data
            cellTag.position = position

            try {
                val logData = data.optJSONObject("logData")
                val clickLog = TrackingData.factory.create(data, logData)
                clickLog.attachTo(view)

                PuiUtil.bindLayoutMargins(context, view, data)

                // title1 텍스트
                val subTitleText = data.optString("title1")
                val subTitleTextView = binding.secondTitle
                if (subTitleText.isNotBlank()) {
                    subTitleTextView.visibility = View.VISIBLE
                    subTitleTextView.text = subTitleText
                } else {
                    subTitleTextView.visibility = View.GONE
                }

                // extraText 텍스트
                val mainTitleText = data.optString("extraText")
                val mainTitleTextView = binding.firstTitle
                if (mainTitleText.isNotBlank()) {
                    mainTitleTextView.visibility = View.VISIBLE
                    mainTitleTextView.text = mainTitleText
                } else {
                    mainTitleTextView.visibility = View.GONE
                }

                // 배경색
                val colorString = data.optString("bgColor", "#49a3c7")
                try {
                    binding.mainLayout.setBackgroundColor(Color.parseColor(colorString))
                } catch (e: Exception) {
                    AppLog.e(e)
                    binding.mainLayout.setBackgroundColor(Color.parseColor("#49a3c7"))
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
                    // A blank linkUrl1 makes the tap do nothing at all, not even send a log, so
                    // cells without a link act as plain labels.
                    val linkUrl = data.optString("linkUrl1")
                    if (linkUrl.isNotBlank()) {
                        // The click log is built from the tag's current data at tap time, reading
                        // its logData key.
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
