/*
 * Shows a horizontal row of selectable tabs, each with an icon and a label, taken from the "list"
 * array of a JSONObject. Each call to updateListCell creates a new TabsAdapter for that array,
 * registers a touch handler, and scrolls toward the selected tab. The adapter styles each tab as
 * selected or unselected from its isSelected flag. A touched tab opens its linkUrl. If linkUrl is
 * empty and replaceUrl is set, the tab instead asks PuiUtil.bindAjaxBlock to refresh the block,
 * using the gridOption from the root's CellTag.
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
import com.renvadex.DrawableIds
import com.renvadex.LayoutIds
import com.renvadex.cell.CellCreator
import com.renvadex.cell.PuiUtil
import com.renvadex.databinding.BrandScrollBinding
import com.renvadex.databinding.ItemDataBinding
import com.renvadex.manager.HbComponentManager
import com.renvadex.tracker.TrackingData
import com.renvadex.util.AccessibilityUtil
import com.renvadex.util.AppLog
import org.json.JSONArray
import org.json.JSONObject

abstract class TabsScrollCell {
    companion object {
        @JvmStatic @SuppressLint("InflateParams")
        fun createListCell(context: Context, obj: JSONObject, listener: CellCreator.CellClickListener): View {
            val binding = BrandScrollBinding.inflate(LayoutInflater.from(context))
            return binding.root
        }

        @JvmStatic fun updateListCell(context: Context, obj: JSONObject, view: View, position: Int) {
            try {
                val binding = BrandScrollBinding.bind(view)
                val rootLayout = binding.root
                PuiUtil.bindLayoutMargins(context, rootLayout, obj)
                // 바인딩 처리
                val array = obj.optJSONArray("list") ?: return
                // A fresh adapter on each bind means the tab styling always reflects this object's
                // array.
                binding.hListView.adapter = TabsAdapter(array)
                binding.hListView.setOnItemTouchListener { rv, e ->
                    handleTabTouch(array, context, binding, view, rv, e)
                }

                // The scroll offset is half the list's current width. If the list has not been
                // laid out yet, that width is 0, so the selected tab is scrolled to the start
                // edge.
                scrollToSelected(binding.hListView, array)
            } catch (e: Exception) {
                AppLog.error("CellTabsImgTextScrollBrand", e)
            }
        }

        fun handleTabTouch(array: JSONArray, context: Context, binding: BrandScrollBinding, view: View, rv: RecyclerView.ViewHolder, e: Int) {
            try {
                // e is used as the index into the array. The value -1 is ignored, and an index
                // past the end gives null from optJSONObject and returns.
                if (e == -1) return
                val obj = array.optJSONObject(e) ?: return
                val linkUrl = obj.optString("linkUrl")
                val replaceUrl = obj.optString("replaceUrl")
                // linkUrl takes priority; replaceUrl is used only when linkUrl is empty.
                if (linkUrl.isNotEmpty()) {
                    HbComponentManager.getInstance().openAppLink(linkUrl)
                } else if (replaceUrl.isNotEmpty()) {
                    // 전시 영역 ajax
                    val tag = binding.root.tag as CellCreator.CellTag
                    // If the root's tag is not a CellTag, the cast throws and the catch below only
                    // logs it, so nothing is refreshed.
                    PuiUtil.bindAjaxBlock(context, tag.gridOption, view, obj, false)
                }
            } catch (e: Exception) {
                AppLog.e(e)
            }
        }

        /**
         * Every entry is checked, and each selected one past index 0 triggers a scroll. If several
         * are selected, the last one wins. Index 0 is skipped because the list already starts
         * there.
         */
        fun scrollToSelected(view: RecyclerView, array: JSONArray) {
            for (index in 0 until array.length()) {
                val obj = array.optJSONObject(index) ?: continue
                val isSelected = obj.optBoolean("isSelected", false)
                // 첫 번째 아이템이 아닌 선택된 항목에만 포커스 이동
                if (isSelected && index > 0) {
                    val layoutManager = view.layoutManager
                    if (layoutManager != null) {
                        layoutManager as LinearLayoutManager
                        // scrollToPositionWithOffset places the item's start edge this many pixels
                        // from the list's start; with a width of 1000px, the tab starts at 500px.
                        // A layout manager that is not a LinearLayoutManager makes the cast throw,
                        // and the exception is caught in updateListCell.
                        val offset = view.width / 2
                        layoutManager.scrollToPositionWithOffset(index, offset)
                    }
                }
            }
        }
    }

    /**
     * Binds each JSON entry of the array to one tab view holder; the item count follows the array
     * length.
     */
    class TabsAdapter(private val items: JSONArray) : RecyclerView.Adapter<TabsAdapter.TabViewHolder>() {
        private lateinit var cellPuiTabsImgtextScrollBrandItemBinding: ItemDataBinding

        fun bindItem(holder: TabViewHolder, index: Int) {
            try {
                // A null entry returns early, leaving whatever the recycled holder showed before.
                val obj = items.optJSONObject(index) ?: return

                TrackingData.factory.create(obj, obj.optJSONObject("logData")).attachTo(holder.itemView)
                // 바인딩 처리
                holder.binding.icon.setImageUrl(obj.optString("imageUrl"))
                holder.binding.icon.setCirclePlaceHolder(true)
                holder.binding.label.text = obj.optString("title1")
                // Adds the Korean word for "button" to the label's accessibility description.
                AccessibilityUtil.appendDescription(holder.binding.label, "버튼")

                if (obj.optBoolean("isSelected")) {
                    val background = GradientDrawable()
                    background.cornerRadius = PuiUtil.dpToPx(18).toFloat()
                    // title1Color defaults to #e35050. A malformed color string makes parseColor
                    // throw, which is caught below and leaves the tab partly styled.
                    background.setColor(Color.parseColor(obj.optString("title1Color", "#e35050")))

                    holder.binding.container.background = background
                    holder.binding.label.setTextColor(Color.parseColor("#ffffff"))
                    holder.binding.label.setTypeface(null, Typeface.BOLD)
                } else {
                    // Both branches set the background, text color and typeface, so a recycled
                    // holder never keeps styling from its previous state.
                    holder.binding.container.setBackgroundResource(DrawableIds.bg_round_dddddd_ffffff_r18)
                    holder.binding.label.setTextColor(Color.parseColor("#333333"))
                    holder.binding.label.setTypeface(null, Typeface.NORMAL)
                }
            } catch (e: Exception) {
                AppLog.e(e)
            }
        }

        // ViewHolder 클래스 정의
        class TabViewHolder(val binding: ItemDataBinding) : RecyclerView.ViewHolder(binding.root)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TabViewHolder {
            /**
             * This field is overwritten on every holder creation; each holder keeps its own
             * binding, and all later access goes through holder.binding.
             */
            cellPuiTabsImgtextScrollBrandItemBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.context), LayoutIds.cell_pui_tabs_imgtext_scroll_brand_item, parent, false)
            return TabViewHolder(cellPuiTabsImgtextScrollBrandItemBinding)
        }

        override fun getItemCount(): Int = items.length()

        override fun onBindViewHolder(holder: TabViewHolder, position: Int) {
            bindItem(holder, position)
        }
    }
}
