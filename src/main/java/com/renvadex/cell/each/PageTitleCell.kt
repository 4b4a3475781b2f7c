/*
 * Binds a page title cell. It hides the text and returns early when "title1" is empty; otherwise
 * it sets the title and colours the first occurrence of "boldText" when "boldColor" starts with
 * "#". Alignment comes from "titleAlign", and the text is made visible only as the last step, so
 * an early return or an exception leaves it hidden.
 */
package com.renvadex.cell.each

import android.content.Context
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import com.renvadex.cell.CellCreator
import com.renvadex.cell.PuiUtil
import com.renvadex.databinding.PageTitleBinding
import com.renvadex.util.AppLog
import com.renvadex.util.DisplayUtil
import org.json.JSONObject

abstract class PageTitleCell {
    companion object {
        @JvmStatic
        fun createListCell(context: Context, cellData: JSONObject, listener: CellCreator.CellClickListener?): View {
            val binding = PageTitleBinding.inflate(LayoutInflater.from(context), null, false)
            return binding.root
        }

        @JvmStatic
        fun updateListCell(context: Context, cellData: JSONObject, cellView: View, index: Int) {
            try {
                // Margins are applied before anything can return early, so even an empty title
                // keeps its spacing.
                PuiUtil.bindLayoutMargins(context, cellView, cellData)

                val binding = PageTitleBinding.bind(cellView)
                binding.text.visibility = View.GONE

                val titleText = cellData.optString("title1")
                if (titleText.isEmpty()) {
                    return
                }
                val highLight = cellData.optString("boldText")
                val highColor = cellData.optString("boldColor")
                if (highLight.isNotEmpty()) {
                    if (highColor.isNotEmpty() && highColor.startsWith("#")) {
                        var text = SpannableStringBuilder(titleText)
                        try {
                            // Only the first match is coloured. With the title "Best deals today"
                            // and boldText "deals", index is 5 and the span covers 5 to 10.
                            val index = titleText.indexOf(highLight)
                            if (index > -1) {
                                text.setSpan(
                                    ForegroundColorSpan(Color.parseColor(highColor)),
                                    index,
                                    index + highLight.length,
                                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                                )
                            }
                        } catch (e: Exception) {
                            // A malformed colour makes parseColor throw and lands here. The
                            // builder then holds no span, and its plain text is still shown on the
                            // next step.
                            AppLog.getLogger().logException("CellPuiPageTitleA", e)
                        }
                        binding.text.text = text
                    } else {
                        binding.text.text = titleText
                    }
                } else {
                    binding.text.text = titleText
                }

                // Any other value leaves gravity as it was, which on a reused view may be an
                // earlier cell's alignment.
                when (cellData.optString("titleAlign")) {
                    "left" -> binding.text.gravity = Gravity.LEFT
                    "center" -> binding.text.gravity = Gravity.CENTER
                    "right" -> binding.text.gravity = Gravity.RIGHT
                }
                DisplayUtil.setFontStyle(binding.text)
                binding.text.visibility = View.VISIBLE
            } catch (e: Exception) {
                AppLog.getLogger().logException("CellPuiPageTitleA", e)
            }
        }
    }
}
