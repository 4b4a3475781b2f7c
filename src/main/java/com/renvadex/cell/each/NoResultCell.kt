/*
 * Binds a "no search result" cell: the searched keyword in red followed by a message, an optional
 * image and a description line. createListCell only inflates the layout, and updateListCell finds
 * each view by id and fills it on every bind. Any error is logged and leaves the rest of the cell
 * as it was.
 */
package com.renvadex.cell.each

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.renvadex.DrawableIds
import com.renvadex.LayoutIds
import com.renvadex.ViewIds
import com.renvadex.cell.CellCreator
import com.renvadex.cell.PuiUtil
import com.renvadex.data.DataManager
import com.renvadex.tracker.TrackingData
import com.renvadex.util.AppLog
import com.renvadex.util.StringUtil
import com.renvadex.view.GlideImageView
import org.json.JSONObject

abstract class NoResultCell {

    companion object {
        const val cellName: String = "CellPuiContentsNoResult"

        @JvmStatic
        @SuppressLint("InflateParams")
        fun createListCell(context: Context, json: JSONObject, clickListener: CellCreator.CellClickListener): View {
            return LayoutInflater.from(context).inflate(LayoutIds.cell_pui_countents_no_result, null, false)
        }

        @JvmStatic
        fun updateListCell(context: Context, json: JSONObject, view: View, position: Int) {
            try {
                TrackingData.create(json, json.optJSONObject("logData")).attachTo(view)
                PuiUtil.bindLayoutMargins(context, view, json)

                val keyword: String = json.optString("title1")
                var text1: String
                // Keywords longer than 30 characters are cut to 30 plus "...", and shorter ones
                // get a trailing space; a 35-character keyword becomes 33 characters, while
                // "shoes" becomes "shoes " (6 characters).
                text1 = if (keyword.length > 30) {
                    "${keyword.substring(0, 30)}..."
                } else {
                    "$keyword "
                }
                val spannable = SpannableString("$text1${json.optString("title2")}")
                // Only the keyword part, 0 until text1.length, is red, so for "shoes " characters
                // 0 to 5 are colored and title2 that follows keeps the default color.
                spannable.setSpan(ForegroundColorSpan(Color.RED), 0, text1.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                view.findViewById<TextView>(ViewIds.text_no_result_keyword).text = spannable

                val noResultImage = view.findViewById<GlideImageView>(ViewIds.img_no_result)
                // With no imageUrl1 the image view is removed from the layout with GONE; otherwise
                // a default drawable is set first, then the resolved URL is loaded.
                if (StringUtil.isNotEmpty(json.optString("imageUrl1"))) {
                    noResultImage.setDefaultImageResId(DrawableIds.thum_default)
                    noResultImage.setImageUrl(DataManager.getInstance().resolveImageUrl(json.optString("imageUrl1")))
                    noResultImage.visibility = View.VISIBLE
                } else {
                    noResultImage.visibility = View.GONE
                }

                view.findViewById<TextView>(ViewIds.text_no_result_description).text = json.optString("subText")
            } catch (e: Exception) {
                AppLog.logError(cellName, e)
            }
        }
    }
}
