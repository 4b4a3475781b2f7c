/*
 * Shows the currently selected search filters as a row of removable chips, plus a button that
 * resets all filters. createListCell inflates the layout, wires the reset button and sets a
 * CellCreator.CellTag; updateListCell depends on that tag and rebuilds the chips from "items".
 * renderSelectedFilters turns the selected-filter data into the "items"/"initUrl" shape and runs
 * both steps to show the cell outside a list. A chip click opens that chip's apiUrl (for category
 * chips, merged with the current dispCtgrNo) through onFilterRemoveClick, and the reset button
 * goes through onInitFilterClick.
 */
package com.renvadex.cell.each

import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.renvadex.R
import com.renvadex.cell.CellCreator
import com.renvadex.cell.CellUtil
import com.renvadex.cell.PuiUtil
import com.renvadex.manager.HbComponentManager
import com.renvadex.openmenu.RightSearchMenu
import com.renvadex.subfragment.search.SearchFragment
import com.renvadex.tracker.ClickTracker
import com.renvadex.tracker.Log20BodyField
import com.renvadex.tracker.TrackingLog
import com.renvadex.util.AppLog
import org.json.JSONObject
import java.net.URLDecoder
import java.net.URLEncoder

abstract class SearchSelectedQFilterCell {

    companion object factory {

        @SuppressLint("InflateParams")
        @JvmStatic
        fun createListCell(context: Context?, obj: JSONObject, clickListener: CellCreator.CellClickListener?): View {
            var view = LayoutInflater.from(context).inflate(R.layout.cell_search_selected_q_filter, null, false)
            try {
                // The reset handler captures the obj given at creation, so its initUrl comes from
                // this object, not from later binds.
                view.findViewById<View>(R.id.filter_init).setOnClickListener { onInitFilterClick(obj, it) }
                // updateListCell casts view.tag to CellTag, so any view passed to it must come
                // from createListCell.
                view.tag = CellCreator.CellTag(view, obj, 0, 0, 0, 0, 0)
            } catch (e: Exception) {
                AppLog.e("CellSearchSelectedQFilter", e)
            }
            return view
        }

        @JvmStatic
        @SuppressLint("InflateParams")
        fun updateListCell(context: Context?, obj: JSONObject, view: View, position: Int) { try {
            var localView:View?
            var cellTag = view.tag as CellCreator.CellTag
            cellTag.view = view
            cellTag.data = obj
            cellTag.position = position
            // The container is cleared first, so a recycled cell does not keep the chips of an
            // earlier bind.
            var container = view.findViewById<LinearLayout>(R.id.container)
            container.removeAllViews()
            var items = obj.optJSONArray("items")

            // At most 50 chips are built: an 80-entry array gives 50, and a missing array gives 0.
            var itemSize = items?.length()?.coerceAtMost(50) ?: 0 // 최대 50개

            for (i in 0 until itemSize) {
                try {
                    var data = items?.optJSONObject(i)
                    data?.let {
                        localView = LayoutInflater.from(context).inflate(R.layout.cell_search_selected_q_filter_item, null) as LinearLayout
                        val extraString = it.optString("extraText")
                        var title = it.optString("title")
                        // With extraText "A" and title "B" the chip reads "A-B"; a blank extraText
                        // leaves just the title.
                        if(extraString.isBlank()) title = it.optString("title") else title = "${extraString}-$title"

                        var text = localView!!.findViewById<TextView>(R.id.title)
                        text.let { txtVal ->
                            txtVal.text = title
                        }
                        // onFilterRemoveClick reads this chip's JSON from the tag, and the whole
                        // cell's obj is passed along for initUrl.
                        localView!!.tag = it
                        localView!!.setOnClickListener { view ->
                            onFilterRemoveClick(obj, view)
                        }

                        container.addView(localView)
                    }
                } catch (e: Exception) {
                    AppLog.e("CellSearchSelectedQFilter", e)
                }
            }

            // itemSize counts array slots, so the spacer is added even if every slot was
            // non-object and no chip was built.
            if(itemSize > 0) {
                // 목록 끝에 빈 여백 뷰를 붙인다.
                localView = View(context)
                var layoutParams = LinearLayout.LayoutParams(PuiUtil.dpToPx(32), LinearLayout.LayoutParams.MATCH_PARENT)
                localView!!.layoutParams = layoutParams
                container.addView(localView)
            }
        } catch (e: Exception) {
            AppLog.e("CellSearchSelectedQFilter", e)
        } }

        fun renderSelectedFilters(context: Context, selectedFilterContainer: ViewGroup, storedSelectedFilterItems: ArrayList<Any?>, selectedQFilterCellData: JSONObject) {
            selectedFilterContainer.removeAllViews()
            try {
                // "N" is matched case-insensitively; it empties the stored selection and leaves
                // the container with no views.
                if ("N".equals(selectedQFilterCellData.optString("selectFilterYn"), ignoreCase = true)) {
                    storedSelectedFilterItems.clear()
                } else {
                    selectedFilterContainer.removeAllViews()
                    // The stored items are passed as a list of strings, and only the array
                    // returned by filterList is rendered.
                    val filterList = CellUtil.filterList(selectedQFilterCellData.optJSONArray("selectedFilters"), storedSelectedFilterItems as MutableList<String>)
                    if(filterList != null && filterList.length() > 0) {
                        for (i in 0 until filterList.length()) {
                            var item = filterList.optJSONObject(i)
                            item.run {
                                // The name and url fields are copied to title and apiUrl, the keys
                                // that updateListCell and onFilterRemoveClick read; name itself is
                                // kept for the click log.
                                put("title", optString("name"))
                                put("apiUrl", optString("url"))
                            }
                        }

                        var wrapper = JSONObject()
                        wrapper.put("items", filterList)
                        // resetUrl becomes initUrl, which onInitFilterClick uses for the reset
                        // button.
                        wrapper.put("initUrl", selectedQFilterCellData.optString("resetUrl"))

                        // createListCell must run before updateListCell so that the CellTag
                        // exists.
                        var cellView = createListCell(context, wrapper, null)
                        cellView.setPadding(0, 0, 0, 0)
                        updateListCell(context, wrapper, cellView, 0)
                        selectedFilterContainer.addView(cellView)
                    }
                }
            } catch (e: Exception) {
                AppLog.e(e)
            }
        }

        /**
         * 필터 초기화: initUrl이 있으면 그 주소로, 없으면 RightSearchMenu의 초기화 URL로 이동한다.
         */
        private fun onInitFilterClick(obj: JSONObject, view: View) = try {
            // The click log is sent before any menu clearing or navigation.
            ClickTracker.sendClickLog(view, TrackingLog("click.filter_remove.all"))

            // The current history fragment is cast to SearchFragment only while search is shown,
            // so that the side menu's data is cleared before reloading.
            if (HbComponentManager.getInstance().isSearchShown) {
                val currentHistoryItem = HbComponentManager.getInstance().currentHistoryItem
                (currentHistoryItem.fragment as SearchFragment).getSearchMenu()?.clearMenuData()
            }

            val apiUrl = obj.optString("initUrl")

            // The fallback resets with an empty key before reading getResetUrl. It then
            // URL-encodes the reset URL as UTF-8 and appends it to the scheme and command with
            // "/nopush", without KEEP_LIST_POSITION.
            if (apiUrl.isNotBlank()) {
                HbComponentManager.getInstance().openAppLink(apiUrl + "KEEP_LIST_POSITION/nopush")
            } else {
                RightSearchMenu.resetFiltersFor("")
                val resetUrl = RightSearchMenu.getResetUrl()
                HbComponentManager.getInstance().openAppLink(RightSearchMenu.getCurrentAppSchemeAndCommand() + URLEncoder.encode(resetUrl, "utf-8") + "/nopush")
            }
        } catch (e: Exception) {
            AppLog.e("CellSearchSelectedQFilter", e)
        }

        private fun onFilterRemoveClick(obj: JSONObject, view: View) = try {
            val data = view.tag as JSONObject
            data.let {
                // The logged keyword is the chip's name field, which renderSelectedFilters keeps
                // next to the copied title.
                ClickTracker.sendClickLog(view, TrackingLog("click.filter_remove.keyword", Log20BodyField.SEARCH_INCLUDE_KEYWORD, it.optString("name")))

                var apiUrl = it.optString("apiUrl")
                // Only chips whose type is exactly "category" get the menu reset and the
                // dispCtgrNo merge below; every other chip opens its apiUrl as is.
                if ("category" == it.optString("type")) {
                    RightSearchMenu.resetFiltersFor("1023_000")

                    val initUrl = obj.optString("initUrl")

                    if (initUrl.isNotBlank()) {
                        val urlPrefix = RightSearchMenu.getCurrentAppSchemeAndCommand()
                        val tempAppUrl = apiUrl
                        var tempCategoryUrl = initUrl

                        // The app scheme prefix is stripped, then the rest is decoded twice,
                        // undoing two layers of percent-encoding before the query is parsed.
                        tempCategoryUrl = tempCategoryUrl.replace(Regex(urlPrefix), "")
                        tempCategoryUrl = URLDecoder.decode(tempCategoryUrl, "utf-8")
                        tempCategoryUrl = URLDecoder.decode(tempCategoryUrl, "utf-8")

                        // This is null when the decoded URL has no dispCtgrNo parameter, in which
                        // case apiUrl stays unchanged.
                        val dispCtgrNoFromOriginal = Uri.parse(tempCategoryUrl).getQueryParameter("dispCtgrNo")

                        // With the original dispCtgrNo 5: an apiUrl containing "dispCtgrNo=7"
                        // becomes "dispCtgrNo=5,7", and an apiUrl without that key gets
                        // "&dispCtgrNo=5" appended.
                        apiUrl = if (dispCtgrNoFromOriginal == null) {
                            apiUrl
                        } else if (tempAppUrl.contains("dispCtgrNo=")) {
                            apiUrl.replace("dispCtgrNo=", "dispCtgrNo=$dispCtgrNoFromOriginal,")
                        } else {
                            "$apiUrl&dispCtgrNo=$dispCtgrNoFromOriginal"
                        }
                    }
                }

                // The suffix is appended to the possibly merged apiUrl with no separator added.
                HbComponentManager.getInstance().openAppLink(apiUrl + "KEEP_LIST_POSITION/nopush")
            }
        } catch (e: Exception) {
            AppLog.e("CellSearchSelectedQFilter", e)
        }

    }
}
