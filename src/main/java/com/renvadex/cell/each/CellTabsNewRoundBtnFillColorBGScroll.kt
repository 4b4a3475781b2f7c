/*
 * Shows a horizontally scrolling row of rounded pill buttons from the cell's "list" JSON array, on
 * a background color taken from the cell options. updateListCell binds the existing view, installs
 * a RoundTabAdapter, scrolls to the tab flagged "isSelected" and sends taps on tabs with a
 * "replaceUrl" to PuiUtil.bindAjaxBlock. Each pill is styled only from its own flag and colors,
 * and nothing in this file changes those flags.
 */
package com.renvadex.cell.each

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.renvadex.Mobile11stApplication
import com.renvadex.cell.CellCreator
import com.renvadex.cell.PuiUtil
import com.renvadex.databinding.CellPuiTabsRoundBtnFillColorBinding
import com.renvadex.databinding.CellPuiTabsRoundBtnFillColorItemBinding
import com.renvadex.tracker.Tracker3
import com.renvadex.util.getColorOrDefault
import com.renvadex.view.HorizontalRecyclerView
import com.renvadex.util.Logger
import org.json.JSONArray
import org.json.JSONObject

abstract class CellTabsNewRoundBtnFillColorBGScroll {

    /**
     * Builds a new GradientDrawable on every bind, so the colors follow the current JSON after
     * each notifyDataSetChanged.
     */
    private class RoundTabAdapter(private val items: JSONArray) :
        RecyclerView.Adapter<RoundTabAdapter.RoundTabViewHolder>() {

        private val defaultTextColor = Color.parseColor("#333333")
        /**
         * In #AARRGGBB form this is the text grey at alpha 0x33, which gives unselected pills a
         * faint outline.
         */
        private val unselectedStrokeColor = Color.parseColor("#33333333")

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RoundTabViewHolder {
            val binding = CellPuiTabsRoundBtnFillColorItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            return RoundTabViewHolder(binding)
        }

        override fun getItemCount(): Int = items.length()

        override fun onBindViewHolder(holder: RoundTabViewHolder, position: Int) {
            bindItem(holder, position)
        }

        /**
         * Attaches a Tracker3 log built from the item and its "logData" before styling. A selected
         * pill is filled and outlined in title1Color (default #333333) with selectedTextColor text
         * (default -1, which is opaque white). For example, title1Color "#e35050" gives a red fill
         * with a matching stroke. An unselected pill is white with the faint outline and grey
         * text.
         */
        fun bindItem(holder: RoundTabViewHolder, position: Int) {
            try {
                items.optJSONObject(position)?.let { item ->
                    Tracker3.instance
                        .createLog(item, item.optJSONObject("logData"))
                        .attach(holder.itemView)
                    val isSelected = item.optBoolean("isSelected", false)
                    val strokeColor = if (isSelected) {
                        item.getColorOrDefault("title1Color", defaultTextColor)
                    } else {
                        unselectedStrokeColor
                    }
                    val textColor = if (isSelected) {
                        item.getColorOrDefault("selectedTextColor", -1)
                    } else {
                        defaultTextColor
                    }
                    val backgroundColor = if (isSelected) strokeColor else -1
                    val typeface = if (isSelected) Typeface.BOLD else Typeface.NORMAL

                    holder.binding.titleText.apply {
                        text = item.optString("title1")
                        setTextColor(textColor)
                        setTypeface(null, typeface)
                    }
                    val drawable = GradientDrawable().apply {
                        shape = GradientDrawable.RECTANGLE
                        cornerRadius = PuiUtil.dpToPx(16).toFloat()
                        setColor(backgroundColor)
                        setStroke(Mobile11stApplication.strokeWidth, strokeColor)
                    }
                    holder.binding.titleText.background = drawable
                }
            } catch (e: Exception) {
                Logger.e(e)
            }
        }

        class RoundTabViewHolder(val binding: CellPuiTabsRoundBtnFillColorItemBinding) :
            RecyclerView.ViewHolder(binding.root)
    }

    companion object {
        /**
         * Inflates without a parent and returns the root; the content is set later by
         * updateListCell.
         */
        @JvmStatic
        @SuppressLint("InflateParams")
        fun createListCell(
            context: Context,
            opt: JSONObject,
            cellClickListener: CellCreator.CellClickListener
        ): View = CellPuiTabsRoundBtnFillColorBinding.inflate(
            LayoutInflater.from(context)
        ).root

        @JvmStatic
        fun updateListCell(context: Context, opt: JSONObject, convertView: View, position: Int) {
            // This runs outside the try, so anything bind throws reaches the caller instead of
            // being logged.
            val binding = CellPuiTabsRoundBtnFillColorBinding.bind(convertView)
            try {
                PuiUtil.bindLayoutMargins(context, convertView, opt)
                // The "moreLinkText" option gives the strip's background color, defaulting to -1,
                // which is opaque white.
                binding.container.setBackgroundColor(opt.getColorOrDefault("moreLinkText", -1))
                val array = opt.optJSONArray("list") ?: return
                binding.hListView.apply {
                    adapter = RoundTabAdapter(array)
                    // Only tabs with a non-blank "replaceUrl" react: the tapped item goes to
                    // PuiUtil.bindAjaxBlock along with the cell's gridOption. No flag changes
                    // here, so the highlighted pill stays until new data is bound.
                    setOnItemTouchListener { _, position ->
                        if (position == -1) return@setOnItemTouchListener
                        try {
                            array.optJSONObject(position)?.let { item ->
                                if (item.optString("replaceUrl").isNotBlank()) {
                                    // The cast throws if the tag is not a CellTag; the catch
                                    // below logs it.
                                    PuiUtil.bindAjaxBlock(
                                        context,
                                        (convertView.tag as CellCreator.CellTag).gridOption,
                                        convertView,
                                        item,
                                        false
                                    )
                                }
                            }
                        } catch (e: Exception) {
                            Logger.e(e)
                        }
                    }
                    scrollToSelectedItem(array)
                    adapter?.notifyDataSetChanged()
                }
            } catch (e: Exception) {
                Logger.logException("CellTabsNewRoundBtnFillColorBGScroll", e)
            }
        }

        /**
         * Each selected tab past index 0 scrolls, so with several flagged the last one decides,
         * and a selection at index 0 leaves the strip where it was. For example, index 3 in a view
         * 1000 px wide gives scrollToPositionWithOffset(3, 500).
         */
        private fun HorizontalRecyclerView.scrollToSelectedItem(array: JSONArray) {
            for (i in 0 until array.length()) {
                array.optJSONObject(i)?.let { item ->
                    if (item.optBoolean("isSelected", false) && i > 0) {
                        layoutManager?.let { (it as LinearLayoutManager).scrollToPositionWithOffset(i, width / 2) }
                    }
                }
            }
        }
    }
}
