/*
 * Renders a horizontally scrolling strip of video items from the cell JSON's "list" array inside a
 * reused list cell. createListCell only inflates the layout. updateListCell binds the data and
 * then tags the view, so a later call with the same JSON is skipped. Each bind gives the inner
 * RecyclerView a new VideoItemAdapter. Each VideoItemViewHolder draws one JSON item and receives
 * the HorizontalVideoRecyclerView that the adapter captured on attach.
 */
package com.renvadex.cell.each

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.renvadex.LayoutIds
import com.renvadex.cell.CellCreator
import com.renvadex.cell.CellUtil
import com.renvadex.cell.CellImpressionTracker
import com.renvadex.cell.PuiUtil
import com.renvadex.databinding.ItemContainerBinding
import com.renvadex.databinding.PuiGridScrollMartImgOvalboxItemBinding
import com.renvadex.util.AppLog
import com.renvadex.video.VideoDisplayUtil
import com.renvadex.view.HorizontalVideoRecyclerView
import org.json.JSONArray
import org.json.JSONObject
import unnamed.CountFormatter

abstract class GridScrollMartImgOvalBoxCell {
    companion object {

        @JvmStatic
        fun createListCell(context: Context, json: JSONObject, clickListener: CellCreator.CellClickListener?): View {
            return LayoutInflater.from(context).inflate(LayoutIds.cell_pui_grid_scroll_mart_img_ovalbox, null)
        }

        @JvmStatic
        fun updateListCell(context: Context, json: JSONObject?, view: View, position: Int) { try {
            // Both checks must pass: a null json, or a view that CellUtil reports as already
            // showing this data, leaves the view untouched.
            if (!CellUtil.isCellLayoutDuplicated(view, json) && json != null) {
                // 마진
                PuiUtil.bindLayoutMargins(context, view, json)
                // The cast expects the view's tag to be a CellCreator.CellTag set up elsewhere;
                // any other tag throws, and the outer catch logs it.
                val tag = view.tag as CellCreator.CellTag
                // Tag 강제 설정
                json.put("isMultipleVideosInList", true)
                tag.apply {
                    data = json
                    this.position = position
                }
                // Binder
                val binder = ItemContainerBinding.bind(view)

                val list = json.optJSONArray("list")
                if (list != null && list.length() > 0) {
                    val itemContainerView = binder.itemContainer
                    val layoutParams = itemContainerView.layoutParams
                    // title 존재 유무에 따라 height 조정
                    var hasItemTitle = false
                    // One item with a non-blank title is enough to make the whole strip taller. If
                    // an exception stops the scan, hasItemTitle keeps whatever was found before
                    // it.
                    try {
                        for (index in 0 until list.length()) {
                            val item = list.optJSONObject(index)
                            if (item != null && item.optString("title").isNotBlank()) {
                                hasItemTitle = true
                            }
                        }
                    } catch (e: Exception) {
                        AppLog.logException("GridScroll_Mart_Img_OvalBox", e)
                    }
                    // Example: titles "" and "Bag" give 92dp, while all blank or missing titles
                    // give 72dp.
                    layoutParams.height = PuiUtil.dpToPx(if (hasItemTitle) 92 else 72)
                    itemContainerView.layoutParams = layoutParams
                    itemContainerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
                    val videoAdapter = VideoItemAdapter(list, context)
                    itemContainerView.adapter = videoAdapter
                    itemContainerView.items = list
                    itemContainerView.convertView = view
                    // Clearing first stops a rebind of a reused cell from stacking a second scroll
                    // listener. runCatching absorbs failures in impression tracking, so the scroll
                    // listener is still added.
                    itemContainerView.clearOnScrollListeners()
                    runCatching { CellImpressionTracker.bindImpressionTracking(context, view, itemContainerView, json, CountFormatter.arrayToList(list), false) }
                    itemContainerView.addScrollListener()
                    binder.itemContainer.visibility = View.VISIBLE

                    // The strip is registered for playback only when the list has at least one
                    // item.
                    VideoDisplayUtil.getInstance().subscribeRecyclerPlay(view, itemContainerView)
                } else {
                    // With no "list" or an empty one, the strip is hidden instead of showing a
                    // previous cell's items.
                    binder.itemContainer.visibility = View.GONE
                }

                // The view is tagged last, so a bind that throws earlier is not recorded and the
                // next update tries again.
                CellUtil.tagCellLayout(view, json)
            }
        } catch (e: Exception) {
            AppLog.logException("GridScroll_Mart_Img_OvalBox", e)
        } }

        /**
         * Reads items straight from the held JSONArray by position, and the item count is that
         * array's length.
         */
        class VideoItemAdapter(private val items: JSONArray, private val context: Context) : RecyclerView.Adapter<CellViewHolder>() {
            /**
             * Set only while the adapter is attached and only when the host is a
             * HorizontalVideoRecyclerView; otherwise bind receives null.
             */
            private var recyclerView: HorizontalVideoRecyclerView? = null
            override fun onBindViewHolder(holder: CellViewHolder, position: Int) = holder.bind(items.optJSONObject(position), recyclerView)
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CellViewHolder = VideoItemViewHolder(PuiGridScrollMartImgOvalboxItemBinding.inflate(LayoutInflater.from(context), parent, false))
            override fun getItemCount(): Int = items.length()
            override fun onAttachedToRecyclerView(rv: RecyclerView) {
                super.onAttachedToRecyclerView(rv)
                recyclerView = rv as? HorizontalVideoRecyclerView
            }

            override fun onDetachedFromRecyclerView(rv: RecyclerView) {
                // Dropping the reference on detach stops the adapter from holding the old
                // RecyclerView.
                recyclerView = null
                super.onDetachedFromRecyclerView(rv)
            }
        }

        class VideoItemViewHolder(private val binder: PuiGridScrollMartImgOvalboxItemBinding) : CellViewHolder(binder.root) {
            /**
             * Each section fails on its own, so a bad thumbnail does not hide the name or video.
             * setRootClick is not wrapped, and its exceptions reach the caller.
             */
            override fun bind(json: JSONObject, recyclerView: HorizontalVideoRecyclerView?) {
                // 이미지
                runCatching { applyImage(binder, json) }
                // 상품명
                runCatching { applyTitle(binder, json) }
                // 비디오
                runCatching { applyVideo(binder, json, recyclerView) }
                setRootClick(binder, json)
            }
        }
    }

    /**
     * VideoItemAdapter is typed to this base class, so it calls bind without depending on the
     * concrete holder.
     */
    abstract class CellViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        abstract fun bind(json: JSONObject, recyclerView: HorizontalVideoRecyclerView?)
    }
}
