/*
 * Builds and refreshes a list cell with a horizontally scrolled row of rounded tab labels,
 * described by the JSON "list" array in opt. createListCell only inflates the layout.
 * updateListCell binds it on each refresh: it sets margins and the cell background color, attaches
 * a fresh ColorTabAdapter, installs a touch handler that passes the touched item to
 * PuiUtil.bindAjaxBlock, and scrolls the selected item into view. The adapter and the touch
 * handler read the same JSONArray instance. ColorTabAdapter draws each item as an outlined pill
 * whose text color, weight, fill and outline depend on isSelected and title1Color.
 */
package com.renvadex.cell.each

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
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
import com.renvadex.databinding.CellTabsRoundBtnColorBgScrollBinding
import com.renvadex.databinding.CellTabsRoundBtnColorBgScrollItemBinding
import com.renvadex.tracker.Tracker3

import kotlin.jvm.JvmStatic

import org.json.JSONArray
import org.json.JSONObject

import com.renvadex.util.Logger

abstract class CellTabsRoundBtnColorBGScroll {

    companion object {

        /**
         * Inflates without a parent, which is why the InflateParams lint warning is suppressed;
         * all data binding happens in updateListCell.
         */
        @SuppressLint("InflateParams")
        @JvmStatic
        fun createListCell(context: Context, opt: JSONObject, cellClickListener: CellCreator.CellClickListener): View {
            val inflater = LayoutInflater.from(context)
            val layoutBinding = CellTabsRoundBtnColorBgScrollBinding.inflate(inflater)
            return layoutBinding.root
        }

        /**
         * convertView must come from createListCell so that bind() finds the expected children.
         * bind() runs outside the try, but any later exception is logged and skips the remaining
         * steps.
         */
        @JvmStatic
        fun updateListCell(context: Context, opt: JSONObject, convertView: View, index: Int) {
            val layoutBinding = CellTabsRoundBtnColorBgScrollBinding.bind(convertView)
            try {
                PuiUtil.bindLayoutMargins(context, convertView, opt)
                // A missing key yields #ffffff. A value parseColor rejects, such as "red1",
                // throws, and the catch falls back to white so the rest of the cell still binds.
                try {
                    // "moreLinkText" carries the cell's background color
                    layoutBinding.bgLayout.setBackgroundColor(Color.parseColor(opt.optString("moreLinkText", "#ffffff")))
                } catch (e: Exception) {
                    Logger.e(e)
                    layoutBinding.bgLayout.setBackgroundColor(Color.parseColor("#ffffff"))
                }
                // Without a "list" array nothing below runs, so an adapter set by an earlier
                // binding of this view stays attached.
                val arrBadge = opt.optJSONArray("list")
                if (arrBadge != null) {
                    layoutBinding.recyclerView.adapter = ColorTabAdapter(arrBadge)
                    // e is used as an item index, and -1 means no item was hit. Only items with a
                    // non-blank replaceUrl reach bindAjaxBlock, with the cell tag's gridOption and
                    // the touched item's JSON.
                    layoutBinding.recyclerView.setOnItemTouchListener { rv, e -> 
                        if (e == -1) return@setOnItemTouchListener
                        try {
                            val obj = arrBadge.optJSONObject(e)
                            if (obj != null) {
                                val replaceUrl = obj.optString("replaceUrl")
                                if (replaceUrl.isNotBlank()) {
                                    // The tag must be a CellTag; otherwise the cast throws and
                                    // the exception is only logged.
                                    val cellTag = convertView.tag as CellCreator.CellTag
                                    PuiUtil.bindAjaxBlock(context, cellTag.gridOption, convertView, obj, false)
                                }
                            }
                        } catch (ee: Exception) {
                            Logger.e(ee)
                        }
                    }
                    // Runs after the new adapter is attached, since the scroll target is an index
                    // into that adapter's items.
                    scrollToSelected(layoutBinding.recyclerView, arrBadge)
                    layoutBinding.recyclerView.adapter?.notifyDataSetChanged()
                }
            } catch (e: Exception) {
                Logger.error("CellTabsRoundBtnColorBGScroll", e)
            }
        }

        /**
         * Scans every item, and each selected item past index 0 issues its own scroll, so with
         * several selected the last one decides. The offset is half the current width: a 1080 px
         * wide list puts item i's start 540 px from the left edge, and before layout the width is
         * 0. A selected first item causes no scroll. A non-linear layout manager makes the cast
         * throw ClassCastException, which updateListCell catches.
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
     * The item count follows arr.length(). Entries that are not objects still take a slot but are
     * not bound, so a recycled view keeps its old look.
     */
    private class ColorTabAdapter(private val arr: JSONArray) : RecyclerView.Adapter<ColorTabAdapter.ColorTabViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ColorTabViewHolder {
            val context = parent.context
            val inflater = LayoutInflater.from(context)
            val layoutBinding = CellTabsRoundBtnColorBgScrollItemBinding.inflate(inflater, parent, false)
            return ColorTabViewHolder(layoutBinding)
        }

        override fun getItemCount(): Int {
            return arr.length()
        }

        /**
         * Unselected items use fixed colors: #333333 text, white fill, #dddddd outline, normal
         * weight. Selected items use title1Color (default #333333) for the text in bold, and take
         * the fill and outline from PuiUtil.prefixColorCode applied to that color with "01" and
         * "28".
         */
        override fun onBindViewHolder(holder: ColorTabViewHolder, position: Int) {
            try {
                val obj = arr.optJSONObject(position)
                if (obj != null) {
                    Tracker3.of(obj, obj.optJSONObject("logData")).attachTo(holder.itemView)
                    val txtTitle = holder.title
                    val isSelected = obj.optBoolean("isSelected", false)

                    var title1Color = "#333333"
                    var title3Color = "#dddddd"
                    var backGroundColor = "#ffffff"
                    // 0 and 1 are the Typeface.NORMAL and Typeface.BOLD style values passed to
                    // setTypeface below.
                    var title1TypeFace = 0

                    if (isSelected) {
                        title1Color = obj.optString("title1Color", "#333333")
                        backGroundColor = PuiUtil.prefixColorCode("01", title1Color)
                        title3Color = PuiUtil.prefixColorCode("28", title1Color)
                        title1TypeFace = 1
                    }

                    // The text is set before any color is parsed. If a color string is invalid,
                    // parseColor throws and the catch logs it, so the view shows the new text with
                    // the previous binding's color and background.
                    txtTitle.text = obj.optString("title1")
                    txtTitle.setTextColor(Color.parseColor(title1Color))
                    txtTitle.setTypeface(null, title1TypeFace)
                    // A new drawable is made per bind, so recycled views never share or mutate one
                    // background.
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
         * Exposes only the label, which onBindViewHolder styles directly.
         */
        class ColorTabViewHolder(itemBinding: CellTabsRoundBtnColorBgScrollItemBinding) : RecyclerView.ViewHolder(itemBinding.root) {
            val title: TextView = itemBinding.tagTitle
        }
    }
}
