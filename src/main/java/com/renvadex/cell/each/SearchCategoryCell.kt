package com.renvadex.cell.each

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.renvadex.LayoutIds
import com.renvadex.ViewIds
import com.renvadex.cell.CellCreator
import com.renvadex.cell.PuiUtil
import com.renvadex.manager.HbComponentManager
import com.renvadex.tracker.ClickTracker
import com.renvadex.tracker.TrackingData
import com.renvadex.util.AppLog
import com.renvadex.util.StringUtil
import org.json.JSONObject
import java.net.URLEncoder

abstract class SearchCategoryCell {
    companion object {
        private val helper = SearchCategoryCellHelper()

        @SuppressLint("InflateParams")
        @JvmStatic
        fun createListCell(context: Context, jsonObject: JSONObject, listener: CellCreator.CellClickListener): View {
            return helper.createListCell(context, jsonObject, listener)
        }

        @JvmStatic
        fun updateListCell(context: Context, jsonObject: JSONObject, cellView: View, position: Int) {
            helper.updateListCell(context, jsonObject, cellView, position)
        }
    }

    class SearchCategoryCellHelper {
        fun onSearchClick(rootLayout: View, v: View) {
            try {
                ClickTracker.trackClick(rootLayout)
                // The tag is read on each tap rather than captured, so the URL follows the latest
                // tag data. A tag of another type throws here and is logged, after the click has
                // already been tracked.
                val cellTag: CellCreator.CellTag? = rootLayout.tag as CellCreator.CellTag?
                if (cellTag != null) {
                    val data = cellTag.data
                    // searchURL wins when present; linkUrl1 is only the default, used when
                    // searchURL is missing.
                    val searchURL = data.optString("searchURL", data.optString("linkUrl1"))
                    HbComponentManager.getInstance().openUrl(searchURL)
                }
            } catch (e: java.lang.Exception) {
                AppLog.logger.error("CellPuiBannerContents_SearchCategory", e)
            }
        }

        @SuppressLint("InflateParams")
        fun createListCell(context: Context, jsonObject: JSONObject, cellClickListener: CellCreator.CellClickListener): View {
            val rootView = LayoutInflater.from(context).inflate(LayoutIds.cell_pui_bannercontents_searchcategory, null, false)
            try {
                // The listener is set once at creation; the URL it opens comes from the tag at tap
                // time.
                rootView.setOnClickListener { onSearchClick(rootView, it); }
            } catch (e: java.lang.Exception) {
                AppLog.logger.error("CellPuiBannerContents_SearchCategory", e)
            }
            return rootView
        }

        fun updateListCell(context: Context, jsonObject: JSONObject, cellView: View, position: Int) {
            try {
                // Tracking data is built from the whole cell JSON plus its logData object, and
                // attached to the cell view.
                val trackingData = TrackingData.factory.create(jsonObject, jsonObject.optJSONObject("logData"))
                trackingData.attachTo(cellView)

                PuiUtil.bindLayoutMargins(context, cellView, jsonObject)

                val linkText: String = jsonObject.optString("linkText")
                val boldText: String = jsonObject.optString("boldText")

                // Only the first case-sensitive occurrence is bolded. For example, linkText
                // "Search shoes in Shoes" with boldText "Shoes" bolds indices 16 to 21. If
                // boldText does not occur, the text shows unstyled.
                if (StringUtil.isNotEmpty(boldText)) {
                    val spannableString: SpannableStringBuilder = SpannableStringBuilder(linkText)
                    try {
                        val startIndex = linkText.indexOf(boldText, 0, false)
                        if (startIndex > -1) {
                            val boldSpan = StyleSpan(Typeface.BOLD)
                            spannableString.setSpan(boldSpan, startIndex, startIndex + boldText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                        }
                    } catch (e: java.lang.Exception) {
                        AppLog.logger.error("CellPuiBannerContents_SearchCategory", e)
                    }
                    cellView.findViewById<TextView>(ViewIds.title1).setText(spannableString)
                } else {
                    cellView.findViewById<TextView>(ViewIds.title1).setText(linkText)
                }

                val rootLayout: View = cellView.findViewById(ViewIds.layout)
                val bgColor: String? = jsonObject.optString("bgColor")
                // optString never returns null, so only the "#" check matters. A value such as
                // "#zz" still fails in parseColor, and the outer catch then skips the searchURL
                // step below.
                if (bgColor != null && bgColor.contains("#")) {
                    rootLayout.setBackgroundColor(Color.parseColor(bgColor))
                } else {
                    rootLayout.setBackgroundColor(Color.WHITE)
                }

                if (StringUtil.isNotEmpty(jsonObject.optString("linkUrl2"))) {
                    val data = JSONObject()
                    data.put("mode", jsonObject.optString("searchPopupMode"))
                    data.put("infoText", jsonObject.optString("infoText"))
                    data.put("url", jsonObject.optString("linkUrl2"))
                    data.put("page_id", jsonObject.optString("searchPopupPageId"))
                    data.put("keyword", jsonObject.optString("searchKeyword"))
                    data.put("searchAutoCompleteUrl", jsonObject.optString("searchAutoCompleteUrl"))
                    val encodedUrl: String = URLEncoder.encode(data.toString(), "utf-8")
                    jsonObject.put("searchURL", "app://opensearch/" + encodedUrl)
                }
            } catch (e: java.lang.Exception) {
                AppLog.logger.error("CellPuiBannerContents_SearchCategory", e)
            }
        }
    }
}
