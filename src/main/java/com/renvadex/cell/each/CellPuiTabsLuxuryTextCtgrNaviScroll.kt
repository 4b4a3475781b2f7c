/*
 * Binds a three-level category navigation cell from JSON: a depth-1 title, a horizontal list of
 * depth-2 categories and, under the selected depth-2 entry, a list of depth-3 categories.
 * updateListCell walks the "categories" tree and picks, at each level, the first entry flagged
 * isSelected. It attaches a CategoryAdapter2 to each list and writes the chosen depth-2 and
 * depth-3 indexes back into the cell JSON. restoreScrollPositions reads those stored indexes to
 * scroll the lists, so it depends on updateListCell having stored them first. A tap on depth 1
 * opens a popup list, and a tap on a list item logs tracking data and hands the item to
 * PuiUtil.loadAjaxBlockSimple.
 */
package com.renvadex.cell.each

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.renvadex.ColorResources
import com.renvadex.cell.CellCreator
import com.renvadex.cell.ListPopupDialog
import com.renvadex.cell.PuiUtil
import com.renvadex.databinding.LuxuryTextNaviItemBinding
import com.renvadex.databinding.TabsLuxuryTextCtgrNaviScrollBinding
import com.renvadex.databinding.TextCategoryNaviBinding
import com.renvadex.tracker.ClickTracker
import com.renvadex.tracker.Log20BodyField
import com.renvadex.tracker.TrackingLog
import com.renvadex.util.AccessibilityUtil
import com.renvadex.util.AppLog
import com.renvadex.view.HorizontalRecyclerView
import org.json.JSONArray
import org.json.JSONObject

abstract class CellPuiTabsLuxuryTextCtgrNaviScroll {
    companion object {
        @JvmStatic
        @SuppressLint("InflateParams")
        fun createListCell(context: Context, jsonObject: JSONObject, cellClickListener: CellCreator.CellClickListener): View {
            // The view is inflated with no parent view, which is what the InflateParams
            // suppression covers; updateListCell fills it in later.
            return TabsLuxuryTextCtgrNaviScrollBinding.inflate(LayoutInflater.from(context)).root
        }

        @JvmStatic
        fun updateListCell(context: Context, cellDataJson: JSONObject, cellView: View, listPosition: Int) {
            try {
                PuiUtil.bindLayoutMargins(context, cellView, cellDataJson)
                
                // bind only looks up child views of an already inflated cell, so cellView must
                // come from the layout that createListCell inflates.
                val cellBinder = TabsLuxuryTextCtgrNaviScrollBinding.bind(cellView)
                
                val categories = cellDataJson.optJSONArray("categories")
                // A cell with no "categories" array returns here before any view is touched, so
                // the views keep whatever the previous bind set.
                if (categories == null) return
                
                // These are the tracking positions for this cell; optInt gives 0 when PL1 or PL2
                // is missing.
                val pl1 = cellDataJson.optInt("PL1")
                val pl2 = cellDataJson.optInt("PL2")
                
                // Find selected index
                var selectedIndex = -1
                val categoryCount = categories.length()
                // Only the first flagged entry counts: for
                // [{title:A},{title:B,isSelected:true},{title:C,isSelected:true}], selectedIndex
                // ends at 1. A non-object entry makes optJSONObject return null, the call below
                // then throws, and the catch at the end stops the update.
                for (i in 0 until categoryCount) {
                    val cat = categories.optJSONObject(i)

                    if (cat.optBoolean("isSelected")) {
                        selectedIndex = i
                        break
                    }
                }
                
                // Without a selected category, the title, click listener and adapters are cleared
                // and the depth rows are hidden.
                if (selectedIndex >= 0) {
                    val selectedCategory = categories.optJSONObject(selectedIndex)
                    
                    // Depth 1
                    cellBinder.depth1Layer.text = selectedCategory.optString("title")
                    // The listener captures this bind's selectedCategory and PL values, and each
                    // rebind replaces it with a fresh one.
                    cellBinder.depth1Layer.setOnClickListener {
                        onCategoryClick(selectedCategory, cellDataJson, cellView, pl1, pl2, it)
                    }
                    
                    // Depth 2
                    val depth2Categories = selectedCategory.optJSONArray("subCategories")
                    if (depth2Categories != null) {
                        // Depth-2 rows use LuxuryTextNaviItemBinding and pass getDepth2Root, so
                        // each row's bottom indicator is shown only on the selected item.
                        cellBinder.listView2Depth.adapter = CategoryAdapter2(
                            depth2Categories,
                            pl1,
                            pl2,
                            cellView,
                            LuxuryTextNaviItemBinding::inflate,
                            ::getDepth2Label,
                            ::getDepth2Root
                        )
                        
                        var selectedIndexDepth2 = -1
                        val d2Count = depth2Categories.length()
                        for (i in 0 until d2Count) {
                             val cat = depth2Categories.optJSONObject(i)

                             if (cat.optBoolean("isSelected")) {
                                 selectedIndexDepth2 = i
                                 break
                             }
                        }
                        
                        // The index is stored in the cell JSON itself so that
                        // restoreScrollPositions, called here or through restoreScroll, can scroll
                        // to it later; -1 means no depth-2 item is selected and no scroll is made.
                        cellDataJson.put("selectedIndexDepth2", selectedIndexDepth2)
                        
                        // Depth 3
                        if (selectedIndexDepth2 >= 0) {
                             val selectedDepth2 = depth2Categories.optJSONObject(selectedIndexDepth2)
                             val depth3Categories = selectedDepth2?.optJSONArray("subCategories")
                             if (depth3Categories != null) {
                                 // Depth-3 rows get no container getter, so only their text style
                                 // marks the selection.
                                 cellBinder.listView3Depth.adapter = CategoryAdapter2(
                                     depth3Categories,
                                     pl1,
                                     pl2,
                                     cellView,
                                     TextCategoryNaviBinding::inflate,
                                     ::getDepth3Label
                                 )
                                 
                                 var selectedIndexDepth3 = -1
                                 val d3Count = depth3Categories.length()
                                 for (i in 0 until d3Count) {
                                     val cat = depth3Categories.optJSONObject(i)

                                     if (cat.optBoolean("isSelected")) {
                                         selectedIndexDepth3 = i
                                         break
                                     }
                                 }
                                 
                                 cellDataJson.put("selectedIndexDepth3", selectedIndexDepth3)
                                 // The depth-3 group is shown only when a depth-2 item is selected
                                 // and that item has its own subCategories array.
                                 cellBinder.listView3DepthGroup.visibility = View.VISIBLE
                             } else {
                                 cellBinder.listView3DepthGroup.visibility = View.GONE
                             }
                        } else {
                            cellBinder.listView3DepthGroup.visibility = View.GONE
                        }
                        
                        cellBinder.listView2Depth.visibility = View.VISIBLE
                    } else {
                        cellBinder.listView2Depth.visibility = View.GONE
                        cellBinder.listView3DepthGroup.visibility = View.GONE
                    }
                } else {
                    cellBinder.depth1Layer.text = ""
                    cellBinder.depth1Layer.setOnClickListener(null)
                    cellBinder.listView2Depth.adapter = null
                    cellBinder.listView3Depth.adapter = null
                    cellBinder.listView2Depth.visibility = View.GONE
                    cellBinder.listView3DepthGroup.visibility = View.GONE
                }
                
                // Restore scroll positions
                restoreScrollPositions(cellDataJson, cellBinder)
                
            } catch (e: Exception) {
                // Any exception while binding is logged here and not rethrown, which leaves the
                // cell bound up to the step that failed.
                AppLog.logException("CellPuiTabsLuxuryTextCtgrNaviScroll", e)
            }
        }
        
        /**
         * Logs the depth-1 click with the category data, then opens a ListPopupDialog built from
         * the cell's popup title and items, passing PL1 and PL2 through. If popup or its items
         * array is absent, only the click is logged.
         */
        private fun onCategoryClick(
            category: JSONObject,
            cellData: JSONObject,
            cellView: View,
            pl1: Int,
            pl2: Int,
            view: View
        ) {
            ClickTracker.logClick(view, TrackingLog(category))
            val popup = cellData.optJSONObject("popup")
            if (popup != null) {
                val items = popup.optJSONArray("items")
                if (items != null) {
                    ListPopupDialog(cellView, popup.optString("title")!!, items, pl1, pl2).show()
                }
            }
        }
        
        /**
         * Each scroll is posted to its list's message queue, so it runs after the pending layout
         * pass, when rv.width has a measured value; an index of -1 or a missing key skips that
         * list.
         */
        private fun restoreScrollPositions(json: JSONObject, cellBinder: TabsLuxuryTextCtgrNaviScrollBinding) {
            // Depth 2
            val rv2 = cellBinder.listView2Depth
            val idx2 = json.optInt("selectedIndexDepth2", -1)
            if (idx2 >= 0) {
                rv2.post { scrollDepth2ToOffset(rv2, idx2) }
            }

            // Depth 3
            val rv3 = cellBinder.listView3Depth
            val idx3 = json.optInt("selectedIndexDepth3", -1)
            if (idx3 >= 0) {
                rv3.post { scrollDepth3ToOffset(rv3, idx3) }
            }
        }
        
        /**
         * Places the item at index half the list width from the start edge; in a list 1080 pixels
         * wide, the item starts at pixel 540. A null layout manager means nothing happens, while a
         * layout manager of another type makes the cast throw.
         */
        private fun scrollDepth2ToOffset(rv: HorizontalRecyclerView, index: Int) {
            val layoutManager = rv.layoutManager as LinearLayoutManager?
            layoutManager?.scrollToPositionWithOffset(index, rv.width / 2)
        }

        /**
         * Applies the same half-width offset rule as scrollDepth2ToOffset, here to the depth-3
         * list.
         */
        private fun scrollDepth3ToOffset(rv: HorizontalRecyclerView, index: Int) {
             val layoutManager = rv.layoutManager as LinearLayoutManager?
             layoutManager?.scrollToPositionWithOffset(index, rv.width / 2)
        }

        /**
         * Re-applies the stored scroll positions to an already bound cell without rebinding its
         * data, using the selectedIndexDepth2 and selectedIndexDepth3 keys that updateListCell
         * wrote.
         */
        fun restoreScroll(json: JSONObject, cellView: View) {
            val binding = TabsLuxuryTextCtgrNaviScrollBinding.bind(cellView)
            restoreScrollPositions(json, binding)
        }
        
        // Helper methods for Binding
        fun getDepth2Label(binding: LuxuryTextNaviItemBinding): TextView {
            return binding.tagText
        }

        /**
         * CategoryAdapter2 toggles this view's visibility by selection, so the bottom indicator,
         * not the whole row, shows or hides.
         */
        fun getDepth2Root(binding: LuxuryTextNaviItemBinding): View {
            return binding.tagIndicatorBottom
        }

        fun getDepth3Label(binding: TextCategoryNaviBinding): TextView {
            return binding.text
        }
    }

    /**
     * A single RecyclerView adapter over a JSONArray serves both depth lists. The inflater and
     * getter functions tell it which binding type to create and which of its views hold the label
     * and the selection indicator. positionL1 and positionL2 are only forwarded into click
     * tracking, and parentView is the cell whose tag supplies the grid option on click.
     */
    class CategoryAdapter2<T : ViewBinding>(
        private val items: JSONArray,
        private val positionL1: Int,
        private val positionL2: Int,
        private val parentView: View,
        private val inflater: (LayoutInflater, ViewGroup, Boolean) -> T,
        private val labelGetter: (T) -> TextView,
        private val containerGetter: ((T) -> View)? = null
    ) : RecyclerView.Adapter<CategoryAdapter2.BindingViewHolder<T>>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<T> {
            val layoutInflater = LayoutInflater.from(parent.context)
            // attachToRoot is false because the RecyclerView adds the row view to the parent
            // itself.
            val binding = inflater(layoutInflater, parent, false)
            return BindingViewHolder(binding)
        }

        override fun onBindViewHolder(holder: BindingViewHolder<T>, position: Int) {
            // A non-object entry returns early, so the recycled holder keeps showing its previous
            // content.
            val item = items.optJSONObject(position) ?: return
            val binding = holder.binding
            
            val label = labelGetter(binding)
            label.text = item.optString("title")
            
            // 접근성
            AccessibilityUtil.appendDescription(label, "버튼")

            // 텍스트 스타일
            if (item.optBoolean("isSelected")) {
                // Both branches set the typeface and the color, so a recycled row never keeps the
                // style of the item it showed before.
                label.setTypeface(null, Typeface.BOLD)
                label.setTextColor(ContextCompat.getColor(label.context, ColorResources.g02))
            } else {
                label.setTypeface(null, Typeface.NORMAL)
                label.setTextColor(ContextCompat.getColor(label.context, ColorResources.g04))
            }
            
            // Only depth-2 rows have a container getter; for depth-3 rows this step does nothing.
            containerGetter?.invoke(binding)?.let {
                it.visibility = if (item.optBoolean("isSelected")) View.VISIBLE else View.GONE
            }
            
            // position is captured at bind time and becomes the 1-based L3 tracking value in
            // onItemClick.
            binding.root.setOnClickListener {
                onItemClick(item, this, position, it)
            }
        }

        /**
         * The row count follows the array length, including any entries that are not objects.
         */
        override fun getItemCount(): Int = items.length()

        class BindingViewHolder<T : ViewBinding>(val binding: T) : RecyclerView.ViewHolder(binding.root)
        
        companion object {
            // Logs the click with L1 and L2 taken from the cell's PL1 and PL2, and L3 as position
            // + 1, so the first row reports 1. It then passes the tapped item to
            // PuiUtil.loadAjaxBlockSimple. parentView.tag must be a CellCreator.CellTag, because
            // any other tag makes the cast throw and nothing here catches it.
            fun onItemClick(item: JSONObject, adapter: CategoryAdapter2<*>, position: Int, view: View) {
                val trackingLog = TrackingLog(item)
                trackingLog.putIntField(Log20BodyField.POSITION_L1, adapter.positionL1)
                trackingLog.putIntField(Log20BodyField.POSITION_L2, adapter.positionL2)
                trackingLog.putIntField(Log20BodyField.POSITION_L3, position + 1)
                ClickTracker.logClick(view, trackingLog)
                PuiUtil.loadAjaxBlockSimple((adapter.parentView.tag as CellCreator.CellTag).gridOption, adapter.parentView, item, false, true)
            }
        }
    }
}
