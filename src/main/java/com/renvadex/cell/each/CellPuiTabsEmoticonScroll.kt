/*
 * Builds and refreshes a horizontally scrolling strip of emoticon tabs from a cell option whose
 * "list" array holds one JSON object per tab. createListCell only inflates the layout.
 * updateListCell binds margins, creates or refreshes the EmoticonAdapter, restores any scroll
 * state a click saved, and then posts a smooth scroll toward the item flagged "isSelected". A tab
 * click with a non-blank "replaceUrl" stores the list's scroll state in the shared savedStates map
 * and passes the item to PuiUtil.bindAjaxBlock, which leads to a later updateListCell call that
 * consumes the saved state.
 */
package com.renvadex.cell.each

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

import com.renvadex.Mobile11stApplication
import com.renvadex.R
import com.renvadex.cell.CellCreator
import com.renvadex.cell.PuiUtil
import com.renvadex.databinding.CellPuiTabsEmoticonScrollBinding
import com.renvadex.databinding.CellPuiTabsEmoticonScrollItemBinding
import com.renvadex.tracker.Tracker
import com.renvadex.tracker.TrackerEvent
import com.renvadex.tracker.TrackingData
import com.renvadex.util.JsonArrayDiffCallback
import com.renvadex.view.HorizontalRecyclerView

import org.json.JSONArray
import org.json.JSONObject

import com.renvadex.util.Logger

abstract class CellPuiTabsEmoticonScroll {
    companion object {
        private val darkTextColor = Color.parseColor("#333333")
        private val grayTextColor = Color.parseColor("#949494")
        private val whiteColor = Color.parseColor("#ffffff")
        /**
         * Image side lengths in pixels: unselected tabs get 40dp and the selected tab gets 50dp,
         * applied in onBindViewHolder.
         */
        private val unselectedCellSize = PuiUtil.dpToPx(40)
        private val selectedCellSize = PuiUtil.dpToPx(50)

        /**
         * Map to store RecyclerView scroll positions per block, keyed by "blckSn".
         */
        private val savedStates = hashMapOf<String, Parcelable>()

        /**
         * Ignores opt and cellClickListener; data, adapter and listeners are all attached later in
         * updateListCell on the same view.
         */
        @JvmStatic
        @SuppressLint("InflateParams")
        fun createListCell(context: Context, opt: JSONObject, cellClickListener: CellCreator.CellClickListener): View {
            val root = CellPuiTabsEmoticonScrollBinding.inflate(LayoutInflater.from(context)).root
            return root
        }

        @JvmStatic
        fun updateListCell(context: Context, opt: JSONObject, convertView: View, position: Int) {
            val binding = CellPuiTabsEmoticonScrollBinding.bind(convertView)
            try {
                PuiUtil.bindLayoutMargins(context, convertView, opt)

                // Without a "list" array nothing is bound, and any previous adapter keeps its old
                // items.
                opt.optJSONArray("list")?.let { jsonArr ->
                    binding.emoticonList.run {
                        // A null adapter means a freshly inflated view; an existing
                        // EmoticonAdapter is reused so the list keeps its scroll offset. Any other
                        // adapter type is left untouched.
                        when (val existingAdapter = adapter) {
                            null -> {
                                adapter = createEmoticonScrollAdapter(context, convertView, this, jsonArr)
                            }
                            is EmoticonAdapter -> {
                                // updateItems dispatches a diff, and the full notify that follows
                                // rebinds every item, so selection styling and click positions are
                                // re-read from the new array.
                                existingAdapter.updateItems(jsonArr)
                                existingAdapter.notifyDataSetChanged()
                            }
                        }

                        // The lookup uses the cell's "blckSn", while the click handler stores
                        // state under the clicked item's "blckSn".
                        val modelId = opt.optString("blckSn")
                        val savedState = savedStates[modelId]

                        if (savedState != null) {
                            // Apply saved state if exists (from user interaction)
                            savedStates.remove(opt.optString("blckSn"))
                            layoutManager?.onRestoreInstanceState(savedState)
                        }

                        // Post scroll operation to run after layout is complete
                        post {
                            // Scroll to selected item position (always execute)
                            scrollToSelected(this, opt, context)
                        }
                    }
                }
            } catch (e: Exception) {
                Logger.logger.logError("CellTabsEmoticonScroll", e)
            }
        }

        /**
         * The binding parameter is the RecyclerView itself. The click lambda reads its current
         * adapter at click time, so it sees items swapped in by updateItems.
         */
        private fun createEmoticonScrollAdapter(
            context: Context,
            contentView: View,
            binding: HorizontalRecyclerView,
            jsonArr: JSONArray,
        ): EmoticonAdapter {
            return EmoticonAdapter(
                items = jsonArr,
                onItemClick = { position ->
                    if (position > -1) {
                        try {
                            (binding.adapter as? EmoticonAdapter)?.itemAt(position)?.let { json ->
                                val linkUrl = json.optString("replaceUrl")
                                // With a blank "replaceUrl" a click is only tracked, because the
                                // adapter tracks before invoking this callback.
                                if (linkUrl.isNotBlank()) {
                                    // Save scroll position before handling the click
                                    binding.layoutManager?.onSaveInstanceState()?.let { state ->
                                        savedStates[json.optString("blckSn")] = state
                                    }

                                    // The cell's tag must be a CellCreator.CellTag. Otherwise
                                    // the cast throws and is logged by the catch below.
                                    val holder = contentView.tag as CellCreator.CellTag
                                    // The clicked item's JSON, not the cell option, is what is
                                    // handed to bindAjaxBlock, together with the grid option from
                                    // the cell tag.
                                    PuiUtil.bindAjaxBlock(context, holder.gridOption, contentView, json, false)
                                }
                            }
                        } catch (e: Exception) {
                            Logger.logger.logException(e)
                        }
                    }
                }
            )
        }

        /**
         * Finds the index of the last selected item in the JSON array, or -1 if none is selected.
         */
        private fun findSelectedIndex(jsonArr: JSONArray): Int {
            // The last match wins: if indexes 1 and 3 both have "isSelected" true, the loop
            // returns 3. Entries that are not JSON objects are skipped.
            var selectedIndex = -1
            for (i in 0 until jsonArr.length()) {
                jsonArr.optJSONObject(i)?.let { item ->
                    if (item.optBoolean("isSelected")) {
                        selectedIndex = i
                    }
                }
            }
            return selectedIndex
        }

        /**
         * Scrolls the RecyclerView to position the selected item.
         * If selected item is before first visible => scroll to left edge (show rightward)
         * If selected item is after last visible => scroll to right edge (show leftward)
         */
        private fun scrollToSelected(binding: HorizontalRecyclerView, jsonCell: JSONObject, context: Context) {
            // A layout manager that is not a LinearLayoutManager makes the cast throw, and the
            // catch below logs it.
            val lm = binding.layoutManager ?: return
            try {
                val first = (lm as LinearLayoutManager).findFirstCompletelyVisibleItemPosition()
                val last = (lm as LinearLayoutManager).findLastCompletelyVisibleItemPosition()
                val selected = jsonCell.optJSONArray("list")?.let { findSelectedIndex(it) } ?: -1
                // NO_POSITION means no item is completely visible, for example before the first
                // layout, so no scroll target can be judged.
                if (first == RecyclerView.NO_POSITION || selected < 0) return

                // Example: with completely visible items 2 through 5, selected 0 snaps to start,
                // selected 7 snaps to end, and selected 3 causes no scroll.
                if (selected < first) {
                    // show rightward: start selected at left edge
                    val scroller = SnapStartScroller(context)
                    scroller.targetPosition = selected
                    lm.startSmoothScroll(scroller)
                } else if (selected > last) {
                    // show leftward: end selected at right edge
                    val scroller = SnapEndScroller(context)
                    scroller.targetPosition = selected
                    lm.startSmoothScroll(scroller)
                }
            } catch (e: Exception) {
                Logger.logger.logError("CellTabsEmoticonScroll", e)
            }
        }

        /**
         * Scroller that starts the target view at the left edge.
         */
        private class SnapStartScroller(context: Context) : LinearSmoothScroller(context) {
            /**
             * SNAP_TO_START aligns the target's left edge with the RecyclerView's left edge.
             */
            override fun getHorizontalSnapPreference(): Int = SNAP_TO_START
        }

        /**
         * Scroller that ends the target view at the right edge.
         */
        private class SnapEndScroller(context: Context) : LinearSmoothScroller(context) {
            /**
             * SNAP_TO_END aligns the target's right edge with the RecyclerView's right edge.
             */
            override fun getHorizontalSnapPreference(): Int = SNAP_TO_END
        }
    }

    /**
     * Holds the JSONArray by reference and replaces it only in updateItems; onItemClick receives
     * adapter positions captured at bind time.
     */
    private class EmoticonAdapter(
        private var items: JSONArray,
        private val onItemClick: (Int) -> Unit
    ) : RecyclerView.Adapter<EmoticonAdapter.EmoticonViewHolder>() {

        class EmoticonViewHolder(val itemBinding: CellPuiTabsEmoticonScrollItemBinding) :
            RecyclerView.ViewHolder(itemBinding.root)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EmoticonViewHolder {
            val layoutInflater = LayoutInflater.from(parent.context)
            val itemBinding = CellPuiTabsEmoticonScrollItemBinding.inflate(layoutInflater, parent, false)
            return EmoticonViewHolder(itemBinding)
        }

        override fun getItemCount(): Int {
            return items.length()
        }

        override fun onBindViewHolder(holder: EmoticonViewHolder, position: Int) {
            try {
                // Entries that are not JSON objects bind nothing, so the holder keeps whatever it
                // last showed.
                items.optJSONObject(position)?.let { item ->
                    TrackingData.create(item, item.optJSONObject("logData")).attachTo(holder.itemView)

                    val isSelected = item.optBoolean("isSelected")

                    holder.itemBinding.image.run {
                        // No default or placeholder image is set, so the view depends on the URL
                        // load alone.
                        setDefaultImageResId(-1)
                        setNoneDefaultImage(true)
                        setImageUrl(item.optString("imageUrl1"))

                        val cellSize = if (isSelected) selectedCellSize else unselectedCellSize

                        (layoutParams as FrameLayout.LayoutParams).apply {
                            // Both sides are set because the emoticon is square; the cast requires
                            // the image's parent in the item layout to be a FrameLayout.
                            width = cellSize
                            height = cellSize
                        }
                    }

                    val isSelectedTypeface = if (isSelected) Typeface.BOLD else Typeface.NORMAL
                    holder.itemBinding.title1.run {
                        text = item.optString("title1")
                        setTextColor(if (isSelected) whiteColor else darkTextColor)
                        // Derived from the current typeface so the family is kept and only the
                        // bold style is toggled, which also resets recycled holders that were
                        // bold.
                        typeface = Typeface.create(typeface, isSelectedTypeface)
                    }
                    holder.itemBinding.title2.run {
                        text = item.optString("title2")
                        setTextColor(if (isSelected) whiteColor else grayTextColor)
                    }

                    holder.itemBinding.background.run {
                        background = ContextCompat.getDrawable(
                            context,
                            if (isSelected) R.drawable.bg_red_r20 else R.drawable.bg_stroke_dddddd_r20
                        )
                        // A selected tab gets a fixed 54dp start padding; other tabs use the
                        // app-wide cell start padding. The end padding is always the app-wide
                        // value.
                        val firstItemPadding = if (isSelected) PuiUtil.dpToPx(54) else Mobile11stApplication.cellPaddingStart
                        setPadding(firstItemPadding, 0, Mobile11stApplication.cellPaddingEnd, 0)
                        // The listener captures the bind-time position, which stays correct only
                        // because updateListCell rebinds all items after every update.
                        setOnClickListener { view ->
                            Tracker.trackClick(view, TrackerEvent(item))
                            onItemClick.invoke(position)
                        }
                    }
                }
            } catch (e: Exception) {
                // An exception here, such as a failing cast, leaves the holder partly bound rather
                // than crashing the list.
                Logger.logger.logException(e)
            }
        }

        /**
         * Returns null for out-of-range positions or non-object entries, which the click handler
         * treats as nothing to do.
         */
        fun itemAt(position: Int): JSONObject? = items.optJSONObject(position)

        fun updateItems(newItems: JSONArray) {
            // The diff is computed against the old array before the swap; items is reassigned
            // before dispatch so getItemCount already reports the new length when the change
            // notifications run.
            val diffCallback = JsonArrayDiffCallback(items, newItems)
            val diffResult = DiffUtil.calculateDiff(diffCallback)
            items = newItems
            diffResult.dispatchUpdatesTo(this)
        }
    }
}
