/*
 * Renders a horizontal row of rounded tab chips from a JSON list and styles the selected one. It
 * scrolls that tab into view and reloads a block of content when a tab with a replaceUrl is
 * touched. updateListCell builds a fresh TabAdapter over the list, registers the touch handler and
 * then scrolls. TabAdapter.bindTab draws each chip from its JSON item. onItemTouch hands the
 * touched item and the cell's gridOption to PuiUtil.bindAjaxBlock, which needs the cell view's tag
 * to already hold a CellTag.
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
import com.renvadex.databinding.PuiTabsBinding
import com.renvadex.databinding.RoundbtnFillColorbgScrollItemBinding
import com.renvadex.tracker.TrackingData
import com.renvadex.util.AppLog
import com.renvadex.util.getColorOrDefault
import java.util.Objects
import org.json.JSONArray
import org.json.JSONObject

internal abstract class ScrollTabsCell {

    /**
     * Holds the JSONArray as given and reads it by position on every bind; getItemCount reports
     * the array's current length.
     */
    class TabAdapter(private val items: JSONArray) : RecyclerView.Adapter<TabAdapter.TabViewHolder>() {

        /**
         * Dark gray used for unselected text, and as the selected background when title1Color is
         * absent.
         */
        private val textColor = Color.parseColor("#333333")
        /**
         * The same gray with an alpha byte of 0x33 in front, giving unselected chips a faint
         * outline.
         */
        private val strokeColor = Color.parseColor("#33333333")

        class TabViewHolder(val binding: RoundbtnFillColorbgScrollItemBinding) :
                RecyclerView.ViewHolder(binding.root)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TabViewHolder {
            val binding = RoundbtnFillColorbgScrollItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return TabViewHolder(Objects.requireNonNull(binding))
        }

        override fun getItemCount(): Int = items.length()

        override fun onBindViewHolder(holder: TabViewHolder, position: Int) {
            bindTab(holder, position)
        }

        /**
         * className: ScrollTabsCell
         * method: bindTab
         * description: Tab을 Bind 한다.
         *
         * @param holder
         * @param position
         */
        private fun bindTab(holder: TabViewHolder, position: Int) {
            try {
                // A position that is not a JSON object leaves the holder's previous text and
                // background untouched.
                val item = items.optJSONObject(position)
                if (item != null) {
                    // click log
                    val logData = item.optJSONObject("logData")
                    val clickLog = TrackingData.factory.create(item, logData)
                    // Tracking data goes on each item view, so every chip logs its own item rather
                    // than the whole cell's data.
                    clickLog.attachTo(holder.itemView)

                    val textView = holder.binding.tagTitle
                    val strokeColor: Int
                    val bgColor: Int
                    val textColor: Int
                    val textStyle: Int

                    // NOTE: selected 항목은 bold
                    var text = item.optString("title1")
                    // Selected chips take their text color from selectedTextColor (white by
                    // default) and their fill from title1Color, and use bold text. Their stroke
                    // equals the fill, so no separate outline shows. Other chips get dark text on
                    // white with the faint stroke.
                    if (item.optBoolean("isSelected", false)) {
                        textColor = item.getColorOrDefault("selectedTextColor", Color.WHITE)
                        bgColor = item.getColorOrDefault("title1Color", this.textColor)
                        strokeColor = bgColor
                        textStyle = Typeface.BOLD
                    } else {
                        textColor = this.textColor
                        bgColor = Color.WHITE
                        strokeColor = this.strokeColor
                        textStyle = Typeface.NORMAL
                    }

                    textView.text = text
                    textView.setTextColor(textColor)
                    textView.setTypeface(null, textStyle)
                    // A new drawable is built on each bind, so chips do not share background
                    // state; the 16 dp radius rounds the corners.
                    val background = GradientDrawable().apply {
                        shape = GradientDrawable.RECTANGLE
                        cornerRadius = PuiUtil.dpToPx(16).toFloat()
                        setColor(bgColor)
                        setStroke(Mobile11stApplication.dp1, strokeColor)
                    }
                    textView.background = background
                }
            } catch (e: Exception) {
                AppLog.e(e)
            }
        }
    }

    companion object {

        /**
         * className: ScrollTabsCell
         * method: createListCell
         * description: 최초 Cell 그려질 때 처리
         *
         * @param context
         * @param data
         * @param clickListener
         * @return
         */
        @JvmStatic
        @SuppressLint("InflateParams")
        fun createListCell(context: Context, data: JSONObject,
                           clickListener: CellCreator.CellClickListener): View {
            val binding = PuiTabsBinding.inflate(LayoutInflater.from(context))
            return binding.root
        }

        /**
         * className: ScrollTabsCell
         * method: updateListCell
         * description: Cell Update
         *
         * @param context
         * @param data
         * @param cellView
         * @param position
         */
        @JvmStatic
        fun updateListCell(context: Context, data: JSONObject, cellView: View, position: Int) {
            val binding = PuiTabsBinding.bind(cellView)

            try {
                PuiUtil.bindLayoutMargins(context, cellView, data)

                // The cell background is read from the moreLinkText key, and white is used when
                // getColorOrDefault finds no color there.
                val bgColor = data.getColorOrDefault("moreLinkText", Color.WHITE)
                binding.mainLayout.setBackgroundColor(bgColor)

                val items = data.optJSONArray("list")
                if (items != null) {
                    // A new adapter replaces the old one on every update. When list is absent, no
                    // adapter change happens and the previous tabs stay on screen.
                    binding.listView.adapter = TabAdapter(items)
                    // The lambda captures this update's items and cellView, so touches resolve
                    // against the list that was just bound.
                    binding.listView.setOnItemTouchListener { holder, position ->
                        onItemTouch(items, context, cellView, holder, position)
                    }
                    // The scroll is requested before notifyDataSetChanged; the layout manager
                    // keeps the pending position and applies it on the next layout pass.
                    scrollToSelected(binding.listView, items)
                    binding.listView.adapter?.notifyDataSetChanged()
                }
            } catch (e: Exception) {
                AppLog.error("CellTabsNewRoundBtnFillColorBGScroll", e)
            }
        }

        private fun onItemTouch(
                items: JSONArray,
                context: Context,
                cellView: View,
                holder: RecyclerView.ViewHolder,
                position: Int
        ) {
            try {
                // NO_POSITION comes in when the touched holder has no adapter position, for
                // example during a data change, and nothing is reloaded then.
                if (position == RecyclerView.NO_POSITION) return
                val item = items.optJSONObject(position)
                if (item != null) {
                    val replaceUrl = item.optString("replaceUrl")
                    // Only tabs with a non-blank replaceUrl trigger a reload; a missing key counts
                    // as blank.
                    if (!replaceUrl.isBlank()) {
                        val cellTag = cellView.tag as CellCreator.CellTag
                        // The touched item is passed, not the cell's data, and the cell view is
                        // the target of the reload. A tag that is not a CellTag throws, and the
                        // catch logs it.
                        PuiUtil.bindAjaxBlock(context, cellTag.gridOption, cellView, item, false)
                    }
                }
            } catch (e: Exception) {
                AppLog.e(e)
            }
        }

        private fun scrollToSelected(listView: RecyclerView, items: JSONArray) {
            for (i in 0 until items.length()) {
                val item = items.optJSONObject(i) ?: continue
                // Position 0 is skipped because the list already starts there. Every later
                // selected item issues its own scroll, so when several are marked the last one
                // wins. For example, with item 3 selected on a list 1000 px wide, item 3 is placed
                // 500 px from the left edge.
                if (item.optBoolean("isSelected", false) && i > 0) {
                    val layoutManager = listView.layoutManager
                    if (layoutManager != null) {
                        (layoutManager as LinearLayoutManager)
                                .scrollToPositionWithOffset(i, listView.width / 2)
                    }
                }
            }
        }
    }
}
