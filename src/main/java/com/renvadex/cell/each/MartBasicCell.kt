/*
 * Binds a horizontally scrolling list of mart product cards that can play video, using the cell
 * data's "list" array. updateListCell skips views already tagged with the same data, flags the
 * data when any item has a movie, and works out a cart label flag for impression tracking. It then
 * sets up the horizontal RecyclerView with a VideoCardAdapter, binds impression tracking, and
 * subscribes the list to video playback. It finishes by tagging the view with the data. Each card
 * is filled by a VideoCardViewHolder through a series of separate ProductCellBinder2 steps.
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
import com.renvadex.cell.CellImpressionTracker
import com.renvadex.cell.PuiUtil
import com.renvadex.cell.CellUtil
import com.renvadex.databinding.HorizontalVideoBinding
import com.renvadex.databinding.ProductScrollMartBasicItemBinding
import com.renvadex.util.AppLog
import com.renvadex.video.VideoDisplayUtil
import com.renvadex.view.HorizontalVideoRecyclerView
import org.json.JSONArray
import org.json.JSONObject
import unnamed.CountFormatter

abstract class MartBasicCell {

    companion object {
        @JvmStatic
        fun createListCell(context: Context, data: JSONObject, clickListener: CellCreator.CellClickListener?): View {
            // Inflated with no parent and without attaching, so the caller supplies the layout
            // parameters.
            return LayoutInflater.from(context).inflate(LayoutIds.cell_pui_product_scroll_mart_basic, null, false)
        }

        @JvmStatic
        fun updateListCell(context: Context, data: JSONObject?, view: View, position: Int) {
            try {
                // The duplicate check comes first and, together with tagCellLayout at the end,
                // lets a rebind with the same data return early without rebuilding the list.
                if (CellUtil.isCellLayoutDuplicated(view, data) || data == null) return
                PuiUtil.bindLayoutMargins(context, view, data)
                val binding = HorizontalVideoBinding.bind(view)
                val list = data.optJSONArray("list") ?: JSONArray()

                // The loop stops at the first item for which hasMovie is true. It then marks the
                // data with "isMultipleVideosInList" and stores the data and position in the
                // view's CellTag. The cast assumes the view's tag is already a
                // CellCreator.CellTag.
                for (i in 0 until list.length()) {
                    val item = list.optJSONObject(i)
                    if (item != null && VideoDisplayUtil.getInstance().hasMovie(item)) {
                        val tag = view.tag as CellCreator.CellTag
                        data.put("isMultipleVideosInList", true)
                        tag.data = data
                        tag.position = position
                        break
                    }
                }
                // On mart pages: whether a recommended-category item is logged as a product or cart
                val isMartDataQA = data.optString("PAGE_ID").contains("martplus", ignoreCase = true)
                // Only pages whose PAGE_ID contains "martplus" in any letter case are scanned. For
                // example, with PAGE_ID "MartPlus_main" and an item whose logData has area
                // "category_recommend" and label "cart", the flag becomes true and the scan stops
                // at that item.
                val hasCartLabel = if (!isMartDataQA) false
                else {var tmp = false; for (i in 0 until list.length()) {
                    val item = list.optJSONObject(i)
                    if (item != null) {
                        val log = item.optJSONObject("logData")
                        if (log?.optString("area") == "category_recommend") {
                            when (log?.optString("label")) {
                                "cart" -> {tmp = true; break}; "product"-> {tmp = true; break};
                            }
                        }
                    }}
                    tmp
                }

                binding.run {

                    if (list.length() > 0) {
                        hListView.run {

                            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
                            adapter = VideoCardAdapter(list, context)

                            items = list
                            convertView = view

                            // Scroll listeners left from an earlier bind of this recycled view are
                            // cleared before impression tracking is bound again. A failure inside
                            // the tracking setup is swallowed by runCatching, so the list still
                            // becomes visible and playable.
                            clearOnScrollListeners()
                            runCatching {
                                CellImpressionTracker.bindImpressionTracking(
                                    context, view, hListView,
                                    data, CountFormatter.format(list), hasCartLabel
                                )
                            }
                            // canPlay is set before the view subscribes to recycler playback
                            // through VideoDisplayUtil.
                            canPlay = true
                            visibility = View.VISIBLE
                            VideoDisplayUtil.getInstance().subscribeRecyclerPlay(view, this)
                        }
                    } else {
                        hListView.run {
                            // An empty "list" hides the horizontal list but still reaches
                            // tagCellLayout below.
                            visibility = View.GONE
                        }
                    }
                }

                CellUtil.tagCellLayout(view, data)
            } catch (e: Exception) {
                AppLog.logException("ProductScroll_Mart_Basic", e)
            }
        }

        class VideoCardAdapter(private val items: JSONArray,
                               private val context: Context) : RecyclerView.Adapter<BaseVideoViewHolder>() {

            /**
             * Holds the attached list only when it is a HorizontalVideoRecyclerView; otherwise it
             * is null. The value is passed to every bindVideo call.
             */
            private var recyclerView: HorizontalVideoRecyclerView? = null

            override fun onAttachedToRecyclerView(rv: RecyclerView) {
                super.onAttachedToRecyclerView(rv)
                recyclerView = (rv as? HorizontalVideoRecyclerView).apply { rv }
            }

            override fun onDetachedFromRecyclerView(rv: RecyclerView) {
                // Cleared on detach so that later binds no longer receive the list.
                recyclerView = null
                super.onDetachedFromRecyclerView(rv)
            }

            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseVideoViewHolder {
                val binding = ProductScrollMartBasicItemBinding.inflate(LayoutInflater.from(context), parent, false)
                return VideoCardViewHolder(binding)
            }

            override fun onBindViewHolder(holder: BaseVideoViewHolder, position: Int) {
                // A non-object entry is bound as an empty JSONObject, so the card is still drawn.
                holder.bindVideo(items.optJSONObject(position) ?: JSONObject(), recyclerView)
            }

            override fun getItemCount(): Int {
                return items.length()
            }
        }

        class VideoCardViewHolder(val binding: ProductScrollMartBasicItemBinding) : BaseVideoViewHolder(binding.root) {
            override fun bindVideo(item: JSONObject, recyclerView: HorizontalVideoRecyclerView?) {
                binding.run {
                    // Each part of the card is bound inside its own runCatching, so a failure in
                    // one part, such as the image, does not stop the remaining parts from binding.
                    runCatching {
                        ProductCellBinder2.bindBenefits(this, item)
                    }

                    runCatching {
                        ProductCellBinder2.bindImage(this, item)
                    }

                    runCatching {
                        ProductCellBinder2.bindAdBadge(this, item)
                    }

                    runCatching {
                        ProductCellBinder2.bindTagGroup(this, item)
                    }

                    runCatching {
                        ProductCellBinder2.bindBadgeImage(this, item)
                    }

                    runCatching {
                        ProductCellBinder2.bindVideo(this, item, recyclerView)
                    }

                    runCatching {
                        ProductCellBinder2.bindTitle(this, item)
                    }

                    runCatching {
                        // The monthly lowest-price block is bound through the root view. It
                        // receives null when "lowestPriceInfo" is missing.
                        PuiUtil.bindMonthlyInfoOptional(root, item.optJSONObject("lowestPriceInfo"), false)
                    }

                    runCatching {
                        ProductCellBinder2.bindPrice(this, item)
                    }

                    runCatching {
                        ProductCellBinder2.bindMaxDiscount(this, item)
                    }

                    runCatching {
                        ProductCellBinder2.bindPricePerUnit(this, item)
                    }

                    runCatching {
                        ProductCellBinder2.bindRating(this, item)
                    }

                    runCatching {
                        ProductCellBinder2.bindExtraInfo(this, item)
                    }

                    // The click listener is bound outside runCatching, so an exception here
                    // propagates out of bindVideo.
                    ProductCellBinder2.bindClickListener(this, item)
                }
            }

        }


        abstract class BaseVideoViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            /**
             * Video card holders implement this method, which receives the item and the enclosing
             * video list, possibly null, so that video playback can be bound to that list.
             */
            abstract fun bindVideo(item: JSONObject, recyclerView: HorizontalVideoRecyclerView?)
        }

    }

}
