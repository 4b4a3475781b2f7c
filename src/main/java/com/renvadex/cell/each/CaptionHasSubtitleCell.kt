/*
 * Builds and binds a list cell with a title, a subtitle and an optional right chevron, with both
 * texts wrapped to computed widths. createListCell inflates the layout and routes root clicks to
 * onCellClick. onCellClick reads the CellCreator.CellTag on the clicked view, sends a click, binds
 * tracking data and opens "linkUrl". updateListCell shows the chevron only when "linkUrl" is
 * non-empty and narrows the subtitle width to make room for it. The static companion methods
 * delegate to one shared helper.
 */
package com.renvadex.cell.each

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.renvadex.Mobile11stApplication
import com.renvadex.cell.CellCreator
import com.renvadex.cell.PuiUtil
import com.renvadex.databinding.PuiCapSubtitleBinding
import com.renvadex.global.util.ScreenInfo
import com.renvadex.manager.HbComponentManager
import com.renvadex.tracker.ClickTracker
import com.renvadex.tracker.TrackingData
import com.renvadex.util.AppLog
import com.renvadex.util.DisplayUtil
import org.json.JSONObject

abstract class CaptionHasSubtitleCell {
    class CaptionHasSubtitleHelper {
        @SuppressLint("InflateParams")
        fun createListCell(context: Context, jsonObject: JSONObject, cellClickListener: CellCreator.CellClickListener): View {
            val layoutInflater = LayoutInflater.from(context)
            val binding = PuiCapSubtitleBinding.inflate(layoutInflater)
            return binding.root.also {
                it.setOnClickListener { v: View -> onCellClick(v) }
            }
        }

        fun onCellClick(v: View) {
            try {
                // The tag is not set in this class. A missing or differently typed tag throws here
                // and is only logged, so the click does nothing.
                val cellTag = v.tag as CellCreator.CellTag
                cellTag.data?.let { jsonObject ->
                    ClickTracker.sendClick(v)

                    val logData = jsonObject.optJSONObject("logData")
                    TrackingData.factory.create(jsonObject, logData).bindTo(v)

                    // optString yields "" when "linkUrl" is absent, and that value is passed on as
                    // is.
                    HbComponentManager.getInstance().openAppLink(jsonObject.optString("linkUrl"))
                }
            } catch (e: Exception) {
                AppLog.logException(e)
            }
        }

        fun updateListCell(context: Context, jsonObject: JSONObject, rootView: View, position: Int) {
            try {
                PuiUtil.bindLayoutMargins(context, rootView, jsonObject)
                val binding = PuiCapSubtitleBinding.bind(rootView)

                TrackingData.factory.create(jsonObject, jsonObject.optJSONObject("logData")).bindTo(rootView)

                binding.title.text = jsonObject.optString("title")
                binding.subTitle.text = jsonObject.optString("subTitle")

                val linkUrl = jsonObject.optString("linkUrl")
                val hasLink = linkUrl.isNotEmpty()

                binding.rightChevron.visibility = if (hasLink) View.VISIBLE else View.GONE

                val screenWidth = ScreenInfo.shared().widthPx
                // The title width is the full screen width minus the content side padding,
                // recomputed on every bind.
                val titleMaxWidth = screenWidth - Mobile11stApplication.contentSidePadding

                DisplayUtil.apply {
                    wrapTextLines(binding.title, titleMaxWidth)

                    // With a link, dp12 less is given so the subtitle clears the chevron: a 984 px
                    // title width becomes 984 − dp12 px for the subtitle, and stays 984 px without
                    // a link.
                    val subTitleMaxWidth = if (hasLink) titleMaxWidth - Mobile11stApplication.dp12 else titleMaxWidth
                    wrapTextLines(binding.subTitle, subTitleMaxWidth, true)
                }
            } catch (e: Exception) {
                AppLog.logError("CellPuiCaptionHasSubtitle", e)
            }
        }
    }

    companion object {
        private val helper = CaptionHasSubtitleHelper()

        @JvmStatic
        @SuppressLint("InflateParams")
        fun createListCell(context: Context, jsonObject: JSONObject, cellClickListener: CellCreator.CellClickListener): View {
            return helper.createListCell(context, jsonObject, cellClickListener)
        }

        @JvmStatic
        fun updateListCell(context: Context, jsonObject: JSONObject, rootView: View, position: Int) {
            helper.updateListCell(context, jsonObject, rootView, position)
        }
    }
}
