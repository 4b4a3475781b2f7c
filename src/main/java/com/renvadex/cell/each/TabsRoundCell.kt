/*
 * Shows a horizontally scrolling row of rounded tab buttons built from the JSON array in the row's
 * list field. updateListCell sets margins and the background color, then gives the RecyclerView a
 * new TabsAdapter over that array. It also routes item touches to handleItemTouch and scrolls
 * toward the selected tab. TabsAdapter styles each tab by its isSelected flag. A touched tab with
 * a replaceUrl reloads the block through PuiUtil.bindAjaxBlock, using the CellTag that must
 * already be on the cell view.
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
import com.renvadex.databinding.RoundbtnFillColorbgScrollItemBinding
import com.renvadex.databinding.TabsRoundbtnFillColorbgScrollBinding
import com.renvadex.tracker.TrackingData
import com.renvadex.util.AppLog
import org.json.JSONArray
import org.json.JSONObject

abstract class TabsRoundCell {

    companion object {

        private val factory = Factory()

        @JvmStatic
        @SuppressLint("InflateParams")
        fun createListCell(context: Context, data: JSONObject, listener: CellCreator.CellClickListener): View =
            factory.createListCell(context, data, listener)

        @JvmStatic
        fun updateListCell(context: Context, data: JSONObject, item: View, index: Int) =
            factory.updateListCell(context, data, item, index)
    }

    /**
     * Reads tab objects straight from the given JSONArray by position. An entry that is not a JSON
     * object is skipped and its holder is left unbound.
     */
    internal class TabsAdapter(
        private val items: JSONArray
    ) : RecyclerView.Adapter<TabsAdapter.TabViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TabViewHolder {
            val binding = RoundbtnFillColorbgScrollItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return TabViewHolder(binding)
        }

        override fun onBindViewHolder(holder: TabViewHolder, position: Int) {
            bindItem(holder, position)
        }

        override fun getItemCount(): Int = items.length()

        private fun bindItem(holder: TabViewHolder, position: Int) {
            try {
                val item = items.optJSONObject(position) ?: return

                val logData = item.optJSONObject("logData")
                TrackingData.factory.create(item, logData).attachTo(holder.itemView)

                // Selected tab: white bold text on the title color; otherwise dark text on white with a faint stroke
                val selected = item.optBoolean("isSelected", false)
                // Four values are destructured from a List<Any>, so each is cast back to String or
                // Int where it is used. Example: a selected tab with title1Color "#ff0000" gets
                // white bold text on a red fill with a red stroke. A missing title1Color falls
                // back to #333333 for both.
                val (textColor, textStyle, bgColor, strokeColor) = if (selected) {
                    listOf(
                        "#ffffff",
                        Typeface.BOLD,
                        item.optString("title1Color", "#333333"),
                        item.optString("title1Color", "#333333")
                    )
                } else {
                    listOf("#333333", Typeface.NORMAL, "#ffffff", "#33333333")
                }

                with(holder.binding.tagTitle) {
                    text = item.optString("title1")
                    setTextColor(Color.parseColor(textColor as String))
                    setTypeface(null, textStyle as Int)
                    background = GradientDrawable().apply {
                        shape = GradientDrawable.RECTANGLE
                        cornerRadius = PuiUtil.dpToPx(16).toFloat()
                        setColor(Color.parseColor(bgColor as String))
                        setStroke(Mobile11stApplication.screenMargin, Color.parseColor(strokeColor as String))
                    }
                }
            } catch (e: Exception) {
                // An unparsable color string throws from Color.parseColor and ends here, so the
                // rest of that tab's styling is skipped.
                AppLog.logException(e)
            }
        }

        class TabViewHolder(val binding: RoundbtnFillColorbgScrollItemBinding) : RecyclerView.ViewHolder(binding.root)
    }

    internal class Factory {

        @SuppressLint("InflateParams")
        fun createListCell(context: Context, data: JSONObject, listener: CellCreator.CellClickListener): View {
            val inflater = LayoutInflater.from(context)
            val binding = TabsRoundbtnFillColorbgScrollBinding.inflate(inflater)
            return binding.root
        }

        fun updateListCell(context: Context, data: JSONObject, item: View, index: Int) {
            val binding = TabsRoundbtnFillColorbgScrollBinding.bind(item)
            try {
                PuiUtil.bindLayoutMargins(context, item, data)

                try {
                    // The background color is parsed from the moreLinkText field, defaulting to
                    // white. An unparsable value falls back to white instead of aborting the
                    // update.
                    binding.mainLayout.setBackgroundColor(Color.parseColor(data.optString("moreLinkText", "#ffffff")))
                } catch (e: Exception) {
                    AppLog.logException(e)
                    binding.mainLayout.setBackgroundColor(Color.parseColor("#ffffff"))
                }

                // Without a list array, the RecyclerView keeps whatever adapter it already had.
                data.optJSONArray("list")?.let { items ->
                    binding.hListView.apply {
                        adapter = TabsAdapter(items)
                        // The lambda captures this same items array and cell view, so touch
                        // positions index into the array the adapter is showing.
                        setOnItemTouchListener { holder, position -> handleItemTouch(items, context, item, holder, position) }
                        scrollToSelected(this, items)
                        adapter?.notifyDataSetChanged()
                    }
                }
            } catch (e: Exception) {
                AppLog.logTaggedException("CellTabsRoundBtnFillColorBGScroll", e)
            }
        }

        // Reloads the cell block from the touched tab's replaceUrl
        private fun handleItemTouch(
            items: JSONArray,
            context: Context,
            item: View,
            holder: RecyclerView.ViewHolder,
            position: Int
        ) {
            try {
                // NO_POSITION means the holder is no longer tied to an adapter position, so there
                // is no tab to look up.
                if (position == RecyclerView.NO_POSITION) return

                val itemData = items.optJSONObject(position)
                itemData?.let {
                    val replaceUrl = it.optString("replaceUrl")
                    if (replaceUrl.isNotBlank()) {
                        // bindAjaxBlock receives the touched tab's own JSON, not the row data.
                        PuiUtil.bindAjaxBlock(context, (item.tag as CellCreator.CellTag).gridOption, item, it, false)
                    }
                }
            } catch (e: Exception) {
                AppLog.logException(e)
            }
        }

        /**
         * Scrolls for every selected tab after index 0, so when several are selected the last one
         * wins. A tab selected at index 0 causes no scroll. The offset is half the list's current
         * width, for example 540px for a 1080px list, and it is 0 before layout. A layout manager
         * that is not a LinearLayoutManager makes the cast throw, which the caller's catch logs.
         */
        private fun scrollToSelected(recyclerView: RecyclerView, items: JSONArray) {
            (0 until items.length()).forEach { index ->
                if (items.optJSONObject(index)?.optBoolean("isSelected", false) == true &&
                    index > 0) {
                    recyclerView.layoutManager?.let { manager ->
                        (manager as LinearLayoutManager).scrollToPositionWithOffset(index, recyclerView.width / 2)
                    }
                }
            }
        }
    }
}
