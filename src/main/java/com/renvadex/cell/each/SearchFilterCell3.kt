/*
 * Renders a search results header with a title, result count, sort label, filter button and the
 * chips for selected filters. createListCell only inflates the layout and wires the sort and
 * filter taps to fixed app links. updateListCell must run afterwards, on a view whose tag is
 * already a CellTag, and refreshes that tag with the current data and position. The filter
 * button's text and its enabled and selected states come from the filterBtn object. Chip rendering
 * is handed to SearchSelectedQFilterCell along with the shared cache list.
 */
package com.renvadex.cell.each

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.renvadex.LayoutIds
import com.renvadex.StringResources2
import com.renvadex.ViewIds
import com.renvadex.cell.CellCreator
import com.renvadex.manager.HbComponentManager
import com.renvadex.tracker.ClickTracker
import com.renvadex.tracker.TrackingLog
import com.renvadex.util.AppLog
import org.json.JSONObject
import java.util.ArrayList

abstract class SearchFilterCell3 {

    companion object {

        /**
         * One list shared by every instance of this cell and passed to the chip renderer on each
         * bind; nothing here clears it.
         */
        val cache: ArrayList<Any?> = ArrayList()

        val tag = SearchFilterCell3::class.simpleName

        @JvmStatic
        @SuppressLint("InflateParams")
        fun createListCell(
            context: Context,
            data: JSONObject,
            click: CellCreator.CellClickListener,
        ): View = impl.createListCell(context, data, click)

        @JvmStatic
        fun updateListCell(
            context: Context,
            data: JSONObject,
            view: View,
            position: Int,
        ) = impl.updateListCell(context, data, view, position)

        private val impl = SearchFilterCellImpl
    }

    private object SearchFilterCellImpl {

        @JvmStatic
        @SuppressLint("InflateParams")
        fun createListCell(
            context: Context,
            data: JSONObject,
            click: CellCreator.CellClickListener,
        ): View {
            // Both touch targets are looked up as non-null, so the layout must contain them.
            val view = LayoutInflater.from(context).inflate(LayoutIds.cell_search_q_filter_sub, null, false)

            view.findViewById<View>(ViewIds.select1Touch).setOnClickListener { openSortMenu(it) }
            view.findViewById<View>(ViewIds.select_filter_btn).setOnClickListener { openSearchMenu(it) }
            return view
        }

        @JvmStatic
        fun updateListCell(
            context: Context,
            data: JSONObject,
            view: View,
            position: Int,
        ) {
            // The cast throws if no CellTag was set. This happens outside the try below, so the
            // exception reaches the caller.
            val ct = view.tag as CellCreator.CellTag
            ct.view = view
            ct.data = data
            ct.position = position
            (view.findViewById<View>(ViewIds.title) as TextView).text = data.optString("title")

            (data.optString("countText", "0"))
                .also { count ->
                    (view.findViewById<View>(ViewIds.countText) as TextView).text = count
                }

            (view.findViewById<View>(ViewIds.unitTxt) as TextView).text = data.optString("unitTxt", "개")

            // The sort touch target gets the same CellTag as the root, so code reading the tag
            // from the tapped sort view finds the current data.
            view.findViewById<View>(ViewIds.select1Touch).tag = ct

            // Without sortItems, the label keeps whatever text the layout or a previous bind left.
            data.optJSONObject("sortItems")?.also { sort ->
                view.findViewById<View>(ViewIds.select1Text).also { tv ->
                    (tv as TextView).text = sort.optString("text")
                    // contentDescription adds a word to the label for screen readers.
                    tv.contentDescription = sort.optString("text") + " 버튼"
                }
            }

            val filterBtn = view.findViewById<View>(ViewIds.select_filter_btn)
            val filterTxt = view.findViewById<TextView>(ViewIds.select_filter_text)
            val filterImg = view.findViewById<ImageView>(ViewIds.select_filter_img)

            // Without a filterBtn object, none of the three views is touched, so their text and
            // states stay as the layout or an earlier bind set them.
            if (data.has("filterBtn") && data.optJSONObject("filterBtn") != null) {
                val filterBtnData = data.optJSONObject("filterBtn")
                val selectedCount = filterBtnData.optInt("count")

                // A positive count fills the formatter string, so a count of 2 puts 2 in its
                // placeholder. A zero or missing count shows the plain filter label.
                filterTxt.text = if (selectedCount > 0) {
                    String.format(context.resources.getString(StringResources2.search_filter_formatter_with_selected_count), selectedCount)
                } else {
                    context.resources.getString(StringResources2.search_filter)
                }

                val views = arrayOf(filterBtn, filterTxt, filterImg)
                var isEnabled = true
                var isSelected = false

                // disabledYN "Y" wins, giving disabled and unselected even when filters are
                // selected. Otherwise, a non-empty selectedFilters array or selectedYN "Y" gives
                // enabled and selected. In all other cases the views are enabled and unselected.
                if ("Y" == filterBtnData.optString("disabledYN")) {
                    isEnabled = false
                    isSelected = false
                } else if ((data.has("selectedFilters") && data.optJSONArray("selectedFilters").length() > 0) ||
                    "Y" == filterBtnData.optString("selectedYN")
                ) {
                    isEnabled = true
                    isSelected = true
                }

                // Enabled is applied before selected, and each is applied to all three views so
                // they look alike.
                setViewsState(views, false, isEnabled)
                setViewsState(views, true, isSelected)
            }

            try {
                // Rendering errors are logged and do not undo the header updates above.
                SearchSelectedQFilterCell.factory.renderSelectedFilters(
                    context,
                    view.findViewById<FrameLayout>(ViewIds.select_filter_container),
                    cache,
                    data
                )
            } catch (e: Exception) {
                AppLog.logger.logException(tag, e)
            }
        }

        // With the first flag set, [value] drives the selected state; otherwise it drives the enabled state.
        private fun setViewsState(
            views: Array<out View>,
            isSelected: Boolean,
            value: Boolean,
        ) {
            if (isSelected) {
                views.forEach { view -> view.isSelected = value }
            } else {
                views.forEach { view -> view.isEnabled = value }
            }
        }

        /**
         * Logs the click, then opens the fixed filter menu link; a failure is only logged.
         */
        private fun openSearchMenu(v: View) {
            ClickTracker.trackClick(v, TrackingLog("click.toolbar.searchfilter"))
            try {
                HbComponentManager.getInstance().openAppLink("app://opensearchmenuV4/")
            } catch (e: Exception) {
                AppLog.logger.printStackTrace(e)
            }
        }

        /**
         * Opens the same menu link with a sort path segment added, after logging the click.
         */
        private fun openSortMenu(v: View) {
            ClickTracker.trackClick(v, TrackingLog("click.toolbar.sort"))
            try {
                HbComponentManager.getInstance().openAppLink("app://opensearchmenuV4/sort")
            } catch (e: Exception) {
                AppLog.logger.logException(tag, e)
            }
        }
    }
}
