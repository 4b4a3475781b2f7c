/*
 * Shows a three-column grid of image filter buttons from a JSON "items" array. createListCell
 * inflates the binding, and updateListCell marks the cell as shown for tracking and then, only
 * when "items" is present, installs a new GridLayoutManager and SearchMartFilterAdapter. The
 * adapter picks one of three image URLs for each entry from its enabled and selectedYN flags and
 * sizes the image from the screen width. It also stores the entry as the item view's tag, which
 * openItemLink later reads to build the link it opens.
 */
package com.renvadex.cell.each

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.renvadex.cell.CellCreator
import com.renvadex.cell.PuiUtil
import com.renvadex.databinding.CellSearchMartFilterBinding
import com.renvadex.databinding.CellSearchMartFilterItemBinding
import com.renvadex.global.util.ScreenInfo
import com.renvadex.intro.Intro
import com.renvadex.manager.HbComponentManager
import com.renvadex.tracker.ClickTracker
import com.renvadex.tracker.TrackingData
import com.renvadex.util.AppLog
import org.json.JSONArray
import org.json.JSONObject

abstract class SearchMartFilterCell {

    /**
     * The adapter reads the JSONArray in place; the item count is its length, and a slot that is
     * not an object is skipped in onBindViewHolder.
     */
    class SearchMartFilterAdapter(val items: JSONArray): RecyclerView.Adapter<SearchMartFilterAdapter.ItemViewHolder>() {

        inner class ItemViewHolder(binding: CellSearchMartFilterItemBinding) : RecyclerView.ViewHolder(binding.root) {
            val image = binding.image
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
            return ItemViewHolder(CellSearchMartFilterItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        }

        override fun getItemCount(): Int {
            return items.length()
        }

        override fun onBindViewHolder(holder: ItemViewHolder, position: Int) { try {
            var obj = items.optJSONObject(position)

            if(obj == null) return

            // The sort order is 1-based, so the first grid item is logged as 1.
            TrackingData.Builder(obj, obj.optJSONObject("logData")).setSortOrder(position + 1).attachTo(holder.itemView)

            var enabled = obj.optBoolean("enabled", false)
            var selectedYN = obj.optBoolean("selectedYN", false) // 선택된 필터
            var imageUrls = obj.optJSONObject("imageUrls")
            // A disabled entry uses disabledImgUrl and gets no click handler; an enabled entry
            // uses selectedImgUrl or normalImgUrl depending on selectedYN. Both flags default to
            // false when missing.
            var imageUrl = if (enabled) {
                holder.itemView.setOnClickListener { openItemLink(it) }
                if (selectedYN) {
                    // 선택 필터
                    imageUrls.optString("selectedImgUrl")
                } else {
                    imageUrls.optString("normalImgUrl")
                }
            } else {
                // The listener is cleared explicitly, so a holder that was previously bound to an
                // enabled entry does not stay clickable.
                holder.itemView.setOnClickListener(null)
                imageUrls.optString("disabledImgUrl")
            }
            // 3열 기준 너비에 104:36 비율로 높이 지정
            holder.image.layoutParams.height = (ScreenInfo.shared().widthPx - PuiUtil.dpToPx(48)) / 3 * 36 / 104
            holder.image.imageUrl = imageUrl

            // openItemLink casts this tag back to JSONObject.
            holder.itemView.tag = obj
        } catch (e: Exception) {
            AppLog.e("CellSearchMartFilter", e)
        } }

        private fun openItemLink(view: View) = try {
            var obj = view.tag as JSONObject
            ClickTracker.sendClickLog(view)
            // The suffix is joined directly onto linkUrl with no separator added.
            HbComponentManager.getInstance().openAppLink(obj.optString("linkUrl") + "KEEP_LIST_POSITION/nopush")
        } catch (e: Exception) {
            AppLog.e("CellSearchMartFilter", e)
        }

    }

    companion object factory {

        @SuppressLint("InflateParams")
        @JvmStatic
        fun createListCell(context: Context, obj: JSONObject, clickListener: CellCreator.CellClickListener): View {
            var binding = CellSearchMartFilterBinding.inflate(LayoutInflater.from(context))
            return binding.root
        }

        @JvmStatic
        fun updateListCell(context: Context, obj: JSONObject, view: View, position: Int) { try {
            // The shown flag is attached to the whole cell view, separately from the per-item
            // tracking data set by the adapter.
            TrackingData.Builder(obj, obj.optJSONObject("logData")).setShown(true).attachTo(view)

            // items
            var items = obj.optJSONArray("items")
            if(items != null) {
                var binding = CellSearchMartFilterBinding.bind(view)
                var itemContainer = binding.itemContainer
                // A new manager and adapter are created on every bind; when "items" is missing,
                // the RecyclerView keeps whatever adapter it had before.
                var manager = GridLayoutManager(Intro.instance, 3)
                itemContainer.layoutManager = manager
                itemContainer.adapter = SearchMartFilterAdapter(items)
            }
        } catch (e: Exception) {
            AppLog.e("CellSearchMartFilter", e)
        } }
    }
}
