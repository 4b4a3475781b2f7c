/*
 * Binds a JSON object to a list cell made of a background, an optional icon, a title with a
 * highlighted phrase, a row of up to five tappable chips and an optional info line. The static
 * createListCell and updateListCell calls both forward to one shared helper; createListCell only
 * inflates the layout, and all data is applied later by updateListCell. Each chip keeps its own
 * JSON object as its view tag, and the click handler reads that tag to send a click log and open
 * the chip's link. Chip tracking is attached to the chip container only when the container is
 * visible.
 */
package com.renvadex.cell.each

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.renvadex.DrawableIds
import com.renvadex.LayoutIds
import com.renvadex.cell.CellCreator
import com.renvadex.cell.PuiUtil
import com.renvadex.databinding.TitleListBinding
import com.renvadex.manager.HbComponentManager
import com.renvadex.tracker.ClickTracker
import com.renvadex.tracker.TrackingData
import com.renvadex.tracker.TrackingLog
import com.renvadex.util.AppLog
import com.renvadex.util.SpannableTextManager
import com.renvadex.util.getColorOrNull
import com.renvadex.view.GlideImageView
import com.google.android.flexbox.FlexboxLayout
import org.json.JSONArray
import org.json.JSONObject

abstract class PuiContentsTitleListCell {

    companion object {
        /**
         * The helper keeps no fields, so one instance serves every cell.
         */
        private val helper = PuiContentsTitleListHelper()

        @JvmStatic
        fun createListCell(context: Context, data: JSONObject, clickListener: CellCreator.CellClickListener?): View {
            return helper.createListCell(context, data, clickListener)
        }

        @JvmStatic
        fun updateListCell(context: Context, data: JSONObject, cell: View, rowIndex: Int) {
            helper.updateListCell(context, data, cell, rowIndex)
        }
    }

    private class PuiContentsTitleListHelper {
        /**
         * Reads the JSON that bindChips stored in the chip's tag; a tag of any other type ends the
         * click quietly, and any exception is logged instead of reaching the click dispatcher.
         */
        fun onChipClicked(view: View) {
            try {
                val data = view.tag as? JSONObject ?: return
                ClickTracker.sendClickLog(view, TrackingLog(data))
                HbComponentManager.getInstance().openAppLink(data.optString("linkUrl"))
            } catch (e: Exception) {
                AppLog.logger.error("CellPuiContentsTitleList", e)
            }
        }

        /**
         * Caps each chip's maxWidth at the container width so one long title cannot run past the
         * row. Existing FlexboxLayout params are reused; other param types are replaced with
         * wrap-content width that keeps the child's height. A width of zero or less means the
         * container is not measured yet, so nothing changes.
         */
        fun fitChipsToWidth(flexbox: FlexboxLayout) {
            val width = flexbox.width
            if (width <= 0) return
            for (i in 0 until flexbox.childCount) {
                val child = flexbox.getChildAt(i)
                val lp = child.layoutParams as? FlexboxLayout.LayoutParams
                    ?: FlexboxLayout.LayoutParams(FlexboxLayout.LayoutParams.WRAP_CONTENT, child.layoutParams.height)
                lp.maxWidth = width
                child.layoutParams = lp
            }
        }

        /**
         * Right after bindChips adds views the container may still have zero width, so the fit is
         * deferred with post until after layout; if the width is still zero then, fitChipsToWidth
         * does nothing.
         */
        fun fitChipsWhenLaidOut(flexbox: FlexboxLayout) {
            if (flexbox.width > 0) {
                fitChipsToWidth(flexbox)
                return
            }
            flexbox.post {
                fitChipsToWidth(flexbox)
            }
        }

        /**
         * A bgColor value from the JSON gives a solid color, and otherwise the default drawable is
         * shown.
         */
        fun bindBgColor(bg: ImageView, data: JSONObject) {
            val bgColor = data.getColorOrNull("bgColor")
            if (bgColor != null) {
                bg.setImageDrawable(ColorDrawable(bgColor))
            } else {
                bg.setImageResource(DrawableIds.bg_pui_contents_title_list)
            }
        }

        fun bindIcon(icon: GlideImageView, data: JSONObject) {
            val iconUrl = data.optString("iconUrl")
            val hasIcon = !iconUrl.isNullOrBlank()
            icon.visibility = if (hasIcon) View.VISIBLE else View.GONE
            if (hasIcon) {
                icon.setImageUrl(iconUrl)
            }
        }

        fun bindTitle(title: TextView, data: JSONObject) {
            val titleStr = data.optString("title")
            val highlightedText = data.optString("highlightedText")
            val highlightedColor = data.getColorOrNull("highlightedColor")
            // When getColorOrNull yields null, the highlighted phrase falls back to the fixed
            // color literal.
            val color = highlightedColor ?: Color.parseColor("#7525FF")
            title.text = SpannableTextManager.applyColorSpan(titleStr, highlightedText, color)
        }

        fun bindInfoText(infoText: TextView, data: JSONObject) {
            val text = data.optString("infoText")
            val hasText = !text.isNullOrBlank()
            infoText.visibility = if (hasText) View.VISIBLE else View.GONE
            // The text is cleared when hidden so a rebound cell does not keep the previous row's
            // text.
            infoText.text = if (hasText) text else ""
        }

        fun bindChips(context: Context, flexbox: FlexboxLayout, items: JSONArray?) {
            // Cells are rebound, so old chips must be removed first or they would pile up. A null
            // or empty array hides the whole container.
            flexbox.removeAllViews()
            val chipItems = items ?: JSONArray()
            if (chipItems.length() == 0) {
                flexbox.visibility = View.GONE
                return
            }
            flexbox.visibility = View.VISIBLE
            val inflater = LayoutInflater.from(context)
            var chipCount = 0
            for (i in 0 until chipItems.length()) {
                // At most five chips are shown
                if (chipCount >= 5) break
                // Entries that are not objects are skipped and do not count toward the limit, so
                // for [obj, "x", obj, obj, obj, obj, obj] the chips come from indexes 0, 2, 3, 4
                // and 5.
                val chipData = chipItems.optJSONObject(i) ?: continue
                val chip = inflater.inflate(
                    LayoutIds.cell_pui_contents_title_list_chip, flexbox, false
                ) as TextView
                val chipTitle = chipData.optString("title")
                chip.text = chipTitle
                chip.contentDescription = chipTitle
                chip.tag = chipData
                chip.setOnClickListener { onChipClicked(it) }
                flexbox.addView(chip)
                chipCount++
            }
            fitChipsWhenLaidOut(flexbox)
        }

        fun bindLogs(target: View, data: JSONObject) {
            val chipItems = data.optJSONArray("items") ?: return
            val subItems = mutableListOf<TrackingData>()
            // The first item's tracking data goes on the container with sort order 1, and the
            // subItems list is handed to it before it is filled.
            chipItems.optJSONObject(0)?.let { first ->
                TrackingData.create(first, first.optJSONObject("logData"))
                    .setSubItems(subItems)
                    .setSortOrder(1)
                    .attachTo(target)
            }
            val maxChipCount = minOf(chipItems.length(), 5)
            // Later items get a sort order one above their index. With seven items, indexes 1 to 4
            // are added with sort orders 2 to 5.
            for (i in 1 until maxChipCount) {
                val chipData = chipItems.optJSONObject(i) ?: continue
                subItems.add(
                    TrackingData.create(chipData, chipData.optJSONObject("logData"))
                        .setSortOrder((i + 1))
                        .snapshot()
                )
            }
        }

        fun createListCell(context: Context, data: JSONObject, clickListener: CellCreator.CellClickListener?): View {
            val binding = TitleListBinding.inflate(LayoutInflater.from(context), null, false)
            return binding.root
        }

        fun updateListCell(context: Context, data: JSONObject, cell: View, rowIndex: Int) {
            try {
                PuiUtil.bindLayoutMargins(context, cell, data)
                val binding = TitleListBinding.bind(cell)
                // The tag carries the data and rowIndex for this bind and is replaced on every
                // update.
                cell.tag = CellCreator.CellTag(cell, data, rowIndex, -1, -1, -1, -1)
                bindBgColor(binding.gradientBackgroundView, data)
                bindIcon(binding.icon, data)
                bindTitle(binding.title, data)
                // Gives the headline the plain title text, without the color span, as its
                // accessibility label.
                binding.headline.contentDescription = data.optString("title")
                bindChips(context, binding.chipContainer, data.optJSONArray("items"))
                // The container is visible only when the items array is non-empty, so log data is
                // not attached for a cell without chips.
                if (binding.chipContainer.visibility == View.VISIBLE) {
                    bindLogs(binding.chipContainer, data)
                }
                bindInfoText(binding.infoText, data)
            } catch (e: Exception) {
                AppLog.logger.error("CellPuiContentsTitleList", e)
            }
        }
    }
}
