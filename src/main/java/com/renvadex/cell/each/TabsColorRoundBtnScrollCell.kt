/*
 * Shows a horizontally scrolling row of rounded tab buttons and lets a touched tab reload its
 * block. updateListCell sets the background color and installs a TabsAdapter over the list
 * JSONArray. It also routes item touches to handleItemTouch and scrolls toward a tab flagged
 * isSelected. The adapter draws flagged tabs as a colored pill and resets the rest. A touch on a
 * tab with a replaceUrl hands that tab's JSON to PuiUtil.bindAjaxBlock together with the grid
 * option from the cell's CellTag. Selection lives only in the isSelected flags of the JSON, and
 * this code does not change them on touch.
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
import com.renvadex.databinding.ColorRoundButtonScrollItemBinding
import com.renvadex.databinding.TabsColorRoundbtnScrollBinding
import com.renvadex.tracker.TrackingData
import com.renvadex.util.AppLog
import org.json.JSONArray
import org.json.JSONObject

abstract class TabsColorRoundBtnScrollCell {

    companion object {

        @JvmStatic
        @SuppressLint("InflateParams")
        fun createListCell(
            context: Context,
            obj: JSONObject,
            clickListener: CellCreator.CellClickListener
        ): View {
            // The view is only inflated here; data, the touch listener and the adapter are all
            // attached in updateListCell.
            val binding = TabsColorRoundbtnScrollBinding.inflate(LayoutInflater.from(context))
            return binding.root
        }

        @JvmStatic
        fun updateListCell(context: Context, item: JSONObject, view: View, position: Int) {
            val binding = TabsColorRoundbtnScrollBinding.bind(view)
            try {
                PuiUtil.bindLayoutMargins(context, view, item)

                try {
                    // The background color string is read from the moreLinkText field and defaults
                    // to white when absent. A value that Color.parseColor rejects is logged, and
                    // white is used instead.
                    val bgColor = item.optString("moreLinkText", "#ffffff")
                    binding.mainLayout.setBackgroundColor(Color.parseColor(bgColor))
                } catch (e: Exception) {
                    AppLog.e(e)
                    binding.mainLayout.setBackgroundColor(Color.parseColor("#ffffff"))
                }

                // Without a list array the binding stops here, before any adapter or touch
                // listener is set.
                val tabList = item.optJSONArray("list") ?: return

                // A new adapter and touch listener are installed on every bind, each capturing
                // this bind's tabList and view.
                binding.hListView.setAdapter(TabsAdapter(tabList))
                binding.hListView.setOnItemTouchListener { viewHolder, selectedPosition ->
                    handleItemTouch(tabList, context, view, viewHolder, selectedPosition)
                }

                // 초기 위치도 selected 탭으로 스크롤
                scrollToSelectedTab(binding.hListView, tabList)

                binding.hListView.adapter?.notifyDataSetChanged()
            } catch (e: Exception) {
                // Failures anywhere in the binding are logged and not rethrown.
                AppLog.e("CellTabsColorRoundBtnScroll", e)
            }
        }

        private fun handleItemTouch(
            tabList: JSONArray,
            context: Context,
            view: View,
            viewHolder: androidx.recyclerview.widget.RecyclerView.ViewHolder,
            selectedPosition: Int
        ) {
            try {
                // A position of -1 is ignored, as is any position whose element is not a JSON
                // object.
                if (selectedPosition == -1) return

                val tabItem = tabList.optJSONObject(selectedPosition) ?: return

                val replaceUrl = tabItem.optString("replaceUrl")
                // Only tabs with a non-blank replaceUrl trigger a reload, and the whole tab JSON
                // is passed along. If the view's tag is not a CellTag, the cast throws and the
                // error is only logged.
                if (replaceUrl.isNotBlank()) {
                    // ajaxBlock/replaceUrl 호출
                    val cellTag = view.tag as CellCreator.CellTag
                    PuiUtil.bindAjaxBlock(context, cellTag.gridOption, view, tabItem, false)
                }
            } catch (e: Exception) {
                AppLog.e(e)
            }
        }

        /**
         * 선택된 탭 위치로 스크롤 (selected tab을 중앙 위치에)
         */
        private fun scrollToSelectedTab(hListView: androidx.recyclerview.widget.RecyclerView, tabList: JSONArray) {
            // Every selected tab past index 0 triggers a scroll, so when several are flagged the
            // last one wins. A selected first tab is not scrolled to.
            for (i in 0 until tabList.length()) {
                val tab = tabList.optJSONObject(i)
                if (tab != null && tab.optBoolean("isSelected", false) && i > 0) {
                    // RecyclerView 너비의 절반을 오프셋으로 사용
                    (hListView.layoutManager as LinearLayoutManager?)
                        ?.scrollToPositionWithOffset(i, hListView.width / 2)
                }
            }
        }
    }

    /**
     * Adapts the tab JSONArray directly, one holder per element, and getItemCount follows the
     * array's current length.
     */
    class TabsAdapter(val items: JSONArray) : androidx.recyclerview.widget.RecyclerView.Adapter<androidx.recyclerview.widget.RecyclerView.ViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TabViewHolder {
            val binding = ColorRoundButtonScrollItemBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
            return TabViewHolder(binding)
        }

        override fun getItemCount(): Int = items.length()

        override fun onBindViewHolder(holder: androidx.recyclerview.widget.RecyclerView.ViewHolder, position: Int) {
            val h = holder as TabViewHolder
            try {
                // A non-object element is left unbound, so the reused holder keeps whatever it
                // showed before.
                val tabItem = items.optJSONObject(position) ?: return
                val logData = tabItem.optJSONObject("logData")
                TrackingData.factory.create(tabItem, logData).bindTo(h.itemView)

                val titleView = h.titleView
                val title1 = tabItem.optString("title1")
                titleView.text = title1

                val isSelected = tabItem.optBoolean("isSelected", false)

                if (isSelected) {
                    // Selected tabs use title1Color, default #FF0038, for the text. The pill's
                    // fill and border are derived from that color through prefixColorCode with
                    // "02" and "20". The pill is a 16dp-radius rectangle with a stroke and
                    // horizontal padding.
                    val title1Color = tabItem.optString("title1Color", "#FF0038")
                    titleView.setTypeface(null, Typeface.BOLD)
                    titleView.setTextColor(Color.parseColor(title1Color))
                    val bgColor = PuiUtil.prefixColorCode("02", title1Color)
                    val borderColor = PuiUtil.prefixColorCode("20", title1Color)
                    val drawable = GradientDrawable().apply {
                        shape = GradientDrawable.RECTANGLE
                        cornerRadius = PuiUtil.dpToPx(16).toFloat()
                        setColor(Color.parseColor(bgColor))
                        setStroke(Mobile11stApplication.dp1, Color.parseColor(borderColor))
                    }
                    titleView.background = drawable
                    titleView.setPadding(Mobile11stApplication.dp12, 0, Mobile11stApplication.dp12, 0)
                } else {
                    // Unselected tabs reset typeface, color, background and padding explicitly,
                    // because a reused holder may still carry a previously selected tab's pill.
                    titleView.setTypeface(null, Typeface.NORMAL)
                    titleView.setTextColor(Color.parseColor("#111111"))
                    titleView.background = null
                    titleView.setPadding(0, 0, 0, 0)
                }
            } catch (e: Exception) {
                // A color string that Color.parseColor rejects ends up here, leaving the tab
                // partly styled.
                AppLog.e(e)
            }
        }

        /**
         * The holder keeps the title TextView so each bind reaches it without looking it up in the
         * binding again.
         */
        class TabViewHolder(binding: ColorRoundButtonScrollItemBinding) : androidx.recyclerview.widget.RecyclerView.ViewHolder(binding.root) {
            val titleView: TextView = binding.tagTitle
        }
    }
}
