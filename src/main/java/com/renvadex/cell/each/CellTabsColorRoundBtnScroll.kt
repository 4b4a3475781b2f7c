/*
 * Builds a list cell that shows a horizontal RecyclerView of round text tabs, all driven by one
 * JSON option object. createListCell only inflates the layout. updateListCell then applies margins
 * and a background color, puts a ColorTabAdapter over opt's "list" array and scrolls to the
 * selected tab. A tapped tab that has a replaceUrl is passed to PuiUtil.bindAjaxBlock, together
 * with the grid option from the cell's CellTag. The adapter and the touch handler read the same
 * JSONArray, so a RecyclerView position is also an index into that array.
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
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.renvadex.Mobile11stApplication
import com.renvadex.cell.CellCreator
import com.renvadex.cell.PuiUtil
import com.renvadex.databinding.CellTabsColorRoundBtnScrollBinding
import com.renvadex.databinding.CellTabsColorRoundBtnScrollItemBinding
import com.renvadex.tracker.Tracker3

import kotlin.jvm.JvmStatic

import org.json.JSONArray
import org.json.JSONObject

import com.renvadex.util.Logger

abstract class CellTabsColorRoundBtnScroll {
    companion object {
        @SuppressLint("InflateParams")
        @JvmStatic
        fun createListCell(context: Context, opt: JSONObject, cellClickListener: CellCreator.CellClickListener): View {
            // The layout is inflated with no parent, which is why InflateParams is suppressed. All
            // content is set later by updateListCell.
            return CellTabsColorRoundBtnScrollBinding.inflate(LayoutInflater.from(context)).root
        }

        @JvmStatic
        fun updateListCell(context: Context, opt: JSONObject, convertView: View, i: Int) {
            // convertView must be the root of this same layout, because bind expects its child
            // views to be present.
            val binding = CellTabsColorRoundBtnScrollBinding.bind(convertView)
            try {
                PuiUtil.bindLayoutMargins(context, convertView, opt)

                // The background color is read from "moreLinkText"; white if it can't be parsed.
                try {
                    // optString falls back to white only when the key is missing. A present but
                    // empty or malformed value such as "" makes parseColor throw, and the catch
                    // below then sets white.
                    binding.container.setBackgroundColor(Color.parseColor(opt.optString("moreLinkText", "#ffffff")))
                } catch (e: Exception) {
                    Logger.logError(e)
                    binding.container.setBackgroundColor(Color.parseColor("#ffffff"))
                }

                // When there is no "list" array, nothing below runs. A reused view then keeps the
                // adapter and touch listener from its previous bind.
                opt.optJSONArray("list")?.let { list ->
                    val rv = binding.listView
                    rv.adapter = ColorTabAdapter(list)
                    // The handler gets the touched adapter position. NO_POSITION means the touch
                    // did not land on an item.
                    rv.setOnItemTouchListener { _, position ->
                        if (position == RecyclerView.NO_POSITION) return@setOnItemTouchListener
                        try {
                            val jobj = list.optJSONObject(position) ?: return@setOnItemTouchListener
                            val replaceUrl = jobj.optString("replaceUrl")
                            // A missing key gives "", so tabs without a replaceUrl, or with only
                            // whitespace, do nothing when tapped.
                            if (replaceUrl.isNotBlank()) {
                                // The cell view's tag must be a CellTag. Any other tag throws
                                // here and is only logged.
                                val holder = convertView.tag as CellCreator.CellTag
                                PuiUtil.bindAjaxBlock(context, holder.gridOption, convertView, jobj, false)
                            }
                        } catch (e: Exception) {
                            Logger.logError(e)
                        }
                    }
                    // This must run after the adapter is set, because the scroll targets positions
                    // in that adapter.
                    scrollToSelectedItem(rv, list)
                    rv.adapter?.notifyDataSetChanged()
                }
            } catch (e: Exception) {
                Logger.logError("CellTabsColorRoundBtnScroll", e)
            }
        }

        private fun scrollToSelectedItem(rv: RecyclerView, list: JSONArray) {
            // Every selected entry past index 0 starts a scroll, so the last such entry decides
            // the final position. Index 0 needs no scroll. The offset puts the item's start at
            // mid-width: on a 1080px list the item starts at 540px. Before layout, width is 0 and
            // the item lands at the left edge.
            for (i in 0 until list.length()) {
                val item = list.optJSONObject(i) ?: continue
                if (item.optBoolean("isSelected", false) && i > 0) {
                    (rv.layoutManager as LinearLayoutManager?)?.scrollToPositionWithOffset(i, rv.width / 2)
                }
            }
        }
    }

    private class ColorTabAdapter(
        private val items: JSONArray
    ) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        class ColorTabViewHolder(itemBinding: CellTabsColorRoundBtnScrollItemBinding) :
            RecyclerView.ViewHolder(itemBinding.root) {
            val titleView: TextView = itemBinding.tagTitle
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val binding = CellTabsColorRoundBtnScrollItemBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
            return ColorTabViewHolder(binding)
        }

        /**
         * Entries that are not objects still count. onBindViewHolder returns early for them, and
         * the row keeps whatever a recycled view last showed.
         */
        override fun getItemCount(): Int = items.length()

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // The cast always holds, because onCreateViewHolder only ever creates
            // ColorTabViewHolder.
            val vh = holder as ColorTabViewHolder
            try {
                val item = items.optJSONObject(position) ?: return
                Tracker3.from(item, item.optJSONObject("logData")).attachTo(vh.itemView)

                val title: TextView = vh.titleView
                title.text = item.optString("title1")

                // Both branches set typeface, text color, background and padding, so a recycled
                // row never keeps the style of its last tab.
                if (item.optBoolean("isSelected", false)) {
                    // "#FF0038" is used only when the key is missing. A malformed code throws in
                    // parseColor after the bold typeface is set, so the catch leaves that row
                    // partly styled.
                    val colorCode = item.optString("title1Color", "#FF0038")
                    title.setTypeface(null, Typeface.BOLD)
                    title.setTextColor(Color.parseColor(colorCode))

                    // Fill and stroke both come from the tab's own color code, with prefixes "02"
                    // and "20". Each result must still parse, or the catch ends the bind.
                    val fillColor = PuiUtil.prefixColorCode("02", colorCode)
                    val strokeColor = PuiUtil.prefixColorCode("20", colorCode)
                    val bg = GradientDrawable().apply {
                        setShape(GradientDrawable.RECTANGLE)
                        cornerRadius = PuiUtil.dpToPx(16).toFloat()
                        setColor(Color.parseColor(fillColor))
                        setStroke(Mobile11stApplication.strokeWidth, Color.parseColor(strokeColor))
                    }
                    title.background = bg
                    val hp = Mobile11stApplication.tabPadding
                    // Horizontal padding is given only to the selected pill, so its rounded
                    // background has room around the text. Unselected tabs show bare text with
                    // zero padding.
                    title.setPadding(hp, 0, hp, 0)
                } else {
                    title.setTypeface(null, Typeface.NORMAL)
                    title.setTextColor(Color.parseColor("#111111"))
                    title.background = null
                    title.setPadding(0, 0, 0, 0)
                }
            } catch (e: Exception) {
                Logger.logError(e)
            }
        }
    }
}
