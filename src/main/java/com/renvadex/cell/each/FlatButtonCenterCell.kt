/*
 * Renders a centered flat-button cell. The title can carry one colored substring, the background
 * color falls back to a default, and an optional bottom bar takes its height in dp from the data.
 * createListCell only wires the click. updateListCell does all binding inside one try, so an early
 * failure skips every later step. A click opens linkUrl1 from the root's tag, but only when that
 * tag is a CellTag.
 */
package com.renvadex.cell.each

import android.content.Context
import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.renvadex.cell.CellCreator
import com.renvadex.cell.PuiUtil
import com.renvadex.databinding.FlatButtonCenterBinding
import com.renvadex.manager.HbComponentManager
import com.renvadex.tracker.ClickTracker
import com.renvadex.util.AppLog
import org.json.JSONObject

abstract class FlatButtonCenterCell {

    companion object {

        @JvmStatic
        fun createListCell(context: Context, data: JSONObject, exItem: CellCreator.CellClickListener?):View{
            val binding = FlatButtonCenterBinding.inflate(LayoutInflater.from(context), null, false)
            // onClick reads the view's tag at click time, so it uses whatever tag is on the root
            // when tapped, not at creation.
            binding.root.setOnClickListener { v: View -> onClick(v) }
            return binding.root
        }

        @JvmStatic
        fun updateListCell(context: Context, data: JSONObject, view: View, position: Int){
            try {
                PuiUtil.bindLayoutMargins(context, view, data)
                val binding = FlatButtonCenterBinding.bind(view)

                val title = data.optString("title1")
                val highlightText = data.optString("highlightText")
                val highlightColor = data.optString("highlightColor")
                // The highlight is only applied when title, highlightText and highlightColor are
                // all non-empty and the color starts with '#'. Otherwise the plain title is shown.
                if ((title.isNotEmpty()) && (highlightText.isNotEmpty()) && (highlightColor.isNotEmpty()) && highlightColor.startsWith("#")) {
                    val spannableTitle = SpannableStringBuilder(title)
                    try {
                        // Only the first occurrence is colored. Example: title "Free shipping
                        // today" with highlightText "today" gives start 14 and a span over 14 to
                        // 19.
                        val start = title.indexOf(highlightText, 0)
                        if (start > -1) {
                            // Color.parseColor throws IllegalArgumentException for an unparseable
                            // value. The inner catch then logs it, and the title is still shown
                            // without the span.
                            val primaryColor = Color.parseColor(highlightColor)
                            spannableTitle.setSpan(ForegroundColorSpan(primaryColor), start, start + highlightText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                        }
                    } catch (e: Exception) {
                        AppLog.logger.printError("CellPuiFlatButtonCenter", e)
                    }

                    binding.text.text = spannableTitle
                } else binding.text.text = title

                // bgColor
                var bgColor = data.optString("bgColor")
                // An empty bgColor falls back to "#fafafa".
                if (bgColor.isNullOrEmpty()) bgColor = "#fafafa"

                // A bgColor that cannot be parsed throws here. The outer catch then skips the
                // whole bottom-bar step.
                binding.rootLayout.setBackgroundColor(Color.parseColor(bgColor))

                // bottomBar
                val bottomBarHeight = data.optInt("bottomBarHeight") // 단위 : dp
                // optInt returns 0 when the key is missing, so with no bottomBarHeight the bar is
                // hidden.
                if (bottomBarHeight > 0) {
                    var bottomBarColor = data.optString("bottomBarColor")
                    // If the color is empty or lacks '#', the bar keeps whatever background it
                    // already had. If parsing fails, "#eeeeee" is used instead.
                    if (bottomBarColor.isNotEmpty() && bottomBarColor.startsWith("#")) {
                        try {
                            binding.bottombar.setBackgroundColor(Color.parseColor(bottomBarColor))
                        } catch (e: Exception) {

                            binding.bottombar.setBackgroundColor(Color.parseColor("#eeeeee"))
                        }

                    }
                    // These fresh LayoutParams carry only width and the dp-converted height, so
                    // any margins the bar had are replaced by zero.
                    binding.bottombar.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, PuiUtil.dpToPx(bottomBarHeight))
                    binding.bottombar.visibility = View.VISIBLE
                } else binding.bottombar.visibility = View.GONE

            } catch (e: Exception) {
                AppLog.logger.printError("CellPuiFlatButtonCenter", e)
            }
        }

        fun onClick(v: View) {
            try {
                // Tracking runs before the tag check, so a click is tracked even when no link is
                // opened.
                ClickTracker.trackViewClick(v)
                val tag = v.tag
                val cellTag: CellCreator.CellTag = (if (tag is CellCreator.CellTag) tag else return)
                val link = cellTag.data.optString("linkUrl1")
                HbComponentManager.getInstance().openAppLink(link)
            } catch (e: Exception) {
                AppLog.logger.printStackTrace(e)
            }
        }
    }
}
