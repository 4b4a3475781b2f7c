/*
 * Binds a title and up to three sort options from the JSON "items" array into a view-binding
 * layout. The selected option is shown with a red bold label and a visible icon. createListCell
 * only inflates the view, and updateListCell re-creates the binding from it and binds margins,
 * title, options, click listeners and bottom line in that order. A tap on an unselected option
 * that has a replaceUrl marks that item selected in the payload, attaches tracking data, logs the
 * click, and passes the item to PuiUtil.bindAjaxBlock with the CellTag found on the cell layout.
 */
package com.renvadex.cell.each

import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View

import androidx.core.content.ContextCompat

import com.renvadex.R
import com.renvadex.cell.CellCreator
import com.renvadex.cell.PuiUtil
import com.renvadex.databinding.CellPuiCapTitleSortingBinding
import com.renvadex.tracker.ClickTracker
import com.renvadex.tracker.TrackingData
import com.renvadex.util.AppLog

import org.json.JSONObject

abstract class CapTitleSortingCell {

    companion object {

        /**
         * Taps on an already selected item, or on one with no replaceUrl, do nothing. The item is
         * the same JSONObject held in the payload's items array, so put changes the payload
         * itself. Because selectedYN is written before the tag check, a later tap on this item
         * exits at the first check.
         */
        private fun onItemClick(item: JSONObject, cellLayout: View, context: Context, itemLayout: View) {
            try {
                if ("Y" == item.optString("selectedYN")) return

                val replaceUrl = item.optString("replaceUrl")
                if (replaceUrl.isEmpty()) return

                item.put("selectedYN", "Y")
                TrackingData.factory
                    .create(item, item.optJSONObject("logData"))
                    .attachTo(itemLayout)
                ClickTracker.trackClick(itemLayout)

                // A missing or foreign tag ends the tap quietly instead of throwing.
                val cellTag = cellLayout.tag as? CellCreator.CellTag ?: return
                PuiUtil.bindAjaxBlock(context, cellTag.gridOption, cellLayout, item, false)
            } catch (e: Exception) {
                AppLog.logError("CellPuiCapTitleSorting", e)
            }
        }

        /**
         * Returns the three selected-icon views in slot order. bindItems uses this list as its
         * icons.
         */
        fun getTextViews(binding: CellPuiCapTitleSortingBinding) = listOf(
            binding.sort1SelectedIcon,
            binding.sort2SelectedIcon,
            binding.sort3SelectedIcon,
        )

        /**
         * These slot containers receive visibility and click listeners.
         */
        fun getLayouts(binding: CellPuiCapTitleSortingBinding) = listOf(
            binding.sort1,
            binding.sort2,
            binding.sort3,
        )

        @JvmStatic
        fun createListCell(context: Context, json: JSONObject, listener: CellCreator.CellClickListener?): View {
            // json and listener are not used; all content is bound in updateListCell.
            return CellPuiCapTitleSortingBinding.inflate(LayoutInflater.from(context)).root
        }

        /**
         * Returns the three text views in slot order. bindItems uses this list for titles and
         * colors.
         */
        fun getIcons(binding: CellPuiCapTitleSortingBinding) = listOf(
            binding.sort1Text,
            binding.sort2Text,
            binding.sort3Text,
        )

        fun bindBottomLine(binding: CellPuiCapTitleSortingBinding, json: JSONObject) {
            binding.bottomLine.visibility = if ("Y" == json.optString("bottomLineYn")) View.VISIBLE else View.GONE
        }

        /**
         * A null items array leaves the slots as they were. Otherwise all three slots are hidden
         * first, then the first min(length, 3) are filled: five items fill slots 0 to 2, and two
         * items leave slot 2 hidden. A non-object entry skips its slot, so [A, 7, C] shows slots 0
         * and 2 only.
         */
        fun bindItems(context: Context, binding: CellPuiCapTitleSortingBinding, json: JSONObject) {
            val items = json.optJSONArray("items")
            if (items != null) {
                val layouts = getLayouts(binding)
                val textViews = getIcons(binding)
                val icons = getTextViews(binding)

                layouts.forEach { it.visibility = View.GONE }

                val maxItems = minOf(items.length(), layouts.count())
                for (i in 0 until maxItems) {
                    val item = items.optJSONObject(i) ?: continue
                    layouts[i].visibility = View.VISIBLE

                    val textView = textViews[i]
                    val icon = icons[i]

                    textView.text = item.optString("title1")
                    val isSelected = "Y" == item.optString("selectedYN")
                    if (isSelected) {
                        icon.visibility = View.VISIBLE
                        textView.setTextColor(ContextCompat.getColor(context, R.color.renvadex_red))
                        textView.setTypeface(null, Typeface.BOLD)
                    } else {
                        icon.visibility = View.GONE
                        textView.setTextColor(ContextCompat.getColor(context, R.color.g03))
                        textView.setTypeface(null, Typeface.NORMAL)
                    }
                }
            }
        }

        /**
         * Slots without an object item get no new listener and keep any earlier one, but bindItems
         * has already hidden them.
         */
        fun bindItemClicks(context: Context, binding: CellPuiCapTitleSortingBinding, cellLayout: View, json: JSONObject) {
            json.optJSONArray("items")?.let { items ->
                val layouts = getLayouts(binding)
                val maxItems = minOf(items.length(), layouts.count())
                for (i in 0 until maxItems) {
                    items.optJSONObject(i)?.let { item ->
                        layouts[i].setOnClickListener { view ->
                            onItemClick(item, cellLayout, context, view)
                        }
                    }
                }
            }
        }

        fun bindTitle(binding: CellPuiCapTitleSortingBinding, json: JSONObject) {
            binding.capTitle.text = json.optString("title1")
        }

        @JvmStatic
        fun updateListCell(context: Context, json: JSONObject, view: View, position: Int) {
            try {
                // The view must come from the CellPuiCapTitleSortingBinding layout that
                // createListCell inflates.
                val binding = CellPuiCapTitleSortingBinding.bind(view)

                PuiUtil.bindLayoutMargins(context, view, json)

                bindTitle(binding, json)

                bindItems(context, binding, json)

                bindItemClicks(context, binding, view, json)

                bindBottomLine(binding, json)
            } catch (e: Exception) {
                AppLog.logError("CellPuiCapTitleSorting", e)
            }
        }

    }

}
