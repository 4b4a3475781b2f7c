/*
 * Builds a horizontal strip of circular image tabs from a JSON cell description and scrolls the
 * selected tab toward the middle of the screen. createListCell must run first: it inflates the
 * layout and installs a horizontal LinearLayoutManager with an empty CircleAdapter. updateListCell
 * later fills that adapter with the objects from "list". Tapping a tab either reloads a block
 * through PuiUtil.bindAjaxBlock, when the item has a replaceUrl, or opens its linkUrl as an app
 * link.
 */
package com.renvadex.cell.each

import android.content.Context
import android.graphics.PorterDuff
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.renvadex.cell.CellCreator
import com.renvadex.cell.CellImpressionTracker
import com.renvadex.cell.PuiUtil
import com.renvadex.databinding.ImgCircleScrollItemBinding
import com.renvadex.databinding.TabsLuxuryImgCircleScrollBinding
import com.renvadex.global.util.ScreenInfo
import com.renvadex.manager.HbComponentManager
import com.renvadex.tracker.ClickTracker
import com.renvadex.tracker.TrackingLog
import com.renvadex.util.AppLog
import com.renvadex.util.getColorOrParsedDefault
import org.json.JSONException
import org.json.JSONObject
import java.lang.ref.WeakReference

internal abstract class ProductCircleScrollCell {
    companion object {
        /**
         * Half of 82dp in pixels, computed once when the companion is first used; scrollToCenter
         * subtracts it from half the screen width so the item's middle, not its left edge, lands
         * at the center.
         */
        private val halfItemWidth = PuiUtil.dpToPx(82) / 2

        @JvmStatic
        fun createListCell(
            context: Context,
            data: JSONObject,
            listener: CellCreator.CellClickListener
        ): View {
            val binding =
                TabsLuxuryImgCircleScrollBinding.inflate(LayoutInflater.from(context))
            val layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            binding.list.layoutManager = layoutManager
            // The adapter starts with no items; updateListCell finds it by type and fills it.
            binding.list.adapter = CircleAdapter()
            return binding.root
        }

        // 클릭한 탭을 중앙에 위치
        private fun scrollToCenter(recyclerView: RecyclerView, index: Int) {
            val layoutManager = recyclerView.layoutManager as LinearLayoutManager
            // For example, on a 1080px-wide screen where 82dp is 246px, the offset is 540 - 123 =
            // 417px between the list's start and the item's left edge.
            val centerOffset = ScreenInfo.shared().widthPx / 2 - halfItemWidth
            layoutManager.scrollToPositionWithOffset(index, centerOffset)
        }

        @JvmStatic
        @Throws(JSONException::class)
        fun updateListCell(context: Context, data: JSONObject, view: View, position: Int) {
            PuiUtil.bindLayoutMargins(context, view, data)
            val binding =
                TabsLuxuryImgCircleScrollBinding.bind(view)
            val items = mutableListOf<JSONObject>()
            val list = data.optJSONArray("list")
            // A missing "list" gives zero iterations, and entries that are not JSON objects are
            // skipped, so items holds only objects, in their original order.
            for (i in 0 until (list?.length() ?: 0)) {
                list?.optJSONObject(i)?.let {
                    items.add(it)
                }
            }
            val rv = binding.list
            val adapter = rv.adapter
            if (adapter is CircleAdapter) {
                // The cell root is passed weakly so the click handlers can later read its CellTag
                // without the adapter holding a strong reference to the view.
                adapter.setData(items, WeakReference(view))
            }
            // indexOfFirst gives -1 when no item has isSelected true; when several do, the first
            // one is used.
            val selectedIdx = items.indexOfFirst { it.optBoolean("isSelected", false) }
            scrollToCenter(rv, selectedIdx)

            CellImpressionTracker.bindImpressionTracking(context, view, binding.list, data, items)
        }
    }

    private class CircleAdapter : RecyclerView.Adapter<CircleAdapter.CircleViewHolder>() {
        private var items: List<JSONObject> = emptyList()
        /**
         * Weak reference to the whole cell view, read only by the click handler to reload the
         * block.
         */
        private var viewRef: WeakReference<View>? = null

        fun setData(newItems: List<JSONObject>, viewWeakReference: WeakReference<View>) {
            items = newItems
            viewRef = viewWeakReference
            // Replaces the whole list, so every visible holder is rebound.
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CircleViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            val binding = ImgCircleScrollItemBinding.inflate(inflater, parent, false)
            return CircleViewHolder(binding)
        }

        override fun onBindViewHolder(holder: CircleViewHolder, position: Int) {
            bindItem(holder, position)
        }

        override fun getItemCount() = items.size

        fun bindItem(holder: CircleViewHolder, position: Int) {
            val item = items[position]
            val isSelected = item.optBoolean("isSelected", false)
            val di: ImgCircleScrollItemBinding = holder.binding

            val imageUrl: String = item.optString("imageUrl")
            // Visibility is set on both branches because holders are recycled and may still show
            // state from a previous item.
            di.imgCircle.visibility = if (imageUrl.isNotBlank()) VISIBLE else GONE
            if (imageUrl.isNotBlank()) {
                di.imgCircle.setImageUrl(imageUrl)
            }
            di.imgCircle.contentDescription = item.optString("title")

            di.imgSelectedBorder.visibility = if (isSelected) VISIBLE else GONE
            // The selected tab shows a tinted border and no overlay; every other tab shows the
            // overlay and no border.
            di.imgOverlay.visibility = if (isSelected) GONE else VISIBLE

            if (di.imgSelectedBorder.visibility == VISIBLE) {
                val selectedColor =
                    item.getColorOrParsedDefault("borderColor", "#111111")
                di.imgSelectedBorder.setColorFilter(selectedColor, PorterDuff.Mode.SRC_IN)
            }

            di.root.setOnClickListener {
                try {
                    ClickTracker.track(it, TrackingLog(item))
                    // A non-empty replaceUrl takes precedence over linkUrl; the block reload needs
                    // the gridOption from the cell's CellTag, read through the weak reference.
                    if (!TextUtils.isEmpty(item.optString("replaceUrl"))) {
                        PuiUtil.bindAjaxBlock(
                            it.context,
                            (viewRef?.get()?.tag as CellCreator.CellTag).gridOption,
                            viewRef?.get(),
                            item,
                            false
                        )
                    } else {
                        HbComponentManager.getInstance().openAppLink(item.optString("linkUrl"))
                    }
                } catch (ignored: Exception) {
                    AppLog.e("Tabs_Luxury_ImgCircle_Scroll", ignored)
                }
            }
        }

        class CircleViewHolder(val binding: ImgCircleScrollItemBinding) :
            RecyclerView.ViewHolder(binding.root)
    }
}
