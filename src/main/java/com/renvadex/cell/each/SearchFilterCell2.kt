/*
 * Builds and binds the search result toolbar row: a sort selector, a view-type toggle, a filter
 * button, a sex/age option picker, sex and age segment chips, and embedded quick-filter and
 * selected-filter cells. createListCell inflates the layout once and wires the click listeners.
 * updateListCell runs on each bind, stores the view and its JSON in the row's CellTag and copies
 * that tag or item JSON onto the clickable children, so the handlers later read the latest bound
 * data from the tags. Most handlers end by opening an app link built from an item's url plus a
 * "KEEP_LIST_POSITION" suffix. The companion's cells list is shared by every row.
 */
package com.renvadex.cell.each

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.renvadex.DrawableIds
import com.renvadex.Mobile11stApplication
import com.renvadex.StringResources2
import com.renvadex.ViewIds
import com.renvadex.cell.CellCreator
import com.renvadex.cell.CellUtil
import com.renvadex.databinding.SearchSortingV4Binding
import com.renvadex.intro.Intro
import com.renvadex.manager.HbComponentManager
import com.renvadex.search.dialog.OptionDialog
import com.renvadex.search.dialog.SearchOptionItem
import com.renvadex.tooltip.Tooltip
import com.renvadex.tracker.ClickTracker
import com.renvadex.tracker.Log20BodyField
import com.renvadex.tracker.Log20Tracker
import com.renvadex.tracker.TrackingLog
import com.renvadex.util.AppLog
import com.renvadex.util.SharedPreferencesUtil
import org.json.JSONArray
import org.json.JSONObject

abstract class SearchFilterCell2 {

    companion object{
        /**
         * Process-wide list shared by every bind, handed to CellUtil.filterList with the selected
         * filters and emptied only when selectFilterYn is "N".
         */
        private val cells = ArrayList<String>()

        @JvmStatic
        @SuppressLint("InflateParams")
        fun createListCell(context: Context, data: JSONObject, callback: CellCreator.CellClickListener?): View {
            val binding = SearchSortingV4Binding.inflate(LayoutInflater.from(context), null, false)
            val mView = binding.root

            try {
                // Sort clicks read their sort items from the CellTag that updateListCell puts on
                // select1Touch.
                binding.select1Touch.setOnClickListener { view -> onSortClick(view) }
                // The checkbox test in onViewTypeClick reads cellTag.data when the tag is set,
                // and the JSON captured here otherwise. The view items it reads come from
                // cellTag.data, which holds the JSON of the latest bind.
                binding.select2.setOnClickListener { view -> onViewTypeClick((view.tag as? CellCreator.CellTag)?.data ?: data, view) }
                binding.selectFilterBtn.setOnClickListener { view -> onSearchFilterClick(view) }
                binding.llSexAge.setOnClickListener{ view -> onSexAgeClick(view) }

                // A top-floating copy of the row gets no quick-filter cells; updateListCell also
                // hides the age layout in that case.
                if(data.optString("IS_TOP_FLOATING") != "Y") {
                    if (data.has("searchQuickFilter")) {
                        val searchQuickFilter = data.optJSONObject("searchQuickFilter")
                        // Cleared before adding so the container holds at most one quick-filter
                        // cell.
                        binding.quickFilter.removeAllViews()
                        val quickFilterView = QuickFilterCells.createListCell(context, searchQuickFilter, null)
                        quickFilterView.setPadding(0, 0, 0, 0)
                        binding.quickFilter.addView(quickFilterView)
                    }

                    if (data.has("searchOptionQuickFilter")) {
                        val json = data.optJSONObject("searchOptionQuickFilter")
                        binding.optionQuickFilter.removeAllViews()
                        val view = OptionQuickFilterCells.createListCell(context, json, null)
                        view.setPadding(0, 0, 0, 0)
                        binding.optionQuickFilter.addView(view)
                    }

                    if (data.has("searchCategoryQuickFilter")) {
                        val json = data.optJSONObject("searchCategoryQuickFilter")
                        // The category filter shares the optionQuickFilter container and clears it
                        // first, so when both keys are present the category cell replaces the
                        // option cell.
                        binding.optionQuickFilter.removeAllViews()
                        // Only the category cell receives the click callback; the other two
                        // quick-filter cells get null.
                        val view = CategoryQuickFilterCell.createListCell(context, json, callback)
                        view.setPadding(0, 0, 0, 0)
                        binding.optionQuickFilter.addView(view)
                    }
                }
            } catch (e: Exception) {
                AppLog.logException("CellSearchFilterV4", e)
            }

            return mView
        }

        @JvmStatic
        fun updateListCell(context: Context, data: JSONObject, view: View, position: Int) {
            try {
                val cellTag = view.tag as CellCreator.CellTag
                // Storing view and data here is what lets the click handlers read the JSON of the
                // latest bind instead of the JSON captured at creation.
                cellTag.view = view
                cellTag.data = data

                val binding = SearchSortingV4Binding.bind(view)
                val select1 = binding.select1Touch
                val select2 = binding.select2
                val filterBtn = binding.selectFilterBtn
                val filterText = binding.selectFilterText
                val filterImg = binding.selectFilterImg
                val selectLayout = binding.llSexAge

                if (position == 0) {
                    // Only the first row loses its padding; rows at other positions keep whatever
                    // padding the view already has.
                    view.setPadding(0,0,0,0)
                }

                // The icon follows each item marked selected, so with several selected the last
                // one wins. A text that matches none of the known ones leaves the icon as it was.
                val viewItems = data.optJSONArray("viewItems")
                if (viewItems != null) {
                    select2.setTag(cellTag)
                    select2.visibility = View.VISIBLE

                    val length = viewItems!!.length()
                    for (i in 0 until length) {
                        val jsonObject = viewItems!!.optJSONObject(i)
                        if (jsonObject.optString("selected") == "Y") {

                            var isSelected = false
                            // Any checkbox with selectedYN "Y" forces the off icon;
                            // onViewTypeClick applies the same test to ignore toggle clicks.
                            if (data.has("checkBoxes")) {
                                val checkBoxesArr = data.optJSONArray("checkBoxes")
                                val checkBoxLen = checkBoxesArr!!.length()
                                for (j in 0 until checkBoxLen) {
                                    val isSelectedCheckBox = checkBoxesArr!!.optJSONObject(j).optString("selectedYN") == "Y"
                                    if (isSelectedCheckBox) {
                                        isSelected = true
                                    }
                                }
                            }
                            if (isSelected) {
                                select2.setImageResource(DrawableIds.ic_view_list_off)
                            } else if (jsonObject.optString("text") == "슬라이드형") {
                                select2.setImageResource(DrawableIds.ic_view__gallery_b)
                            } else if (jsonObject.optString("text") == "리스트형") {
                                select2.setImageResource(DrawableIds.view_list)
                            } else if (jsonObject.optString("text") == "이미지형" || jsonObject.optString("text") == "다이나믹형") {
                                select2.setImageResource(DrawableIds.view_gallery)
                            }
                        }
                    }
                } else {
                    select2.visibility = View.GONE
                }

                // Without a filterBtn object the filter views are left untouched. Example: count 3
                // renders the counted format string with 3, while count 0 or a missing count shows
                // the plain filter label.
                if (data.has("filterBtn") && data.optJSONObject("filterBtn") != null) {
                    val filterJson = data.optJSONObject("filterBtn")
                    val count = filterJson.optInt("count")
                    if (count > 0) {
                        val text: String =
                            context.getResources().getString(StringResources2.search_filter_formatter_with_selected_count)
                        filterText.text = String.format(text, count)
                    } else {
                        filterText.text = context.getResources().getString(StringResources2.search_filter)
                    }
                    val views = arrayOf<View>(filterBtn, filterText, filterImg)
                    val isDisableFilter = filterJson.optString("disabledYN") == "Y"
                    // setViewStates with false as the second argument sets isEnabled and with true
                    // sets isSelected; a disabled button only loses isEnabled and keeps its
                    // previous selected state.
                    if (isDisableFilter) {
                        setViewStates(views, false, false)
                    } else {
                        setViewStates(views, false, true)

                        // && binds tighter than ||, and has() short-circuits, so a missing
                        // selectedFilters array is never asked for its length. The button shows as
                        // selected when that array is non-empty or selectedYN is "Y".
                        if (data.has("selectedFilters") && data.optJSONArray("selectedFilters").length() > 0 ||
                            filterJson.optString("selectedYN") == "Y") {
                            setViewStates(views, true, true)
                        } else {
                            setViewStates(views, true, false)
                        }
                    }
                }

                select1.tag = cellTag
                // The label takes the text of the last item marked selected; when none is selected
                // the previous label stays.
                val sortItems = data.optJSONArray("sortItems")
                if (sortItems != null) {
                    val length = sortItems!!.length()
                    for (i in 0 until length) {
                        val jsonObject = sortItems!!.optJSONObject(i)
                        if (jsonObject.optString("selected") == "Y") {
                            binding.select1Text.text = jsonObject.optString("text")
                        }
                    }
                }

                if(data.has("customSearchFilter")) {
                    val customFilter = data.optJSONObject("customSearchFilter")
                    // optString falls back to the fixed default title only when the title key is
                    // absent.
                    binding.sexAgeTitle.text = customFilter.optString("title", "전체 인기")
                }

                if(data.has("customSearchFilter")) {
                    val customFilter = data.optJSONObject("customSearchFilter")
                    // The picker shows only when items is an object with at least one key, and
                    // only then gets the CellTag that onSexAgeClick reads.
                    if( customFilter.has("items") && customFilter.optJSONObject("items").length()>0) {
                        selectLayout.visibility = View.VISIBLE
                        selectLayout.tag = cellTag
                    }else{
                        selectLayout.visibility = View.GONE
                    }
                } else {
                    selectLayout.visibility = View.GONE
                }

                // Returning here also skips the selected-filter container and the tooltip below,
                // because the return leaves the whole method.
                if(data.optString("IS_TOP_FLOATING") == "Y") {
                    binding.ageLayout.visibility = View.GONE
                    return
                } else {
                    // One listener serves the sex and age chips; onSegmentClick reads the JSON
                    // each chip carries as its tag.
                    val ageListener = View.OnClickListener { v -> onSegmentClick(v) }

                    if (data.has("segSortInfo")) {
                        binding.ageLayout.visibility = View.VISIBLE
                        // Cleared so taps on the age container itself do nothing; only the chips
                        // inside respond.
                        binding.ageLayout.setOnClickListener(null)

                        val ageList = data.optJSONObject("segSortInfo").optJSONArray("ages")
                        val sexJson = data.optJSONObject("segSortInfo").optJSONObject("sex")

                        binding.male.tag = sexJson.optJSONObject("man")
                        binding.male.setOnClickListener(ageListener)
                        binding.female.tag = sexJson.optJSONObject("woman")
                        binding.female.setOnClickListener(ageListener)


                        // The woman chip is selected whenever the man entry is not marked "Y", so
                        // exactly one of the two chips shows as selected.
                        val isMale = sexJson.optJSONObject("man").optString("selectedYN").equals("Y", ignoreCase = true)
                        binding.male.isSelected = isMale
                        binding.female.isSelected = !isMale


                        val ageViews = listOf(
                            binding.tvAge01,
                            binding.tvAge02,
                            binding.tvAge03,
                            binding.tvAge04
                        )
                        // Shows at most as many ages as there are chips. Example: 6 ages fill only
                        // the 4 chips, and 2 ages bind chips 1 and 2 while chips 3 and 4 keep
                        // their previous state.
                        val ageCount = minOf(ageList.length(), ageViews.size)
                        for (i in 0 until ageCount) {
                            val ageValue = ageList.optJSONObject(i).optString("age")
                            // An entry with an empty age label is skipped, and its chip keeps
                            // whatever it showed before.
                            if (ageValue.isNotEmpty()) {
                                val ageView = ageViews[i]
                                ageView.visibility = View.VISIBLE
                                ageView.tag = ageList.optJSONObject(i)
                                ageView.setOnClickListener(ageListener)
                                ageView.text = ageList.optJSONObject(i).optString("age")

                                if (ageList.optJSONObject(i).optString("selectedYN")
                                        .equals("Y", ignoreCase = true)
                                ) {
                                    // A selected age is drawn dark and bold, and any other age
                                    // grey and normal, so rebinding resets the previous style.
                                    ageView.setTextColor(Color.parseColor("#111111"))
                                    ageView.setTypeface(null, Typeface.BOLD)
                                } else {
                                    ageView.setTextColor(Color.parseColor("#777777"))
                                    ageView.setTypeface(null, Typeface.NORMAL)
                                }
                            }
                        }
                    }
                    else {
                        binding.ageLayout.visibility = View.GONE
                    }
                }

                // Its own try block, so a failure while building selected filters or the tooltip
                // is logged without affecting what is already bound above.
                try {
                    val selectFilterYn = data.optString("selectFilterYn")

                    // Any value other than "N", including a missing key (optString returns an
                    // empty string), rebuilds the container from scratch.
                    if (!selectFilterYn.equals("N", ignoreCase = true)) {
                        // 더보기 필터 영역 추가 처리
                        binding.selectFilterContainer.removeAllViews()

                        val filteredList = CellUtil.filterList(data.optJSONArray("selectedFilters"), cells)
                        if (filteredList != null && filteredList.length() > 0) {
                            var index = 0
                            val limit = filteredList.length()
                            while (index < limit) {
                                val jsonObject = filteredList.optJSONObject(index)
                                // SelectFilterCells reads title and apiUrl, so each entry's name
                                // and url are copied into those keys before it is handed over.
                                jsonObject.put("title", jsonObject.optString("name"))
                                jsonObject.put("apiUrl", jsonObject.optString("url"))
                                ++index
                            }
                            val selectedJson = JSONObject()
                            selectedJson.put("items", filteredList)
                            selectedJson.put("initUrl", data.optString("resetUrl"))
                            // The cell is created and then bound at position 0 with the same JSON
                            // before being added, because creation alone does not fill it.
                            val selectFilterView = SelectFilterCells.createListCell(context, selectedJson, null)
                            selectFilterView.setPadding(0, 0, 0, 0)
                            // updateListCell
                            SelectFilterCells.updateListCell(context, selectedJson, selectFilterView, 0)
                            binding.selectFilterContainer.addView(selectFilterView)
                        }
                    } else {
                        // "N" also resets the shared cells list used by later binds.
                        cells.clear()
                    }

                    if (data.has("customSearchFilter")) {
                        val customFilter = data.optJSONObject("customSearchFilter")
                        // The tooltip is shown at most once per stored preference: the flag
                        // defaults to true and is written false before showing. Empty tooltip text
                        // leaves the flag untouched, so it can still show on a later bind.
                        val isVisible = SharedPreferencesUtil.getBoolean(context, "BOOLEAN_SEARCH_TOOLTIP_SHOW", true)
                        val text = customFilter.optString("toolTip", "")

                        if (text.isNotEmpty() && isVisible) {
                            SharedPreferencesUtil.putBoolean(
                                context,
                                "BOOLEAN_SEARCH_TOOLTIP_SHOW",
                                false
                            ) // 노출했으면 더이상 안뜨게

                            // Converts 14dp to pixels for the arrow offset; for example, at a
                            // density of 2.0 this gives 28 px.
                            val textOffset = TypedValue.applyDimension(
                                TypedValue.COMPLEX_UNIT_DIP,
                                14f,
                                context.getResources().getDisplayMetrics()
                            ).toInt()

                            val tooltip = Tooltip.Builder(context).apply {
                                // Anchored to the title inside the sex/age picker, with the arrow
                                // under it because gravity is BOTTOM.
                                anchorView(selectLayout.findViewById<View>(ViewIds.sexAgeTitle))
                                contentView(createBadgeView(context, text))
                                text(text)
                                textColor(Color.parseColor("#ffffff"))
                                arrowScale(1f)
                                arrowWidth(Mobile11stApplication.dp8)
                                arrowOffset(textOffset.toFloat())
                                gravity(Gravity.BOTTOM)
                                outsideTouchable(false)
                                dismissOnTouch(true)
                                autoDismiss(true)
                                showArrow(true)
                                margin(Mobile11stApplication.dp10)
                                padding(Mobile11stApplication.dp8)
                                backgroundColor(Color.parseColor("#43beff"))
                                animated(false)
                            }.build()

                            tooltip.show()
                            // Dismissed after 3000 ms by a runnable posted on the picker;
                            // hideTooltip checks isShowing first, so a tooltip already closed by a
                            // touch is left alone.
                            selectLayout.postDelayed({
                                hideTooltip(tooltip)
                            }, 3000)
                        }
                    }
                } catch (e: Exception) {
                    AppLog.logException("CellSearchFilterV4", e)
                }

            } catch (e: Exception) {
                AppLog.logException("CellSearchFilterV4", e)
            }
        }

        private fun onSortClick(view: View) {
            // The click is tracked before the tag check, so it is logged even when the row was
            // never bound.
            ClickTracker.trackClick(view, TrackingLog("click.toolbar.sort"))

            val cellTag: CellCreator.CellTag = view.tag as? CellCreator.CellTag ?: return

            try {
                val data = cellTag.data
                val jsonSortItems = data!!.optJSONArray("sortItems")

                // Titles and descriptions are built as parallel arrays with the same indexes as
                // sortItems, so the dialog index maps straight back to a sort item.
                val titles = Array(jsonSortItems.length()) {
                    jsonSortItems.optJSONObject(it).optString("text")
                }
                val messages = arrayOfNulls<JSONObject>(jsonSortItems.length())
                for (i in messages.indices) {
                    val jsonItemRoot = jsonSortItems.optJSONObject(i)
                    messages[i] = jsonItemRoot.optJSONObject("description")
                }

                OptionDialog(
                    Intro.instance!!, "정렬",
                    titles,
                    findSelectedIndex(jsonSortItems),
                    messages as Array<JSONObject>,
                    "click.sort.close",
                    jsonSortItems,
                    SortItemListener(jsonSortItems)
                ).show()
            }
            catch (e: Exception) {
                AppLog.logException("CellSearchSorting", e)
            }
        }

        private class SortItemListener(val jsonSortItems: JSONArray): OptionDialog.IndexSelectionCallback{
            /**
             * Appends the suffix directly to the chosen item's url: a url "u" opens
             * "uKEEP_LIST_POSITION/nopush".
             */
            override fun onIndexSelected(index: Int) {
                try  {
                    val jsonItemRoot = jsonSortItems!!.optJSONObject(index)
                    val apiUrl = jsonItemRoot.optString("url")
                    HbComponentManager.getInstance()
                        .openAppLink("${apiUrl}KEEP_LIST_POSITION/nopush")
                } catch (e: Exception) {
                    AppLog.logThrowable(e)
                }
            }
        }

        private fun onSearchFilterClick(view: View){
            ClickTracker.trackClick(view, TrackingLog("click.toolbar.searchfilter"))

            try{
                // Opens a fixed link and reads nothing from the bound data.
                HbComponentManager.getInstance().openAppLink("app://opensearchmenuV4/")
            }catch (e: Exception){
                AppLog.logThrowable(e)
            }
        }

        private fun onSexAgeClick(view: View) {
            ClickTracker.trackClick(view, TrackingLog("click.toolbar.sexage"))

            val cellTag: CellCreator.CellTag = view.tag as? CellCreator.CellTag ?: return

            try {
                val data = cellTag.data
                // Reads the same items object that updateListCell checked before showing the
                // picker.
                val items = data!!.optJSONObject("customSearchFilter").optJSONObject("items")

                var allOpt : JSONObject = JSONObject()
                var group1Opt : JSONArray = JSONArray()
                var group2Opt : JSONArray = JSONArray()
                // Each of all, group1 and group2 is optional; a missing one stays empty, giving an
                // empty list or an "all" entry with empty text.
                if(items.has("all") ){
                    allOpt = items.optJSONObject("all")
                }
                if(items.has("group1") ) {
                    group1Opt = items.optJSONArray("group1")
                }
                if(items.has("group2") ) {
                    group2Opt = items.optJSONArray("group2")
                }

                // Each option carries its source JSON, which the dialog hands back to
                // SexAgeItemListener.onSelected.
                val allItem = SearchOptionItem("${allOpt.optString("text")}",allOpt.optString("selectedYN") == "Y",allOpt)

                val leftList = java.util.ArrayList<SearchOptionItem>()
                for(i in 0 until group1Opt.length()) {
                    val leftTitle = "${group1Opt.optJSONObject(i).optString("text")}"
                    leftList.add(SearchOptionItem("$leftTitle", group1Opt.optJSONObject(i).optString("selectedYN") == "Y",group1Opt.optJSONObject(i)))
                }

                val rightList = java.util.ArrayList<SearchOptionItem>()
                for(i in 0 until group2Opt.length()) {
                    val rightTitle = "${group2Opt.optJSONObject(i).optString("text")}"
                    rightList.add(SearchOptionItem("$rightTitle", group2Opt.optJSONObject(i).optString("selectedYN") == "Y",group2Opt.optJSONObject(i)))
                }

                OptionDialog(Intro.instance!!, allItem, leftList, rightList,"click.sexage.close",SexAgeItemListener()).show()
            }
            catch (e: Exception) {
                AppLog.logException("CellSearchSorting", e)
            }

        }

        private class SexAgeItemListener(): OptionDialog.SelectionCallback{
            override fun onSelected(selected: Any?) {
                try {
                    // Selections that are not JSON objects are ignored.
                    if(selected is JSONObject) {

                        // "/nopush" is added only for linkType "refresh". Example: url "u" becomes
                        // "uKEEP_LIST_POSITION", or "uKEEP_LIST_POSITION/nopush" when refreshing.
                        // Any logData is tracked before the link opens.
                        var apiUrl = selected.optString("url") + "KEEP_LIST_POSITION"
                        if (selected.has("logData")) {
                            val trackingLog = TrackingLog(selected, "logData")
                            Log20Tracker.trackCellSimple(trackingLog)
                        }

                        if( selected.has("linkType") ) {
                            if (selected.optString("linkType") == "refresh") {
                                apiUrl = "$apiUrl/nopush"
                            }
                        }

                        HbComponentManager.getInstance()
                                .openAppLink(apiUrl)

                    }
                } catch (e: Exception) {
                    AppLog.logThrowable(e)
                }
            }
        }

        private fun onSegmentClick(view: View) {
            ClickTracker.trackClickOnly(view)

            try {
                // The tag is the man, woman or age JSON set in updateListCell; a chip without such
                // a tag fails the cast and the failure is logged.
                val jsonSegData = view.tag as JSONObject

                // A chip whose url is empty opens nothing, although the click was already tracked.
                if (jsonSegData.optString("url").length > 0) {
                    HbComponentManager.getInstance()
                        .openAppLink(jsonSegData.optString("url") + "KEEP_LIST_POSITION/nopush")
                }
            } catch (e: Exception) {
                AppLog.logException("CellSearchFilterV4", e)
            }
        }

        /**
         * Toggling is blocked while any checkbox is selected, and then nothing is tracked either.
         * Otherwise it moves to the item after the selected one and wraps around. Example: with 3
         * view items and index 2 selected, it opens the url of index 0.
         */
        private fun onViewTypeClick(data: JSONObject, view: View) {
            try {
                var isSelectedCheckBox = false
                val jsonCheckBoxes = data.optJSONArray("checkBoxes")
                if (data.has("checkBoxes")) {
                    val len = jsonCheckBoxes!!.length()
                    for (i in 0 until len) {
                        // The flag is overwritten on each pass and the loop breaks on the first
                        // "Y", so it ends true only when some checkbox is selected.
                        isSelectedCheckBox = jsonCheckBoxes!!.optJSONObject(i).optString("selectedYN") == "Y"
                        if (isSelectedCheckBox) break
                    }
                }

                if (!isSelectedCheckBox) {
                    val cellTag: CellCreator.CellTag = view.tag as? CellCreator.CellTag ?: return

                    val data = cellTag.data
                    val jsonViewItems: JSONArray = data!!.optJSONArray("viewItems")

                    val len = jsonViewItems.length()
                    for (i in 0 until len) {
                        if (jsonViewItems.optJSONObject(i).optString("selected") == "Y") {
                            var apiUrl: String
                            var viewType: String

                            val nextIndex = i + 1
                            if (nextIndex < jsonViewItems.length()) {
                                apiUrl = jsonViewItems.optJSONObject(nextIndex).optString("url")
                                viewType = jsonViewItems.optJSONObject(nextIndex).optString("text")
                            } else {
                                apiUrl = jsonViewItems.optJSONObject(0).optString("url")
                                viewType = jsonViewItems.optJSONObject(0).optString("text")
                            }

                            // Only these two texts are mapped to short tracking names; any other
                            // text is tracked as it stands.
                            when (viewType) {
                                "이미지형" -> viewType = "grid"
                                "리스트형" -> viewType = "list"
                            }

                            ClickTracker.trackClick(view, TrackingLog("click.toolbar.view", Log20BodyField.BTN_NAME, viewType))
                            // An empty target url still counts as a click for tracking but opens
                            // nothing.
                            if (apiUrl.length > 0) {
                                HbComponentManager.getInstance().openAppLink(apiUrl + "KEEP_LIST_POSITION/nopush")
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                AppLog.logException("CellSearchSorting", e)
            }
        }

        /**
         * propertyType picks the flag: true sets isSelected and false sets isEnabled on every view
         * given.
         */
        fun setViewStates(views: Array<View>, propertyType: Boolean, isOn: Boolean) : Unit {
            if (propertyType) {
                for (view in views) {
                    view.isSelected = isOn
                }
            } else {
                for (view in views) {
                    view.isEnabled = isOn
                }
            }
        }


        /**
         * Returns the first index whose item has selected or selectedYN equal to "Y". Example:
         * [{selected:"N"}, {selectedYN:"Y"}] gives 1. No match, a null array or a failure gives
         * -1, and a failure is also logged.
         */
        fun findSelectedIndex(jsonItems: JSONArray?): Int {
            try {
                val len = jsonItems!!.length()
                for (i in 0 until len) {
                    val jsonItem = jsonItems!!.optJSONObject(i)
                    val isSelected = jsonItem.optString("selected") == "Y" || jsonItem.optString("selectedYN") == "Y"
                    if (isSelected) return i
                }
            } catch (e: Exception) {
                AppLog.logException("CellSearchFilterV4", e)
            }
            return -1
        }

        /**
         * Builds a pill label with 14dp by 8dp padding, 13dp white text and a 100 px corner
         * radius. The background color set first is then replaced by the rounded drawable. On an
         * exception the badge is returned with only its text set.
         */
        fun createBadgeView(context: Context, text: String): TextView {
            val badge = TextView(context)
            badge.text = text

            try {
                val drawable = GradientDrawable().apply {
                    setColor(Color.parseColor("#43beff"))
                    cornerRadius = 100f
                }

                val horizontalPadding =
                    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14f, context.resources.displayMetrics).toInt()
                val verticalPadding =
                    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8f, context.resources.displayMetrics).toInt()
                badge.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding)
                badge.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13f)
                badge.setTextColor(Color.parseColor("#ffffff"))
                badge.setBackgroundColor(Color.parseColor("#43beff"))
                badge.background = drawable

            } catch (e: Exception) {
                AppLog.logException("CellSearchFilterV4", e)
            }
            return badge
        }

        private fun hideTooltip(tooltip: Tooltip) {
                try {
                    // Dismisses only a tooltip that is still showing, and logs any error instead
                    // of letting it reach the posted runnable.
                    if (tooltip.isShowing) tooltip.dismiss()
                } catch (e: Exception) {
                    AppLog.logThrowable(e)
                }
        }

    }
}
