/*
 * Shows a one-image line banner whose background colour and click target come from the cell JSON.
 * createListCell inflates the view and routes clicks to handleClick. updateListCell fills the
 * image, the description and the colour each time the view is reused. At click time, handleClick
 * reads the data back from the view's CellCreator.CellTag to choose which link to open.
 */
package com.renvadex.cell.each

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import com.renvadex.LayoutIds
import com.renvadex.ViewIds
import com.renvadex.cell.CellCreator
import com.renvadex.cell.PuiUtil
import com.renvadex.manager.HbComponentManager
import com.renvadex.tracker.ClickTracker
import com.renvadex.tracker.TrackingData
import com.renvadex.util.AppLog
import com.renvadex.util.StringUtil
import com.renvadex.view.GlideImageView
import org.json.JSONObject
import java.net.URLEncoder

abstract class LineBannerCell {
    companion object {
        /**
         * Log tag shared by the create and update error paths.
         */
        private val lineBannerName = "CellPuiLineBanner_h80"

        @JvmStatic
        fun createListCell(context: Context, json: JSONObject, clickListener: CellCreator.CellClickListener): View {
            val view = LayoutInflater.from(context).inflate(LayoutIds.cell_pui_linebanner_h80, null)
            try {
                view.setOnClickListener { handleClick(it) }
            } catch (e: Exception) {
                AppLog.logException(lineBannerName, e)
            }
            return view
        }

        @JvmStatic
        fun updateListCell(context: Context, json: JSONObject, view: View, position: Int) {
            try {
                TrackingData.ofJson(json, json.optJSONObject("logData")).attachTo(view)

                PuiUtil.bindLayoutMargins(context, view, json)
                view.findViewById<GlideImageView>(ViewIds.img).apply {
                    setImageUrl(json.optString("imageUrl1"))
                    contentDescription = json.optString("title1")
                }

                //Bgcolor 대응
                var backgroundColor = json.optString("bgColor")
                // When bgColor is empty or missing, title2 is read as the colour instead.
                if (TextUtils.isEmpty(backgroundColor)) { // bgColor 가 없으면 title2 사용
                    backgroundColor = json.optString("title2")
                }
                // Only a string containing "#", such as "#F5F5F5", is parsed; anything else,
                // including an empty string, gives white. A "#" string that Color.parseColor
                // rejects throws, and the catch below logs it, leaving the background as it was.
                if (backgroundColor.contains("#")) {
                    view.findViewById<View>(ViewIds.layout).setBackgroundColor(Color.parseColor(backgroundColor))
                } else {
                    view.findViewById<View>(ViewIds.layout).setBackgroundColor(Color.WHITE)
                }
            } catch (e: Exception) {
                AppLog.logException(lineBannerName, e)
            }
        }

        private fun handleClick(view: View) {
            try {
                // This runs before the tag is read, so it happens even when the later cast or link
                // call throws.
                ClickTracker.attach(view)
                val tag = view.tag as CellCreator.CellTag
                val json = tag.data
                if (json.has("linkUrl2") && json.optString("linkUrl2").startsWith("app://")) {
                    HbComponentManager.getInstance().openAppLink(json.optString("linkUrl2"))
                } else {
                    if (json.has("totPrdNo") && StringUtil.isNotEmpty(json.optString("totPrdNo"))) {
                        // The product number is URL-encoded as EUC-KR and sent as the query for
                        // linkUrl1. Example: totPrdNo "123" becomes "totPrdNo=123".
                        val queryString = "totPrdNo" + "=" + URLEncoder.encode(json.optString("totPrdNo"), "euc-kr")
                        HbComponentManager.getInstance().openUrlWithAbTest(json.optString("linkUrl1"), null, queryString);
                    } else {
                        HbComponentManager.getInstance().openAppLink(json.optString("linkUrl1"))
                    }
                }
            } catch (e: Exception) {
                AppLog.logError(e)
            }
        }
    }
}
