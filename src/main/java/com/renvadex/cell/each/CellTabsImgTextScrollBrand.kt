/*
 * Builds a list cell with a horizontal RecyclerView of brand chips, each made of an image and a
 * label, from a JSON option object. createListCell inflates the layout. updateListCell binds
 * margins, puts a BrandAdapter over opt's "list" array, wires taps and scrolls to the selected
 * chip. A tap opens the chip's linkUrl through HbComponentManager. Failing that, it passes the
 * chip's JSON to PuiUtil.bindAjaxBlock with the grid option from the cell's CellTag. Adapter and
 * touch handler share one JSONArray, so positions index straight into it.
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

import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.renvadex.R
import com.renvadex.cell.CellCreator
import com.renvadex.cell.PuiUtil
import com.renvadex.databinding.CellTabsImgTextScrollBrandBinding
import com.renvadex.databinding.CellTabsImgTextScrollBrandItemBinding
import com.renvadex.tracker.Tracker3
import com.renvadex.util.AccessibilityUtil

import kotlin.jvm.JvmStatic

import org.json.JSONArray
import org.json.JSONObject

import com.renvadex.manager.HbComponentManager
import com.renvadex.util.Logger

abstract class CellTabsImgTextScrollBrand {

    companion object {
        /**
         * Each selected entry past index 0 scrolls the list, so the last one wins. Its start is
         * placed at half the list width, or at the left edge if the list is not yet measured and
         * width is 0.
         */
        private fun scrollToSelectedItem(rv: RecyclerView, list: JSONArray) {
            for (i in 0 until list.length()) {
                val item = list.optJSONObject(i) ?: continue
                if (item.optBoolean("isSelected", false) && i > 0) {
                    (rv.layoutManager as LinearLayoutManager?)
                        ?.scrollToPositionWithOffset(i, rv.width / 2)
                }
            }
        }

        @SuppressLint("InflateParams")
        @JvmStatic
        fun createListCell(
            context: Context,
            opt: JSONObject,
            cellClickListener: CellCreator.CellClickListener
        ): View {
            // The layout is inflated with no parent, which is why InflateParams is suppressed.
            // Margins, adapter and taps are all set up in updateListCell.
            return CellTabsImgTextScrollBrandBinding.inflate(LayoutInflater.from(context)).root
        }

        @JvmStatic
        fun updateListCell(context: Context, opt: JSONObject, convertView: View, i: Int) {
            try {
                // Binding happens inside the try, so a convertView from a different layout is
                // logged instead of crashing the list.
                val b = CellTabsImgTextScrollBrandBinding.bind(convertView)
                PuiUtil.bindLayoutMargins(context, b.root, opt)

                // Returning here leaves a reused view with the adapter and tap handler from its
                // previous bind.
                val list = opt.optJSONArray("list") ?: return
                b.hListView.adapter = BrandAdapter(list)
                b.hListView.setOnItemTouchListener { _, position ->
                    if (position == RecyclerView.NO_POSITION) return@setOnItemTouchListener
                    try {
                        val jobj = list.optJSONObject(position) ?: return@setOnItemTouchListener
                        val linkUrl = jobj.optString("linkUrl")
                        val replaceUrl = jobj.optString("replaceUrl")

                        // linkUrl takes precedence: a chip with both keys opens the link and never
                        // calls bindAjaxBlock. isNotEmpty means a whitespace-only value still
                        // counts as present.
                        if (linkUrl.isNotEmpty()) {
                            HbComponentManager.getInstance().openUrl(linkUrl)
                        } else if (replaceUrl.isNotEmpty()) {
                            // b.root is convertView, so this reads the same tag. A tag that is not
                            // a CellTag throws and is only logged.
                            val holder = b.root.tag as CellCreator.CellTag
                            PuiUtil.bindAjaxBlock(context, holder.gridOption, convertView, jobj, false)
                        }
                    } catch (e: Exception) {
                        Logger.logError(e)
                    }
                }

                scrollToSelectedItem(b.hListView, list)
            } catch (e: Exception) {
                Logger.logError("CellTabsImgTextScrollBrand", e)
            }
        }
    }

    private class BrandAdapter(private val items: JSONArray)
        : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        /**
         * The holder keeps the whole binding, so onBindViewHolder can reach the image, text and
         * layout views directly.
         */
        class BrandViewHolder(val binding: CellTabsImgTextScrollBrandItemBinding)
            : RecyclerView.ViewHolder(binding.root)

        /**
         * Holds the most recently inflated item binding. Each onCreateViewHolder overwrites it,
         * and binding works through each holder's own binding.
         */
        private lateinit var cellPuiTabsImgtextScrollBrandItemBinding: CellTabsImgTextScrollBrandItemBinding

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            cellPuiTabsImgtextScrollBrandItemBinding = DataBindingUtil.inflate(
                LayoutInflater.from(parent.context),
                R.layout.cell_pui_tabs_imgtext_scroll_brand_item,
                parent,
                false
            )
            return BrandViewHolder(cellPuiTabsImgtextScrollBrandItemBinding)
        }

        override fun getItemCount(): Int = items.length()

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // The cast always holds, because onCreateViewHolder only creates BrandViewHolder.
            val vh = holder as BrandViewHolder
            try {
                val item = items.optJSONObject(position) ?: return
                // A tracker is attached to the row view on every bind, so a recycled row is linked
                // to its current item.
                Tracker3.from(item, item.optJSONObject("logData")).attachTo(vh.itemView)

                vh.binding.brandImage.setImageUrl(item.optString("imageUrl"))
                vh.binding.brandImage.setCirclePlaceHolder(true)

                vh.binding.tagText.text = item.optString("title1")
                // The fixed description is appended only after the label text is set.
                AccessibilityUtil.appendDescription(vh.binding.tagText, "버튼")

                // optBoolean defaults to false, so entries without the key show as unselected.
                // Both branches set background, text color and typeface, which resets recycled
                // rows.
                if (item.optBoolean("isSelected")) {
                    val bg = GradientDrawable().apply {
                        cornerRadius = PuiUtil.dpToPx(18).toFloat()
                        // "#e35050" applies only when title1Color is missing. A malformed value
                        // throws, and the catch leaves the row with its old background and text
                        // style.
                        setColor(Color.parseColor(item.optString("title1Color", "#e35050")))
                    }
                    vh.binding.tagLayout.background = bg
                    vh.binding.tagText.setTextColor(Color.parseColor("#ffffff"))
                    vh.binding.tagText.setTypeface(null, Typeface.BOLD)
                } else {
                    // Unselected chips use a fixed drawable resource instead of a color from the
                    // item.
                    vh.binding.tagLayout.setBackgroundResource(R.drawable.bg_round_dddddd_ffffff_r18)
                    vh.binding.tagText.setTextColor(Color.parseColor("#333333"))
                    vh.binding.tagText.setTypeface(null, Typeface.NORMAL)
                }
            } catch (e: Exception) {
                Logger.logError(e)
            }
        }
    }
}
