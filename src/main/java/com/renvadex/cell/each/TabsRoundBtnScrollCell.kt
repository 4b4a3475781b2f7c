/*
 * Builds a list cell with a horizontal row of round tab buttons taken from the data's list array.
 * createListCell only inflates the layout. On each bind, updateListCell installs a fresh
 * TabsAdapter, a touch handler and the scroll to the flagged item. Touching a tab logs the click
 * and reloads the cell's block through PuiUtil.bindAjaxBlock, using that tab's own JSON object.
 * Binding and touch handling catch and log any exception under one tag.
 */
package com.renvadex.cell.each

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.renvadex.cell.CellCreator
import com.renvadex.cell.PuiUtil
import com.renvadex.databinding.TabsLuxuryRoundbtnScrollBinding
import com.renvadex.databinding.TitleFrameBinding
import com.renvadex.tracker.ClickTracker
import com.renvadex.tracker.TrackingLog
import com.renvadex.util.AppLog
import org.json.JSONArray
import org.json.JSONObject

/**
 * Only a holder for the static entry points, which forward to one private helper instance.
 */
@Suppress("DEPRECATION")
abstract class TabsRoundBtnScrollCell {

    companion object {
        @JvmStatic
        private val helper = TabsRoundBtnScrollHelper()

        @JvmStatic
        fun createListCell(context: Context, data: JSONObject, listener: CellCreator.CellClickListener): View {
            return helper.createListCell(context, data, listener)
        }

        @JvmStatic
        fun updateListCell(context: Context, data: JSONObject, view: View, pos: Int) {
            helper.updateListCell(context, data, view, pos)
        }
    }

    internal class TabsRoundBtnScrollHelper {
        fun createListCell(context: Context, data: JSONObject, listener: CellCreator.CellClickListener): View {
            // Inflated with no parent and left unbound; titles and tabs are set only in
            // updateListCell.
            val binding = TabsLuxuryRoundbtnScrollBinding.inflate(LayoutInflater.from(context))
            return binding.root
        }

        @Suppress("UNUSED_PARAMETER")
        fun updateListCell(cont: Context, data: JSONObject, view: View, pos: Int) {
            try {
                PuiUtil.bindLayoutMargins(cont, view, data)
                // bind expects a view of this layout; a view lacking its ids makes bind throw,
                // which is caught and logged below.
                val binding = TabsLuxuryRoundbtnScrollBinding.bind(view)
                val items = data.optJSONArray("list")
                // Without a list array nothing is bound again, and the view keeps whatever it
                // showed before.
                items?.run {
                    binding.hListView.run {
                        adapter = TabsAdapter(items)
                        setOnItemTouchListener { holder, index ->
                            onTabItemTouched(items, cont, binding, view, holder, index)
                        }

                        // Uses the same isSelected key that the adapter reads for each tab's
                        // selected state.
                        scrollToFlaggedItem(items, "isSelected")
                    }

                }
            } catch (e: Exception) {
                AppLog.logException("CellPuiTabsLuxuryRoundBtnScroll", e)
            }
        }

        private fun onTabItemTouched(items: JSONArray, cont: Context, binding: TabsLuxuryRoundbtnScrollBinding, view: View, holder: RecyclerView.ViewHolder, index: Int) {
            try {
                // -1 stands for a touch on no item and is ignored.
                if (index == -1) {
                    return
                }
                // A null or non-object entry is skipped. Otherwise the touched tab's object, not
                // the cell's data, is sent to bindAjaxBlock.
                val data = items.optJSONObject(index)
                data?.run {
                    ClickTracker.trackView(holder.itemView, TrackingLog(data))
                    // binding.root is the bound cell view, so this reads the same CellTag as
                    // view.tag.
                    val tag = binding.root.tag as CellCreator.CellTag
                    PuiUtil.bindAjaxBlock(cont, tag.gridOption, view, this, false)
                }
            } catch (e: Exception) {
                AppLog.logException("CellPuiTabsLuxuryRoundBtnScroll", e)
            }
        }

        /**
         * Reads the array directly, so the item count is the array's length at each call.
         */
        private class TabsAdapter(val datum: JSONArray) : RecyclerView.Adapter<TabsAdapter.TabViewHolder>() {

            class TabViewHolder(binding: TitleFrameBinding) :
                RecyclerView.ViewHolder(binding.root) {
                val title = binding.title

                val titleView: TextView
                    get() = title
            }

            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TabViewHolder =
                TabViewHolder(TitleFrameBinding.inflate(LayoutInflater.from(parent.context), parent, false))

            override fun getItemCount(): Int = datum.length()

            override fun onBindViewHolder(holder: TabViewHolder, position: Int) {
                bindTabItem(holder, position)
            }

            private fun bindTabItem(holder: TabViewHolder, position: Int) {
                try {
                    val item = datum.optJSONObject(position)
                    // A null entry leaves the recycled holder showing its earlier text and
                    // selected state.
                    item?.run {
                        val title = holder.titleView
                        title.text = item.optString("title")
                        // A missing flag means the tab is shown as not selected.
                        title.isSelected = item.optBoolean("isSelected", false)
                    }
                } catch (e: Exception) {
                    AppLog.logException("CellPuiTabsLuxuryRoundBtnScroll", e)
                }
            }
        }
    }
}
