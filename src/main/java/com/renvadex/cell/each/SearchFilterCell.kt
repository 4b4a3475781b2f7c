/*
 * Binds a search result toolbar that shows a title, a result count with its unit, a sort button
 * and a view-mode toggle icon. createListCell inflates the layout once and attaches the click
 * listeners. updateListCell runs on every bind, refreshes the texts and stores the shared CellTag
 * (view, data, position) on both the sort touch area and the toggle icon. The click handlers read
 * that tag rather than their captured arguments, so the toggle acts on the most recently bound
 * data. Both handlers send a click tracking log and open an app link, but the toggle does nothing
 * while any "checkBoxes" entry is selected.
 */
package com.renvadex.cell.each

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.renvadex.R
import com.renvadex.cell.CellCreator
import com.renvadex.manager.HbComponentManager
import com.renvadex.tracker.ClickTracker
import com.renvadex.tracker.Log20BodyField
import com.renvadex.tracker.TrackingLog
import com.renvadex.util.AppLog
import org.json.JSONObject

internal abstract class SearchFilterCell {

    companion object {
        private val TAG2 = SearchFilterCell::class.java.simpleName

        @JvmStatic
        @SuppressLint("InflateParams")
        fun createListCell(
            context: Context,
            data: JSONObject,
            clickListener: CellCreator.CellClickListener
        ): View {
            val view =
                LayoutInflater.from(context).inflate(R.layout.cell_search_q_filter, null, false)
            // Both listeners are set once, at inflation. updateListCell must run before a tap,
            // because onViewToggle casts the toggle's tag to CellTag and otherwise ends in its
            // catch block.
            view.findViewById<View>(R.id.select1Touch).setOnClickListener { v: View -> onSortClick(v) }
            view.findViewById<View>(R.id.select2)
                .setOnClickListener { v: View -> onViewToggle(data, v) }
            return view
        }

        @JvmStatic
        fun updateListCell(
            context: Context,
            data: JSONObject,
            view: View,
            position: Int
        ) {
            // The caller must already have placed a CellCreator.CellTag on the root view, or this
            // cast throws. Its fields are overwritten here so that a reused view points at the
            // current data and position.
            val cellTag =
                view.tag as CellCreator.CellTag
            cellTag.view = view
            cellTag.data = data
            cellTag.position = position
            view.findViewById<TextView>(R.id.title).text = data.optString("title")
            // Missing fields fall back to "0" for the count and "개" for the unit.
            val scntText = data.optString("countText", "0")
            view.findViewById<TextView>(R.id.countText).text = scntText
            view.findViewById<TextView>(R.id.unitTxt).text = data.optString("unitTxt", "개")
            view.findViewById<View>(R.id.select1Touch).tag = cellTag
            val sortItem = data.optJSONObject("sortItems")
            // Without "sortItems", the sort label keeps its earlier text. When present, the
            // content description is the sort text with " 버튼" appended.
            if (null != sortItem) {
                val select1Text = view.findViewById<TextView>(R.id.select1Text)
                select1Text.text = sortItem.optString("text")
                select1Text.contentDescription = sortItem.optString("text") + " 버튼"
            }
            var viewItems: JSONObject?

            val ivViewToggle = view.findViewById<ImageView?>(R.id.select2)

            viewItems = data.optJSONObject("viewItems")
            if (null != ivViewToggle) {
                ivViewToggle.tag = cellTag
                ivViewToggle.visibility = View.VISIBLE
                // With no "viewItems" the toggle is hidden; with them it is shown, and its icon is
                // picked below.
                if (null != viewItems) {
                    // any selected checkbox means a filter is applied
                    val iSelect = data.optJSONArray("checkBoxes")
                    var isFilterOn = false
                    var j = 0
                    // has() is checked before the array is read. One entry whose "selectedYN" is
                    // "Y" is enough to set the flag.
                    while (data.has("checkBoxes") && j < iSelect.length()) {
                        if ("Y" == iSelect.optJSONObject(j).optString("selectedYN")) isFilterOn = true
                        j++
                    }
                    // An applied filter takes precedence over the view type and shows the off
                    // icon. Otherwise "슬라이드형", "리스트형", and either "이미지형" or "다이나믹형" each pick an
                    // icon; any other text leaves the previous image in place.
                    if( isFilterOn ) {
                        ivViewToggle.setImageResource(R.drawable.ic_view_list_off)
                    } else if("슬라이드형" == viewItems.optString("text")  ) {
                        ivViewToggle.setImageResource(R.drawable.ic_view__gallery_b) }
                    else if ("리스트형" == viewItems.optString("text")) {
                        ivViewToggle.setImageResource(R.drawable.filter_combined)
                    } else if ("이미지형" == viewItems.optString("text") || "다이나믹형" == viewItems.optString("text")) {
                        ivViewToggle.setImageResource(R.drawable.filter_gallery)
                    }
                    ivViewToggle.contentDescription = viewItems.optString("text")
                }
                else ivViewToggle.visibility = View.GONE
            }
        }

        private fun onViewToggle(data: JSONObject, v: View) {
            try {
                var filtered = false
                // The same filter check as in updateListCell is repeated on the tag's data, so
                // while a filter is applied the toggle does nothing at all, not even tracking.
                val tagData = (v.tag as CellCreator.CellTag).data
                val iSelect = tagData.optJSONArray("checkBoxes")
                var j = 0
                while (tagData.has("checkBoxes") && j < iSelect.length()) {
                    if ("Y" == iSelect.optJSONObject(j).optString("selectedYN")) filtered = true
                    j++
                }
                if( filtered ) return
                val cellTag =
                    v.tag as CellCreator.CellTag
                // A missing "viewItems" makes the call on it throw, and the catch below logs that.
                val viewItems = cellTag.data.optJSONObject("viewItems")
                val linkUrl = viewItems.optString("url")

                var name = viewItems.optString("text")
                // The tracked button name maps "이미지형" to "grid" and "리스트형" to "list"; any other
                // text is sent unchanged.
                if("이미지형" == name) name = "grid" else if ("리스트형" == name ) name = "list"

                ClickTracker.track(v,
                        TrackingLog("click.toolbar.view",
                                Log20BodyField.BTN_NAME, name
                        )
                )

                if (!linkUrl.isNullOrBlank()) {
                    HbComponentManager.getInstance().openAppLink(linkUrl + "KEEP_LIST_POSITION/nopush")
                }
            } catch (e: Exception) {
                AppLog.logException(TAG2, e)
            }
        }

        private fun onSortClick(v: View) {
            // Tracking runs outside the try, so the click is logged even when opening the fixed
            // sort menu link fails.
            ClickTracker.track(
                v,
                TrackingLog("click.toolbar.sort")
            )
            try {
                HbComponentManager.getInstance().openAppLink("app://opensearchmenuV4/sort")
            } catch (e: Exception) {
                AppLog.logException(TAG2, e)
            }
        }
    }
}
