/*
 * Builds and refreshes a list cell with a horizontally scrolled row of rounded tab labels taken
 * from the JSON "list" array in opt, with selected tabs drawn solid-filled. createListCell only
 * inflates the layout. updateListCell then sets margins and the background color, attaches a new
 * FillTabAdapter, installs a touch handler that forwards items with a replaceUrl to
 * PuiUtil.bindAjaxBlock, and scrolls to the selected tab. The adapter and the handler read the
 * same JSONArray instance. Each item's fill, outline, text color and weight come from isSelected
 * and, when selected, title1Color.
 */
package com.renvadex.cell.each

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.renvadex.Mobile11stApplication
import com.renvadex.cell.CellCreator
import com.renvadex.cell.PuiUtil
import com.renvadex.databinding.CellTabsRoundBtnFillColorBgScrollBinding
import com.renvadex.databinding.CellTabsRoundBtnFillColorBgScrollItemBinding
import com.renvadex.tracker.Tracker3

import kotlin.jvm.JvmStatic

import org.json.JSONArray
import org.json.JSONObject

import com.renvadex.util.Logger

abstract class CellTabsRoundBtnFillColorBGScroll {

    companion object {

        /**
         * Inflates with no parent, hence the lint suppression; binding the data is left to
         * updateListCell.
         */
        @SuppressLint("InflateParams")
        @JvmStatic
        fun createListCell(context: Context, opt: JSONObject, cellClickListener: CellCreator.CellClickListener): View {
            val inflater = LayoutInflater.from(context)
            val layoutBinding = CellTabsRoundBtnFillColorBgScrollBinding.inflate(inflater)
            return layoutBinding.root
        }

        /**
         * convertView must be a view from createListCell for bind() to find its children. After
         * bind(), any exception is logged and the remaining steps are skipped.
         */
        @JvmStatic
        fun updateListCell(context: Context, opt: JSONObject, convertView: View, index: Int) {
            val layoutBinding = CellTabsRoundBtnFillColorBgScrollBinding.bind(convertView)
            try {
                PuiUtil.bindLayoutMargins(context, convertView, opt)
                // A missing key gives #ffffff. An unparsable value makes parseColor throw, and the
                // catch uses white so binding continues.
                try {
                    // "moreLinkText" carries the cell's background color
                    layoutBinding.bgLayout.setBackgroundColor(Color.parseColor(opt.optString("moreLinkText", "#ffffff")))
                } catch (e: Exception) {
                    Logger.e(e)
                    layoutBinding.bgLayout.setBackgroundColor(Color.parseColor("#ffffff"))
                }

                // If "list" is absent, the recycler keeps whatever adapter an earlier binding
                // attached.
                val arrBadge = opt.optJSONArray("list")
                if (arrBadge != null) {
                    layoutBinding.recyclerView.adapter = FillTabAdapter(arrBadge)
                    // e is taken as the touched item's index, and -1 means no item. Only items
                    // with a non-blank replaceUrl are sent to bindAjaxBlock, along with the
                    // gridOption from the cell's CellTag.
                    layoutBinding.recyclerView.setOnItemTouchListener { rv, e ->
                        if (e == -1) return@setOnItemTouchListener
                        try {
                            val obj = arrBadge.optJSONObject(e)
                            if (obj != null) {
                                val replaceUrl = obj.optString("replaceUrl")
                                if (replaceUrl.isNotBlank()) {
                                    // Requires a CellTag tag; a cast failure is caught and
                                    // logged.
                                    val cellTag = convertView.tag as CellCreator.CellTag
                                    PuiUtil.bindAjaxBlock(context, cellTag.gridOption, convertView, obj, false)
                                }
                            }
                        } catch (ee: Exception) {
                            Logger.e(ee)
                        }
                    }
                    // Called after the adapter is attached, since it scrolls to an index within
                    // that adapter's items.
                    scrollToSelected(layoutBinding.recyclerView, arrBadge)
                    layoutBinding.recyclerView.adapter?.notifyDataSetChanged()
                }
            } catch (e: Exception) {
                Logger.error("CellTabsRoundBtnFillColorBGScroll", e)
            }
        }

        /**
         * Each selected item beyond index 0 triggers a scroll, so if several are selected the last
         * one wins. The offset is half the list's width: at 720 px, item i starts 360 px from the
         * left edge. Before layout the width is 0, so the item aligns to the start. A cast failure
         * on a non-linear layout manager is caught by updateListCell.
         */
        private fun scrollToSelected(recyclerView: RecyclerView, arrBadge: JSONArray) {
            for (i in 0 until arrBadge.length()) {
                val obj = arrBadge.optJSONObject(i)
                if (obj != null) {
                    val isSelected = obj.optBoolean("isSelected", false)
                    if (isSelected && i > 0) {
                        val layoutManager = recyclerView.layoutManager
                        if (layoutManager != null) {
                            val offset = recyclerView.width / 2
                            (layoutManager as LinearLayoutManager).scrollToPositionWithOffset(i, offset)
                        }
                    }
                }
            }
        }
    }

    /**
     * Reports arr.length() items. Non-object entries still occupy a slot but are not bound, so a
     * recycled view keeps its earlier look.
     */
    private class FillTabAdapter(private val arr: JSONArray) : RecyclerView.Adapter<FillTabAdapter.FillTabViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FillTabViewHolder {
            val context = parent.context
            val inflater = LayoutInflater.from(context)
            val layoutBinding = CellTabsRoundBtnFillColorBgScrollItemBinding.inflate(inflater, parent, false)
            return FillTabViewHolder(layoutBinding)
        }

        override fun getItemCount(): Int {
            return arr.length()
        }

        /**
         * A selected item is a solid pill in title1Color (default #333333), with a matching
         * outline and white bold text. Otherwise the pill is white with #333333 text and a
         * #33333333 outline, which is #333333 at alpha 0x33 in #AARRGGBB form.
         */
        override fun onBindViewHolder(holder: FillTabViewHolder, position: Int) {
            try {
                val obj = arr.optJSONObject(position)
                if (obj != null) {
                    Tracker3.of(obj, obj.optJSONObject("logData")).attachTo(holder.itemView)
                    val layoutBinding = holder.binding
                    val txtTitle = layoutBinding.tagTitle
                    val isSelected = obj.optBoolean("isSelected", false)
                    // Declared as vals without initializers; Kotlin requires both branches below
                    // to assign each one exactly once.
                    val textColor: String
                    val title3Color : String
                    val backGroundColor : String
                    if (isSelected) {
                        val title1Color = obj.optString("title1Color", "#333333")
                        textColor = "#ffffff"
                        title3Color = title1Color
                        backGroundColor = title1Color
                    } else {
                        textColor = "#333333"
                        title3Color = "#33333333"
                        backGroundColor = "#ffffff"
                    }
                    // The text is set before parsing colors. An invalid title1Color throws in
                    // parseColor, and after logging, the view keeps the new text with the previous
                    // binding's colors.
                    txtTitle.text = obj.optString("title1")
                    txtTitle.setTextColor(Color.parseColor(textColor))
                    txtTitle.setTypeface(null, if (isSelected) 1 else 0)
                    // A fresh drawable per bind keeps recycled views from sharing one background.
                    val drawable = GradientDrawable()
                    drawable.shape = GradientDrawable.RECTANGLE
                    drawable.cornerRadius = PuiUtil.dpToPx(16).toFloat()
                    drawable.setColor(Color.parseColor(backGroundColor))
                    drawable.setStroke(Mobile11stApplication.strokeWidth, Color.parseColor(title3Color))
                    txtTitle.background = drawable

                }
            } catch (e: Exception) {
                Logger.e(e)
            }
        }

        /**
         * Keeps the whole item binding, so onBindViewHolder reaches tagTitle through it.
         */
        class FillTabViewHolder(val binding: CellTabsRoundBtnFillColorBgScrollItemBinding) : RecyclerView.ViewHolder(binding.root)
    }
}
