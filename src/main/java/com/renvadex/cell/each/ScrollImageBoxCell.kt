/*
 * Builds and binds a horizontal scrolling cell of image and video cards with an optional trailing
 * more card. updateListCell expects a CellCreator.CellTag already set on the cell view. It stores
 * the cell data and position in that tag, installs a ScrollImageBoxAdapter on a
 * HorizontalVideoRecyclerView, and subscribes that list for recycler-driven video playback. While
 * attached, the adapter keeps a reference to the list and registers each bound card's video
 * component with it when auto-play is enabled and the item has a movie URL. Clicks open the item's
 * linkUrl through the app link manager after click tracking.
 */
package com.renvadex.cell.each

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.renvadex.LayoutIds
import com.renvadex.ViewIds
import com.renvadex.cell.CellCreator
import com.renvadex.cell.PuiUtil
import com.renvadex.databinding.CellPuiContentsScrollImageBoxItemBinding
import com.renvadex.intro.Intro
import com.renvadex.manager.HbComponentManager
import com.renvadex.tracker.ClickTracker
import com.renvadex.tracker.TrackingData
import com.renvadex.util.AppLog
import com.renvadex.video.VideoDisplayUtil
import com.renvadex.view.HorizontalVideoRecyclerView
import org.json.JSONArray
import org.json.JSONObject

abstract class ScrollImageBoxCell {

    companion object {

        @JvmStatic
        @SuppressLint("InflateParams")
        fun createListCell(context: Context, data: JSONObject, cellClickListener: CellCreator.CellClickListener): View {
            return LayoutInflater.from(context).inflate(
                LayoutIds.cell_pui_contents_scroll_image_box, null, false
            )
        }

        @JvmStatic
        fun updateListCell(context: Context, data: JSONObject, convertView: View, position: Int) {
            try {
                PuiUtil.bindLayoutMargins(context, convertView, data)

                // The cast requires the caller to have set a CellTag on the cell view; any other
                // tag throws, and the whole update is only logged.
                val cellTag = convertView.tag as CellCreator.CellTag

                // horizontal video scroll 리스트 동영상 자동 재생 처리
                data.put("isMultipleVideosInList", true)
                // cellTag.data receives the JSON object flagged just above, so the tag carries the
                // flag even when the early returns below skip the list binding.
                cellTag.data = data
                cellTag.position = position

                // A missing or empty list ends the update here, after the margins and the tag have
                // already been set.
                val list = data.optJSONArray("list") ?: return
                if (list.length() < 1)
                    return

                val rv: HorizontalVideoRecyclerView = convertView.findViewById(ViewIds.itemContainer)
                rv.layoutManager = LinearLayoutManager(Intro.instance, LinearLayoutManager.HORIZONTAL, false)
                // The list view receives the adapter, the raw array and the cell view before
                // subscribeRecyclerPlay is called with that same cell view and list.
                rv.adapter = ScrollImageBoxAdapter(list)
                rv.items = list
                rv.convertView = convertView

                rv.let { VideoDisplayUtil.getInstance().subscribeRecyclerPlay(convertView, it) }
            } catch (e: Exception) {
                AppLog.logger.logException("CellPuiContentsScrollImageBox", e)
            }
        }
    }

    /**
     * Elements of type more map to view type 1 and a text card; all others, including null
     * elements, map to type 0 and a data-bound video card.
     */
    class ScrollImageBoxAdapter(private val items: JSONArray) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        /**
         * Set while the adapter is attached to a HorizontalVideoRecyclerView and cleared on
         * detach; it stays null on any other RecyclerView type, and video components are then not
         * registered.
         */
        private var horizontalList: HorizontalVideoRecyclerView? = null

        override fun getItemViewType(position: Int): Int {
            return if (items.optJSONObject(position)?.optString("type") == "more") 1 else 0
        }

        override fun getItemCount(): Int {
            return items.length()
        }

        companion object {
            /**
             * Reads linkUrl, not linkUrl1, and a blank link does nothing, not even tracking;
             * otherwise a new TrackingData built from the item and its logData is attached to the
             * clicked view before ClickTracker.track, so the click carries this item's data.
             */
            fun openLinkWithLog(data: JSONObject, view: View) {
                try {
                    val linkUrl1: String = data.optString("linkUrl")

                    if (!linkUrl1.isBlank()) {
                        TrackingData.factory.create(data, data.optJSONObject(
                            "logData")).attachTo(view)

                        ClickTracker.track(view)
                        HbComponentManager.getInstance().openAppLink(linkUrl1)
                    }
                } catch (e: Exception) {
                    AppLog.logger.logThrowable(e)
                }
            }

            /**
             * Tracks and opens linkUrl using whatever tracking data is already attached to the
             * view; for video cards that is the impression data set in trackImpression.
             * openLinkOnClick below runs the same steps.
             */
            fun openLink(data: JSONObject, view: View) {
                try {
                    val linkUrl1: String = data.optString("linkUrl")

                    if (!linkUrl1.isBlank()) {

                        ClickTracker.track(view)
                        HbComponentManager.getInstance().openAppLink(linkUrl1)
                    }
                } catch (e: Exception) {
                    AppLog.logger.logThrowable(e)
                }
            }

            fun openLinkOnClick(data: JSONObject, view: View) {
                try {
                    val linkUrl1: String = data.optString("linkUrl")

                    if (!linkUrl1.isBlank()) {

                        ClickTracker.track(view)
                        HbComponentManager.getInstance().openAppLink(linkUrl1)
                    }
                } catch (e: Exception) {
                    AppLog.logger.logThrowable(e)
                }
            }
        }

        /**
         * Attaches impression tracking to the card's root view, marked as shown and with an empty
         * sub-item list.
         */
        private fun trackImpression(holder: VideoItemViewHolder, data: JSONObject) {
            TrackingData.factory.create(data, data.optJSONObject(
                "logData"))
                .setShown(true)
                .setSubItems(ArrayList<Any>())
                .attachTo(holder.itemView)
        }
        /**
         * The inner card view gets its own listener, which attaches fresh tracking data at click
         * time; this is separate from the root view's listener set in onBindViewHolder.
         */
        private fun bindClickListener(holder: VideoItemViewHolder, data: JSONObject) {
            holder.binding.cardView.setOnClickListener { view -> openLinkWithLog(data, view) }
        }
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            try {
                val data = items.optJSONObject(position)
                if (data != null) {
                    if (holder is VideoItemViewHolder) {
                        trackImpression(holder, data)
                        holder.bind(data)
                        holder.itemView.setOnClickListener { view -> openLink(data, view) }
                        bindClickListener(holder, data)

                        // With auto-play off, the player is hidden and no video is bound or
                        // registered for this card.
                        if (!Intro.isVideoAutoPlayEnabled()) {
                            holder.binding.videoPlayer.visibility = View.GONE
                        } else {
                            val movie = data.optJSONObject("movie")

                            val movieUrl = movie?.optString("movieUrl")
                            // A video is bound only when movie exists and its movieUrl is
                            // non-blank; the player's component is then registered with the
                            // attached list, keyed by its hashCode as a string.
                            if (!movieUrl.isNullOrBlank()) {
                                VideoDisplayUtil.getInstance().bindVideo(holder.itemView.context, holder.itemView, data, false, true, true)

                                // 가로 리스트에 현재 아이템의 비디오 컴포넌트 등록
                                holder.binding.videoPlayer.let { videoPlayer ->
                                    horizontalList?.addVideoComponent(videoPlayer.videoComponent?.hashCode().toString(), videoPlayer.videoComponent!!)
                                }
                            }
                        }
                    } else if (holder is MoreItemViewHolder) {
                        // More cards attach tracking data without marking it shown, unlike video
                        // cards; their text comes from title, and clicks go to openLinkOnClick.
                        TrackingData.factory.create(data, data.optJSONObject(
                            "logData")).attachTo(holder.itemView)

                        holder.moreText.text = data.optString("title")
                        holder.itemView.setOnClickListener { view -> openLinkOnClick(data, view) }
                    }
                }
            } catch (e: Exception) {
                AppLog.logger.logException("CellPuiContentsScrollImageBox", e)
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val inflater: LayoutInflater = parent.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

            return when (viewType) {
                0 -> {
                    // Video cards are inflated through data binding without the parent, while more
                    // cards use the layout inflater with the parent but are not attached to it.
                    VideoItemViewHolder(CellPuiContentsScrollImageBoxItemBinding.inflate(LayoutInflater.from(parent.context)))
                }
                else -> {
                    MoreItemViewHolder(inflater.inflate(LayoutIds.cell_pui_contents_scroll_image_box_more, parent, false))
                }
            }
        }

        override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
            super.onAttachedToRecyclerView(recyclerView)
            // A safe cast, so a plain RecyclerView leaves horizontalList null instead of throwing.
            horizontalList = recyclerView as? HorizontalVideoRecyclerView
        }

        override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
            horizontalList = null
            super.onDetachedFromRecyclerView(recyclerView)
        }

        class VideoItemViewHolder(val binding: CellPuiContentsScrollImageBoxItemBinding) : RecyclerView.ViewHolder(binding.root) {
            fun bind(data: JSONObject) {
                // extraJson falls back to an empty JSONObject, so the binding never receives null
                // for a missing movie; executePendingBindings applies the values immediately
                // rather than at the next frame, before onBindViewHolder binds the video.
                binding.itemJson = data
                binding.extraJson = data.optJSONObject("movie") ?: JSONObject()
                binding.executePendingBindings()
            }
        }

        class MoreItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val moreText: TextView = itemView.findViewById(ViewIds.moreText)
        }
    }
}
