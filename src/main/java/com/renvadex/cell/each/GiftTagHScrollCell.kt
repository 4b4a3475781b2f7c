/*
 * Shows a row of selectable gift tags above a horizontal product list, both driven by one JSON
 * object. updateListCell rebuilds the tags, fills the list from data's "items" and schedules
 * reports of the visible products. Clicking a tag restyles the tags, and a newly selected tag
 * fetches its apiUrl; the "data" array in the response replaces the list's items and is written
 * back into data. Tag views are kept in a map held by the companion. Visible-item reports run 300
 * ms after binding and after each scroll that comes to rest. Failures are logged, and failed loads
 * show the empty layout instead of the list.
 */
package com.renvadex.cell.each

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.renvadex.ViewIds
import com.renvadex.cell.CellCreator
import com.renvadex.cell.PuiUtil
import com.renvadex.databinding.GiftTagProductBinding
import com.renvadex.databinding.SearchGiftTagItemBinding
import com.renvadex.databinding.SearchGiftTagProductHscrollItemBinding
import com.renvadex.intro.Intro
import com.renvadex.retrofit.ApiCalls
import com.renvadex.tracker.ClickTracker
import com.renvadex.tracker.TrackingData
import com.renvadex.util.AppLog
import com.renvadex.util.CellBinder
import com.renvadex.util.DisplayUtil
import org.json.JSONArray
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

private const val TAG = "CellSearchGiftTagProductHScroll"

abstract class GiftTagHScrollCell {

    /**
     * Adapter over a JSONArray whose items setItems can swap later; layoutType is passed on to
     * click binding.
     */
    class ProductAdapter(
        private var items: JSONArray,
        private val layoutType: Int
    ) : RecyclerView.Adapter<ProductAdapter.ProductViewHolder>() {

        fun setItems(newItems: JSONArray) {
            items = newItems
            notifyDataSetChanged()
        }

        override fun getItemCount(): Int = items.length()

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProductViewHolder {
            val binding = SearchGiftTagProductHscrollItemBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
            return ProductViewHolder(binding)
        }

        override fun onBindViewHolder(holder: ProductViewHolder, position: Int) {
            bindItem(holder, position)
        }

        fun bindItem(holder: ProductViewHolder, pos: Int) {
            try {
                // optJSONObject gives null for an entry that is out of range or not an object, and
                // such a row is hidden instead of bound.
                val data = items.optJSONObject(pos)
                data ?: run {
                    holder.binding.root.visibility = View.GONE
                    return
                }

                holder.binding.img.bindData(data.optString("imageUrl"), data)
                holder.binding.title1.text = data.optString("title")
                // Wrapping is worked out against a width of 118 dp converted to pixels.
                DisplayUtil.wrapTextLines(holder.binding.title1, PuiUtil.dpToPx(118))
                holder.binding.price.text = CellCreator.addThousandsSeparators(data.optString("finalPrc"))
                // The unit falls back to the given literal when unitTxt is missing.
                holder.binding.unitText.text = data.optString("unitTxt", "원")
                holder.binding.optPrcText.text = data.optString("optPrcText")
                // The root's tag holds the item for click handling. bindPositionClick gets a
                // 1-based position, so the first product is 1.
                holder.binding.root.tag = data

                CellBinder.helpers.bindPositionClick(holder.binding.root, layoutType, pos + 1)

            } catch (e: Exception) {
                AppLog.logger.logException(TAG, e)
            }
        }

        class ProductViewHolder(val binding: SearchGiftTagProductHscrollItemBinding) :
            RecyclerView.ViewHolder(binding.root)
    }

    companion object {

        /**
         * Maps a tag's index to its view. Because it lives in the companion, every cell bound by
         * this class shares it, and bindTags clears it on each full rebuild.
         */
        private val tagViews = mutableMapOf<Int, View>()

        @JvmStatic
        @SuppressLint("InflateParams")
        fun createListCell(context: Context, data: JSONObject, listener: CellCreator.CellClickListener): View {
            val binding = GiftTagProductBinding.inflate(LayoutInflater.from(context))
            try {
                binding.prodContainer.layoutManager =
                    LinearLayoutManager(Intro.instance, LinearLayoutManager.HORIZONTAL, false)
                // reportVisibleItems casts view.tag to this CellTag when it sends list tracking.
                binding.root.tag = CellCreator.CellTag(binding.root, data, 0, 0, 0, 0, 0)

            } catch (e: Exception) {
                AppLog.logger.logException(TAG, e)
            }
            return binding.root
        }

        @JvmStatic
        fun updateListCell(context: Context, data: JSONObject, view: View, pos: Int) {
            try {
                val binding = GiftTagProductBinding.bind(view)
                // Collects tag snapshots from bindTags and product snapshots from
                // reportVisibleItems; the card's list tracking receives them as sub-items.
                val subItems = arrayListOf<TrackingData.Snapshot>()

                TrackingData.factory.create(data, data.optJSONObject("logData"))
                    .setShown(true).attachTo(view)

                // A clickedPos of -1 with shown false rebuilds every tag. A tag already marked "Y"
                // stays selected, and no new fetch is made.
                bindTags(context, binding, -1, data, false, subItems)

                val dataItems = data.optJSONArray("items")
                if (dataItems != null) {
                    if(dataItems.length() < 1) {
                        setListVisibility(binding, false)
                    } else {
                        val listView = binding.prodContainer
                        setListVisibility(binding, true)
                        // Each bind creates a new adapter; PL1 becomes the layout type for product
                        // click binding, and a missing PL1 gives 0.
                        listView.adapter = ProductAdapter(dataItems, data.optInt("PL1"))
                        trackVisibleItems(view, listView, data, dataItems, subItems)
                    }
                } else {
                    setListVisibility(binding, false)
                }

            } catch (e: Exception) {
                AppLog.logger.logException(TAG, e)
            }
        }

        // Reports the visible items shortly after binding and again whenever scrolling stops
        fun trackVisibleItems(view: View, list: RecyclerView, data: JSONObject,
                              items: JSONArray, subItems: ArrayList<TrackingData.Snapshot>) {
            try {
                // Before the list is laid out, the first and last visible positions are
                // RecyclerView.NO_POSITION (-1), so the report is delayed to run after layout.
                list.postDelayed({ reportVisibleItemsSafely(view, list, data, items, subItems) }, 300L)
                // Removes listeners left from an earlier bind of this recycled list, so scroll
                // reports are not sent once per bind.
                list.clearOnScrollListeners()
                list.addOnScrollListener(LoadOnIdleScrollListener(view, data, items, subItems))
            } catch (e: Exception) {
                AppLog.logger.logException(TAG, e)
            }
        }

        private fun reportVisibleItemsSafely(view: View, list: RecyclerView, data: JSONObject,
                                             items: JSONArray, subItems: ArrayList<TrackingData.Snapshot>) {
            try {
                reportVisibleItems(view, list, data, items, subItems)
            } catch (e: Exception) {
                AppLog.logger.logException(TAG, e)
            }
        }

        fun reportVisibleItems(view: View, list: RecyclerView, data: JSONObject,
                               items: JSONArray, subItems: ArrayList<TrackingData.Snapshot>) {
            try {
                // Only a LinearLayoutManager works here, which createListCell sets; any other type
                // throws, and the error is logged.
                val layoutMgr = list.layoutManager as LinearLayoutManager
                val first = layoutMgr.findFirstVisibleItemPosition()
                val last = layoutMgr.findLastVisibleItemPosition()

                val trk = TrackingData.factory.create(data, data.optJSONObject("logData"))
                    .setSubItems(subItems).build()

                // With nothing visible, first and last are both -1 and optJSONObject(-1) returns
                // null, so nothing is added. Sort order is 1-based, so the item at index 2 gets 3.
                for (i in first..last) {
                    items.optJSONObject(i)?.let {
                        subItems.add(
                            TrackingData.factory.create(it, it.optJSONObject("logData"))
                                .setSortOrder(i + 1).build())
                    }
                }

                ClickTracker.trackList(view.tag as CellCreator.CellTag, 0, trk)
            } catch (e: Exception) {
                AppLog.logger.logException(TAG, e)
            }
        }

        /**
         * The list and the empty layout are kept opposite: one is visible and the other is gone.
         */
        fun setListVisibility(binding: GiftTagProductBinding, visibility: Boolean) {
            binding.prodContainer.visibility = if(visibility) View.VISIBLE else View.GONE
            binding.emptyLayout.visibility = if(!visibility) View.VISIBLE else View.GONE
        }

        /**
         * With shown false, the tags are rebuilt from scratch and their snapshots are added to
         * tracks. With shown true, the existing views are only restyled and no snapshots are
         * added.
         */
        fun bindTags(context: Context, binding: GiftTagProductBinding, clickedPos: Int,
                     data: JSONObject, shown: Boolean, tracks: ArrayList<TrackingData.Snapshot>) {
            if(!shown) {
                tagViews.clear()
                binding.tagLayout.removeAllViews()
                binding.tagLayout.visibility = View.GONE
            }

            data.optJSONArray("tags")?.let { tagsObj ->
                binding.tagLayout.visibility = View.VISIBLE
                // childPos counts only non-null tag objects, which matches the views that the
                // rebuild added, so skipped nulls do not shift the child index.
                var childPos = 0
                for (i in 0 until tagsObj.length()) {
                    tagsObj.optJSONObject(i)?.let { tagObj ->
                        if(!shown) {
                            val b = SearchGiftTagItemBinding.inflate(LayoutInflater.from(context))
                            b.title.text = tagObj.optString("title")
                            binding.tagLayout.addView(b.root)
                            // Keyed by tag index.
                            tagViews[i] = b.root
                            b.root.setOnClickListener { v -> onTagClicked(context, binding, i, data, tracks, v) }

                            tracks.add(
                                TrackingData.factory.create(tagObj, tagObj.optJSONObject("logData"))
                                    .setSortOrder(i + 1).attachTo(b.root).build())
                        }

                        val oldSelYN = tagObj.optString("selectedYN", "N")
                        // Without a clicked tag, the tag already marked as selected stays selected
                        val selPos = if(clickedPos >= 0) clickedPos else (if(oldSelYN=="Y") i else -1)
                        val tv : TextView? = binding.tagLayout.getChildAt(childPos++)?.findViewById(ViewIds.title)
                        if (i == selPos) {
                            tagObj.putOpt("selectedYN", "Y")
                            tv?.isSelected = true
                            tv?.setTextColor(Color.parseColor("#0b83e6"))
                            // Only a tag that changes from N to Y is fetched, so clicking the tag
                            // that is already selected makes no request.
                            if(oldSelYN == "N") {
                                val url = tagObj.optString("apiUrl")
                                // The response reaches TagListCallback, which replaces the product
                                // list.
                                ApiCalls.startCall(url, -1, true, TagListCallback(binding, data))
                            }
                        } else {
                            tagObj.putOpt("selectedYN", "N")
                            tv?.isSelected = false
                            tv?.setTextColor(Color.parseColor("#333333"))
                        }
                    }
                }
            }
        }

        private fun onTagClicked(context: Context, binding: GiftTagProductBinding, pos: Int,
                                 data: JSONObject, tracks: ArrayList<TrackingData.Snapshot>, view: View) {
            try {
                // Restyles with shown true, so the existing tag views and tracking snapshots are
                // reused.
                ClickTracker.markClicked(view)
                bindTags(context, binding, pos, data, true, tracks)
            } catch (e: Exception) {
                AppLog.logger.logException(TAG, e)
            }
        }

        class TagListCallback(private val binding: GiftTagProductBinding, private val data: JSONObject) : Callback<String> {
            override fun onFailure(call: Call<String>, t: Throwable) {
                setListVisibility(binding, false)
            }

            override fun onResponse(call: Call<String>, response: Response<String>) {
                // A blank body returns early and leaves the current list and visibility unchanged.
                // A failure, a parse error or a missing data array shows the empty layout instead.
                if (response.body().isNullOrBlank()) return
                try {
                    val obj = JSONObject(response.body() as String).optJSONArray("data")
                    obj?.let { newItems ->
                        if(newItems.length() < 1) {
                            setListVisibility(binding, false)
                        } else {
                            setListVisibility(binding, true)
                            // Writing the items back into data lets LoadOnIdleScrollListener
                            // report against the new list, since it reads data's "items" before
                            // its own captured array.
                            data.putOpt("items", newItems)
                            // Without an adapter one is created for the new items. Otherwise the
                            // list is reset to its first item so the new results start at the
                            // left.
                            binding.prodContainer.adapter?.let {
                                (it as ProductAdapter).setItems(newItems)
                                binding.prodContainer.scrollToPosition(0)
                            } ?: run {
                                binding.prodContainer.adapter = ProductAdapter(newItems, data.optInt("PL1"))
                            }
                        }
                    } ?: setListVisibility(binding, false)

                } catch (e: Exception) {
                    AppLog.logger.logException(TAG, e)
                    setListVisibility(binding, false)
                }
            }
        }

        /**
         * Reports the visible products 300 ms after scrolling stops. Any other scroll state
         * cancels the pending report, so only a list that stays at rest is reported.
         */
        class LoadOnIdleScrollListener(private val view: View,
                                       private val data: JSONObject,
                                       private val items: JSONArray,
                                       private val subItems: ArrayList<TrackingData.Snapshot>
        ) : RecyclerView.OnScrollListener() {
            /**
             * Each listener owns its own Handler, so removeCallbacksAndMessages(null) cancels only
             * this listener's posts.
             */
            private val handler = Handler()
            override fun onScrollStateChanged(rv: RecyclerView, newState: Int) {
                super.onScrollStateChanged(rv, newState)
                if(newState == RecyclerView.SCROLL_STATE_IDLE) {
                    handler.postDelayed(
                        { reportVisibleItems(view, rv, data, data.optJSONArray("items") ?: items, subItems) }, 300
                    )
                } else {
                    handler.removeCallbacksAndMessages(null)
                }
            }
        }
    }
}
