/*
 * Shows a refresh button whose title is cut to fit the available width, with an optional
 * highlighted part, and reloads its block when tapped. updateListCell attaches tracking data to
 * the root, truncates the title to the available width and trims the highlight to match.
 * onFlatButtonClick passes the tag's grid option and data to PuiUtil.loadAjaxBlockSimple.
 */
package com.renvadex.cell.each

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.renvadex.Mobile11stApplication
import com.renvadex.cell.CellCreator
import com.renvadex.cell.PuiUtil
import com.renvadex.databinding.RoundButtonRefreshBinding
import com.renvadex.global.util.ScreenInfo
import com.renvadex.tracker.ClickTracker
import com.renvadex.tracker.TrackingData
import com.renvadex.util.AppLog
import com.renvadex.util.SpannableTextManager
import com.renvadex.util.StringUtil
import org.json.JSONObject

/**
 * 리프레쉬버튼
 */
abstract class FlatButtonRefreshCell {
    companion object {
        private fun onFlatButtonClick(view: View) {
            try {
                ClickTracker.trackClick(view)
                // Expects the root's tag to be a CellTag; any other tag throws here, and the click
                // is only logged.
                val tag = view.tag as CellCreator.CellTag
                PuiUtil.loadAjaxBlockSimple(tag.gridOption, view, tag.data, false, false)
            } catch (e: Exception) {
                AppLog.logger.logException("CellPuiFlatButton_Refresh", e)
            }
        }

        @SuppressLint("InflateParams")
        @JvmStatic
        fun createListCell(
            context: Context,
            data: JSONObject,
            cellClickListener: CellCreator.CellClickListener
        ): View {
            val binding = RoundButtonRefreshBinding.inflate(LayoutInflater.from(context))
            binding.root.setOnClickListener { onFlatButtonClick(it) }
            return binding.root
        }

        @JvmStatic
        fun updateListCell(context: Context, data: JSONObject, root: View, headerIndex: Int) {
            try {
                PuiUtil.bindLayoutMargins(context, root, data)
                val binding = RoundButtonRefreshBinding.bind(root)

                TrackingData.factory.create(data, data.optJSONObject("logData")).attachTo(root)

                val title = data.optString("title1")
                var tmpTitle: CharSequence = title
                var highlightText = data.optString("highlightText")
                // hStart is -1 when the highlight is not in the title, which skips the trimming
                // below.
                val hStart = tmpTitle.indexOf(highlightText)
                val hEnd = hStart + highlightText.length

                // The available width is the screen width minus dp96.
                val d = ScreenInfo.shared().widthPx - Mobile11stApplication.dp96

                // 제목이 가용 폭을 벗어나면 제목을 자르고, 강조 텍스트도 잘린 길이에 맞춘다.
                binding.title.paint.breakText(title, true, d.toFloat(), null).let {
                    // For example, with the title "Refresh recommendations now" and the highlight
                    // "recommendations" (hStart 8, hEnd 23), a fit of 15 characters keeps
                    // "recomme". A fit below 8 drops the highlight, and a fit of 23 or more keeps
                    // it whole.
                    if (it < title.length) {
                        tmpTitle = title.substring(0, it)
                        if (hStart >= 0) {
                            if (it < hStart) {
                                highlightText = ""
                            } else if (it < hEnd) {
                                highlightText = highlightText.substring(0, it - hStart)
                            }
                        }
                    }
                }

                // The colour span is applied only when some highlight text remains, using
                // highlightColor or its default.
                binding.title.text = if (StringUtil.isNotEmpty(highlightText)) {
                    val colorCode = data.optString("highlightColor", "#0B83E6")
                    SpannableTextManager.applyColorSpanByHex(tmpTitle, highlightText, colorCode)
                } else {
                    tmpTitle
                }
            } catch (e: Exception) {
                AppLog.logger.logException("CellPuiFlatButton_Refresh", e)
            }
        }
    }
}
