/*
 * Shows a tappable search-category banner. updateListCell attaches tracking data, renders the link
 * text with an optional bold substring, sets the background, and, when linkUrl2 is present, writes
 * a synthesized "searchURL" back into the cell's JSON. The click handler installed by
 * createListCell reads the JSON from the layout's CellTag and opens searchURL, falling back to
 * linkUrl1. The tap therefore sees the synthesized URL only if the tag holds the same JSONObject
 * that updateListCell modified.
 */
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
import java.net.URLEncoder
import org.json.JSONObject

internal abstract class SearchCategoryStickyCell {
    companion object {
        private const val CELL_NAME = "CellPuiBannerContents_SearchCategory_Sticky"

        @JvmStatic
        @SuppressLint("InflateParams")
        fun createListCell(
            context: Context,
            obj: JSONObject,
            cellClickListener: CellCreator.CellClickListener
        ): View {
            val layout = LayoutInflater.from(context).inflate(LayoutIds.cell_pui_bannercontents_searchcategory, null, false)
            try {
                // The handler reads the tag from the inflated layout, so it always uses the data
                // attached at click time rather than at creation time.
                layout.setOnClickListener { view ->
                    onCategoryClick(
                        layout,
                        view
                    )
                }
            } catch (e: Exception) {
                AppLog.logException(CELL_NAME, e)
            }
            return layout
        }

        private fun onCategoryClick(layout: View, view: View) {
            try {
                // The click is tracked before the tag is checked, so it is reported even when no
                // data is attached; a tag of another type throws ClassCastException, and that
                // exception is logged.
                ClickTracker.trackClick(layout)
                val cellTag = layout.tag as CellCreator.CellTag?

                if (cellTag != null) {
                    val jsonObject = cellTag.data

                    // The fallback applies only when searchURL is absent; with both keys missing,
                    // an empty string is passed to openUrl.
                    val url = jsonObject.optString("searchURL", jsonObject.optString("linkUrl1"))
                    HbComponentManager.getInstance().openUrl(url)
                }
            } catch (e: Exception) {
                AppLog.logException(CELL_NAME, e)
            }
        }

        @JvmStatic
        fun updateListCell(context: Context, obj: JSONObject, view: View, position: Int) {
            try {
                TrackingData
                    .from(obj, obj.optJSONObject("logData"))
                    .attachTo(view)

                PuiUtil.bindLayoutMargins(context, view, obj)

                val linkText = obj.optString("linkText")
                val boldText = obj.optString("boldText")

                if (StringUtil.isNotEmpty(boldText)) {
                    val spannable = SpannableStringBuilder(linkText)

                    try {
                        // Only the first occurrence is bolded; for example, linkText "Search
                        // shoes" with boldText "shoes" gives index 7 and a span from 7 to 12,
                        // while a missing substring leaves the text plain.
                        val index = linkText.indexOf(boldText)

                        if (index > -1) {
                            spannable.setSpan(StyleSpan(Typeface.BOLD), index, index + boldText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                        }
                    } catch (e: Exception) {
                        AppLog.logException(CELL_NAME, e)
                    }

                    view.findViewById<TextView>(ViewIds.title1).text = spannable
                } else {
                    view.findViewById<TextView>(ViewIds.title1).text = linkText
                }

                val layout = view.findViewById<View>(ViewIds.layout)
                val bgColor = obj.optString("bgColor")
                // optString never returns null, so this effectively tests for "#"; a value that
                // fails to parse throws to the outer catch, which skips building the search link.
                // -0x1 is opaque white.
                if (bgColor != null && bgColor.contains("#")) {
                    layout.setBackgroundColor(Color.parseColor(bgColor))
                } else {
                    layout.setBackgroundColor(-0x1)
                }

                // Build the search popup link that the click handler opens
                if (StringUtil.isNotEmpty(obj.optString("linkUrl2"))) {
                    val searchJo = JSONObject()
                    searchJo.put("mode", obj.optString("searchPopupMode"))
                    searchJo.put("infoText", obj.optString("infoText"))
                    searchJo.put("url", obj.optString("linkUrl2"))
                    searchJo.put("page_id", obj.optString("searchPopupPageId"))
                    searchJo.put("keyword", obj.optString("searchKeyword"))
                    searchJo.put("searchAutoCompleteUrl", obj.optString("searchAutoCompleteUrl"))

                    obj.put("searchURL", "app://opensearch/" + URLEncoder.encode(searchJo.toString(), "utf-8"))
                }
            } catch (e: Exception) {
                AppLog.logException(CELL_NAME, e)
            }
        }
    }
}
