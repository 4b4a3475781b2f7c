/*
 * Builds a list cell that shows a heading and a horizontally scrolling row of pill-shaped tag
 * chips taken from the cell's JSON "list" array. createListCell only inflates the layout.
 * updateListCell later binds it to the JSON, puts a ContentsTagAdapter over the array, wires chip
 * taps and scrolls the selected chip into view. The adapter and the touch handler read the same
 * JSONArray instance, so a tap at adapter position n always refers to list item n. A tapped chip
 * with a non-blank replaceUrl is passed, together with the cell's grid option, to
 * PuiUtil.bindAjaxBlock.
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
import com.renvadex.cell.CellCreator.CellClickListener
import com.renvadex.cell.CellCreator
import com.renvadex.cell.CellCreator.CellHolder
import com.renvadex.cell.PuiUtil
import com.renvadex.databinding.PuiContentsTagFilterBinding
import com.renvadex.databinding.TagFilterItemOneBinding
import com.renvadex.tracker.Tracker3
import com.renvadex.view.HorizontalRecyclerView
import org.json.JSONArray
import org.json.JSONObject
import com.renvadex.util.Logger

abstract class CellPuiContentsTagFilter {
    /**
     * Adapter over the raw JSON tag array; it keeps no copy, so getItemCount and bindItem read the
     * array as it is at each call.
     */
    private class ContentsTagAdapter(private val items: JSONArray) :
        RecyclerView.Adapter<ContentsTagAdapter.TagViewHolder>() {
        fun bindItem(holder: TagViewHolder, position: Int) {
            try {
                // A position whose element is not a JSON object returns early, so a recycled
                // holder keeps whatever chip it showed before.
                val item = items.optJSONObject(position) ?: return
                val logData = item.optJSONObject("logData")
                val builder = Tracker3.instance
                builder.create(item, logData).bindTo(holder.itemView)
                val binding = holder.binding
                val view = binding.tagTitle
                view.text = item.optString("title1")
                // Only the exact string "Y" marks a chip as selected; a missing key, "y" or "N"
                // all give the unselected style.
                val isSelected = "Y" == item.optString("selectedYN")
                val textColor = if (isSelected) Color.parseColor("#FF0038") else Color.parseColor("#666666")
                val backgroundColor = if (isSelected) "#FFFBFB" else "#ffffff"
                // The border colors come from PuiUtil.prefixColorCode, with "33" and the red for
                // the selected chip and "26" and black for the others.
                val borderColor: String = if (isSelected) PuiUtil.prefixColorCode("33", "#FF0038") else PuiUtil.prefixColorCode("26", "#000000")
                val drawable = GradientDrawable()
                drawable.shape = GradientDrawable.RECTANGLE
                // A 22 dp radius with the fill and stroke below gives each chip a rounded pill
                // outline; a new drawable is built on every bind, so chips never share one.
                drawable.cornerRadius = PuiUtil.dpToPx(22).toFloat()
                drawable.setColor(Color.parseColor(backgroundColor))
                val dimensionPixelSize: Int = Mobile11stApplication.defaultStrokeWidth
                drawable.setStroke(dimensionPixelSize, Color.parseColor(borderColor))
                view.background = drawable
                view.setTextColor(textColor)
                val typeface = view.typeface
                // The current typeface is kept and only its style is switched, bold for the
                // selected chip and normal for the rest.
                val textStyle = if (isSelected) Typeface.BOLD else Typeface.NORMAL
                view.setTypeface(typeface, textStyle)
            } catch (e: Exception) {
                // Any failure while binding is logged, and the chip keeps whatever had been
                // applied before the failure.
                Logger.logException(e)
            }
        }
        
        inner class TagViewHolder(val binding: TagFilterItemOneBinding) : RecyclerView.ViewHolder(binding.root)
        
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TagViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            val binding = TagFilterItemOneBinding.inflate(inflater, parent, false)
            return TagViewHolder(binding)
        }
        
        override fun getItemCount(): Int {
            return items.length()
        }
        
        override fun onBindViewHolder(holder: TagViewHolder, position: Int) {
            bindItem(holder, position)
        }
    }
    companion object {
        @SuppressLint("InflateParams")
        @JvmStatic
        fun createListCell(
            context: Context,
            opt: JSONObject,
            cellClickListener: CellClickListener
        ): View {
            // The opt data and the listener are not read here; all content is applied later in
            // updateListCell, which binds to this root.
            val binding = PuiContentsTagFilterBinding.inflate(LayoutInflater.from(context))
            val view = binding.root
            return view
        }
        @JvmStatic
        fun updateListCell(context: Context, opt: JSONObject, convertView: View, position: Int) {
            try {
                val binding = PuiContentsTagFilterBinding.bind(convertView)
                PuiUtil.bindLayoutMargins(context, convertView, opt)
                val textEx = binding.tagTitle
                textEx.text = opt.optString("moreLinkText")
                // tag 목록 세팅
                val list = opt.optJSONArray("list")
                // Without a "list" array the row gets no adapter and no tap handling, but the
                // heading text is still set.
                if (list != null) {
                    val recyclerView: HorizontalRecyclerView = binding.list
                    val adapter = ContentsTagAdapter(list)
                    recyclerView.adapter = adapter
                    // Taps arrive with an adapter position; NO_POSITION is ignored so the array is
                    // never asked for index -1.
                    recyclerView.setOnItemTouchListener { _, position ->
                        if (position == RecyclerView.NO_POSITION) return@setOnItemTouchListener
                        try {
                            val clickedItem = list.optJSONObject(position)
                            if (clickedItem != null) {
                                val replaceUrl = clickedItem.optString("replaceUrl")
                                // Chips with a blank or missing replaceUrl do nothing when tapped.
                                if (!replaceUrl.isBlank()) {
                                    // convertView.tag must hold a CellTag. Any other tag throws
                                    // here, and the catch below logs it.
                                    val holder = convertView.tag as CellCreator.CellTag
                                    PuiUtil.bindAjaxBlock(context, holder.gridOption, convertView, clickedItem, false)
                                }
                            }
                        } catch (e: Exception) {
                            Logger.logException(e)
                        }
                    }
                    // Scrolling happens before the adapter is refreshed, so the scroll target is
                    // set while the new adapter is in place.
                    scrollToSelected(recyclerView, list)
                    recyclerView.adapter?.notifyDataSetChanged()
                }
            } catch (e: Exception) {
                Logger.logError("CellPuiContentsTagFilter", e)
            }
        }
        
        /**
         * Walks the whole array and scrolls to each selected item past the first, so with several
         * selected chips the last one decides the position. The chip's start is placed half the
         * row's width from the left edge: with a 1080 px row and item 4 selected, item 4 starts at
         * x = 540. A selected first item needs no scroll, and a layout manager that is not a
         * LinearLayoutManager makes the cast throw into updateListCell's catch.
         */
        private fun scrollToSelected(recyclerView: RecyclerView, list: JSONArray) {
            val count = list.length()
            var count1 = 0
            while (count1 < count) {
                val item = list.optJSONObject(count1)
                if (item != null) {
                    val isSelected = "Y" == item.optString("selectedYN")
                    if (isSelected && count1 > 0) {
                        val layoutManager: LinearLayoutManager? = recyclerView.layoutManager as LinearLayoutManager?
                        layoutManager?.scrollToPositionWithOffset(count1, recyclerView.width / 2)
                    }
                }
                count1++
            }
        }
    }
}
