/*
 * Shows a horizontally scrolling row of rounded tab pills from the item's "list" array, with the
 * selected tab colored from its own data. Each updateListCell sets the cell background, installs a
 * new RoundTabsAdapter over the array, registers a touch callback and scrolls the selected tab
 * into view. A tap on a tab with a non-blank replaceUrl passes that tab's JSON, plus the
 * gridOption from the CellTag on the cell view, to PuiUtil.bindAjaxBlock. The adapter reads the
 * JSONArray directly and builds each pill's background in code.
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
import com.renvadex.databinding.RoundButtonColorBgScrollItemBinding
import com.renvadex.databinding.TabsRoundbtnColorbgScrollBinding
import com.renvadex.tracker.TrackingData
import com.renvadex.util.AppLog
import org.json.JSONArray
import org.json.JSONObject

abstract class RoundTabsListCell {
    companion object {

        @SuppressLint("InflateParams")
        @JvmStatic
        fun createListCell(context: Context, item: JSONObject, listener: CellCreator.CellClickListener): View {
            val binding = TabsRoundbtnColorbgScrollBinding.inflate(LayoutInflater.from(context))
            return binding.root
        }

        @JvmStatic
        fun updateListCell(context: Context, item: JSONObject, view: View, position: Int) {
            val binding = TabsRoundbtnColorbgScrollBinding.bind(view)
            try {
                PuiUtil.bindLayoutMargins(context, view, item)

                // Any value that Color.parseColor rejects, including an empty string, falls back
                // to a white background.
                try {
                    // the cell background color is delivered in "moreLinkText"
                    binding.mainLayout.setBackgroundColor(Color.parseColor(item.optString("moreLinkText", "#ffffff")))
                } catch (e: Exception) {
                    AppLog.e(e)
                    binding.mainLayout.setBackgroundColor(Color.parseColor("#ffffff"))
                }

                // Without a "list" array the tab row is left as it was.
                item.optJSONArray("list")?.let { list ->
                    binding.hListView.also {
                        it.adapter = RoundTabsAdapter(list)
                        // The callback captures this bind's array, so taps index into the same
                        // list the adapter shows.
                        it.setOnItemTouchListener { v, index ->
                            onItemTouch(list, context, view, v, index)
                        }
                        scrollToSelected(it, list)
                        it.adapter?.notifyDataSetChanged()
                    }
                }
            } catch (e: Exception) {
                AppLog.e("CellTabsRoundBtnColorBGScroll", e)
            }
        }

        private fun onItemTouch(items: JSONArray, context: Context, view: View, holder: RecyclerView.ViewHolder, position: Int) {
            try {
                // NO_POSITION means the touched holder has no adapter position, so there is no
                // entry to look up.
                if (position == RecyclerView.NO_POSITION) return
                items.optJSONObject(position)?.let { json ->
                    val replaceUrl = json.optString("replaceUrl")
                    if (replaceUrl.isNotBlank()) {
                        // The cell view's tag must be a CellTag; anything else throws
                        // ClassCastException, which is caught and logged below.
                        val gridOption = (view.tag as CellCreator.CellTag).gridOption
                        PuiUtil.bindAjaxBlock(context, gridOption, view, json, false)
                    }
                }
            } catch (e: Exception) {
                AppLog.e(e)
            }
        }

        /**
         * Scrolls to each entry flagged isSelected after index 0, offset from the start edge by
         * half the RecyclerView's current width; with a width of 1000 the tab starts 500 px in.
         * Index 0 is already at the start, and the loop does not stop at the first match.
         */
        private fun scrollToSelected(view: RecyclerView, items: JSONArray) {
            for (i in 0 until items.length()) {
                val json = items.optJSONObject(i)
                if (json?.optBoolean("isSelected", false) == true) {
                    if (i > 0) {
                        view.layoutManager?.let {
                            (it as LinearLayoutManager).scrollToPositionWithOffset(i, view.width / 2)
                        }
                    }
                }
            }
        }
    }

    /**
     * The item count follows the array's length, and each pill is restyled completely on every
     * bind.
     */
    class RoundTabsAdapter constructor(val items: JSONArray) : RecyclerView.Adapter<RoundTabsAdapter.RoundTabViewHolder?>() {
        class RoundTabViewHolder(binding: RoundButtonColorBgScrollItemBinding) : RecyclerView.ViewHolder(binding.root) {
            private val titleView: TextView = binding.tagTitle
            fun getTitleView(): TextView {
                return titleView
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RoundTabViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            val binding = RoundButtonColorBgScrollItemBinding.inflate(inflater, parent, false)
            return RoundTabViewHolder(binding)
        }

        override fun onBindViewHolder(holder: RoundTabViewHolder, position: Int) {
            try {
                items.optJSONObject(position)?.let { json ->
                    TrackingData.factory.ofJson(json, json.optJSONObject("logData")).attachTo(holder.itemView)
                    holder.getTitleView().apply {
                        val isSelected = json.optBoolean("isSelected", false)
                        // Unselected tabs use a white fill, a #dddddd stroke and #333333 text; a
                        // selected tab uses title1Color for its text and derives fill and stroke
                        // from it with PuiUtil.prefixColorCode and the codes "01" and "28".
                        var bgColor = "#ffffff"
                        var strokeColor = "#dddddd"
                        val textColor = if (isSelected) {
                            val pickedColor = json.optString("title1Color", "#333333")
                            bgColor = PuiUtil.prefixColorCode("01", pickedColor)
                            strokeColor = PuiUtil.prefixColorCode("28", pickedColor)
                            pickedColor
                        } else "#333333"

                        text = json.optString("title1")
                        // An unparseable title1Color throws here; the error is logged and the pill
                        // keeps whatever styling was already applied.
                        setTextColor(Color.parseColor(textColor))
                        setTypeface(null, if (isSelected) Typeface.BOLD else Typeface.NORMAL)
                        // A new drawable is built per bind with a 16 dp corner radius and a dp1
                        // stroke, so pills never share background state.
                        background = GradientDrawable().apply {
                            shape = GradientDrawable.RECTANGLE
                            cornerRadius = PuiUtil.dpToPx(16).toFloat()
                            setColor(Color.parseColor(bgColor))
                            setStroke(Mobile11stApplication.dp1, Color.parseColor(strokeColor))
                        }
                    }
                }
            } catch (e: Exception) {
                AppLog.e(e)
            }
        }

        override fun getItemCount(): Int {
            return items.length()
        }
    }
}
