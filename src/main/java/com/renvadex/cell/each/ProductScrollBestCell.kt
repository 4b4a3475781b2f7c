/*
 * Builds and binds a row of horizontally scrolling video cards from the "list" array of a cell's
 * JSON data. updateListCell stores the data on the row's CellTag, attaches a ProductScrollAdapter
 * to the HorizontalVideoRecyclerView and subscribes that recycler to VideoDisplayUtil for
 * playback. For each card, the adapter fills the thumbnail and texts and the optional channel and
 * product blocks. It then attaches impression tracking and either binds an autoplay video or
 * releases the player. Taps on the channel, the product block and the card each attach tracking
 * data to the tapped view, report it through ClickTracker and open a link.
 */
package com.renvadex.cell.each

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.renvadex.DrawableIds
import com.renvadex.LayoutIds
import com.renvadex.ViewIds
import com.renvadex.cell.CellCreator
import com.renvadex.cell.PuiUtil
import com.renvadex.intro.Intro
import com.renvadex.manager.HbComponentManager
import com.renvadex.subfragment.live11.common.canUseFakeDrag
import com.renvadex.tracker.ClickTracker
import com.renvadex.tracker.TrackingData
import com.renvadex.tracker.TrackingLog
import com.renvadex.util.AppLog
import com.renvadex.util.DisplayUtil
import com.renvadex.video.ProductTimelineVideoPlayer
import com.renvadex.video.VideoDisplayUtil
import com.renvadex.view.GlideBorderImageView
import com.renvadex.view.GlideImageView
import com.renvadex.view.HorizontalVideoRecyclerView
import org.json.JSONArray
import org.json.JSONObject

@Suppress("NAME_SHADOWING")
abstract class ProductScrollBestCell {

    /**
     * Child views are looked up once when the holder is created, so each rebind reuses them.
     */
    class ProductViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val thumbnail: GlideImageView = itemView.findViewById(ViewIds.prd_img)
        val videoPlayer: ProductTimelineVideoPlayer = itemView.findViewById(ViewIds.videoView)
        val viewCountText: TextView = itemView.findViewById(ViewIds.view_count_text)
        val vodTitle: TextView = itemView.findViewById(ViewIds.vod_title)
        val rankTitle: TextView = itemView.findViewById(ViewIds.rankTitle)
        val userIdText: TextView = itemView.findViewById(ViewIds.userId)
        val userImage: GlideBorderImageView = itemView.findViewById(ViewIds.userImg)

        val channelContainer: View = itemView.findViewById(ViewIds.channelContainer)
        val bottomThumbnail: GlideImageView = itemView.findViewById(ViewIds.bottom_prd_img)
        val priceContainer: View = itemView.findViewById(ViewIds.priceContainer)
        val optionText: TextView = itemView.findViewById(ViewIds.prdOption)
        val dimBottomArea: View = itemView.findViewById(ViewIds.dim_bottom_area)
        val productContainer: View = itemView.findViewById(ViewIds.productContainer)

        val rootLayout: View = itemView.findViewById(ViewIds.layout)
        val playIcon: ImageView = itemView.findViewById(ViewIds.iv_play)
        val playTimeText: TextView = itemView.findViewById(ViewIds.tv_play_time)
    }

    class ProductScrollAdapter(private val recyclerView: HorizontalVideoRecyclerView, private val items: JSONArray) : RecyclerView.Adapter<ProductViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProductViewHolder {
            val inflater = parent.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            // Every card uses this one layout, inflated without attaching so RecyclerView can add
            // it.
            val view = inflater.inflate(LayoutIds.cell_pui_product_scroll_best_view_item, parent, false)
            return ProductViewHolder(view)
        }

        override fun getItemCount() = items.length()

        override fun onBindViewHolder(holder: ProductViewHolder, position: Int) {
            bindItem(holder, position)
        }

        private fun bindItem(holder: ProductViewHolder, position: Int) {
            // Binding runs top to bottom in one try block. An exception, e.g. from a null item or
            // Color.parseColor on a bad colour string, is logged and skips every later step for
            // that card, including tracking and video.
            try {
                val item = items.optJSONObject(position)

                val itemView = holder.itemView

                PuiUtil.bindLayoutMargins(itemView.context, itemView, item)

                holder.thumbnail.setDefaultImageResId(DrawableIds.thum_default)
                holder.thumbnail.setImageUrl(item.optString("imageUrl"))

                holder.viewCountText.text = item.optString("count")

                // 자동 재생 시 재생 아이콘과 재생 시간을 숨김
                var autoplayYn = Intro.isVideoAutoPlayEnabled() &&
                        canUseFakeDrag() &&
                        item.has("movie")

                // All three conditions must hold to hide the icon and time; bindVideo below uses
                // only the last two to decide playback.
                val videoIconVisibility = if (autoplayYn) View.GONE else View.VISIBLE

                holder.playIcon.visibility = videoIconVisibility
                holder.playTimeText.visibility = videoIconVisibility

                holder.vodTitle.text = item.optString("title")
                holder.rankTitle.text = item.optString("rank")

                // 채널 정보
                val channelInfo = item.optJSONObject("channelInfo")
                if (channelInfo != null) {
                    val title = channelInfo.optString("title")

                    holder.userIdText.text = title
                    // The #666666 default applies only when the titleColor key is absent.
                    holder.userIdText.setTextColor(Color.parseColor(channelInfo.optString("titleColor", "#666666")))

                    holder.userImage.setDefaultImageResId(DrawableIds.ic_img_seller_default)
                    holder.userImage.setImageUrl(channelInfo.optString("imageUrl"))

                    holder.channelContainer.setOnClickListener {
                        onLinkClick(channelInfo, it)
                    }

                    // INVISIBLE rather than GONE keeps the channel area's space when the title is
                    // blank or channelInfo is missing.
                    holder.channelContainer.visibility = if (title.isNotBlank()) View.VISIBLE else View.INVISIBLE
                } else {
                    holder.channelContainer.visibility = View.INVISIBLE
                }

                // 상품 정보
                val productInfo = item.optJSONObject("productInfo")
                if (productInfo != null) {
                    holder.bottomThumbnail.setDefaultImageResId(DrawableIds.thum_default)
                    holder.bottomThumbnail.setImageUrl(productInfo.optString("imageUrl"))

                    PuiUtil.bindPriceOnly(itemView.context, itemView, productInfo)

                    val priceWonTextView = itemView.findViewById<TextView>(ViewIds.priceWon)
                    priceWonTextView.text = productInfo.optString("unitText", "원")

                    // Wrap width for the product title: 142 dp minus 24 dp, i.e. 118 dp in pixels.
                    val fullFixTextWidth = PuiUtil.dpToPx(142) - PuiUtil.dpToPx(24)
                    val productTitle = itemView.findViewById<TextView>(ViewIds.title)
                    DisplayUtil.wrapTextLines(productTitle, fullFixTextWidth)

                    val existsPriceInfo = productInfo.has("priceInfo")
                    val finalDscPrice = productInfo.optString("finalDscPrice")
                    // The price row is shown only when priceInfo is absent and finalDscPrice is
                    // neither "0" nor empty; e.g. "12900" with no priceInfo shows it.
                    val isVisible = existsPriceInfo || "0" == finalDscPrice || "" == finalDscPrice

                    holder.priceContainer.visibility = if (isVisible) View.GONE else View.VISIBLE
                    val priceInfo = holder.optionText
                    val optPriceInfo = productInfo.optJSONObject("priceInfo")
                    if (optPriceInfo != null) {
                        priceInfo.text = optPriceInfo.optString("text1")
                        // The #ffffff default applies only when color1 is absent.
                        priceInfo.setTextColor(Color.parseColor(optPriceInfo.optString("color1", "#ffffff")))
                    }
                    priceInfo.visibility = if (existsPriceInfo) View.VISIBLE else View.GONE

                    holder.dimBottomArea.visibility = View.VISIBLE

                    holder.productContainer.visibility = View.VISIBLE
                    holder.productContainer.setOnClickListener {
                        onProductClick(item, it)
                    }
                } else {
                    // Both branches set visibility explicitly because holders are reused across
                    // items with and without productInfo.
                    holder.dimBottomArea.visibility = View.GONE
                    holder.productContainer.visibility = View.GONE
                }

                // Taps elsewhere on the card go to onVideoClick, which opens the item's vodUrl.
                holder.rootLayout.setOnClickListener {
                    onVideoClick(item, it)
                }

                trackImpressions(holder, item)

                // Video play
                bindVideo(holder, item)
            } catch (e: Exception) {
                AppLog.logException("CellPuiProductScrollBestView", e)
            }
        }

        /**
         * Card-level impression data is marked as shown and attached to the card view. When
         * productInfo exists, its data is attached to productContainer and added to the sub-item
         * list given to the card-level data.
         */
        private fun trackImpressions(holder: ProductViewHolder, item: JSONObject) {
            val subTrackItems = mutableListOf<TrackingData?>()

            TrackingData.factory.fromJson(item, item.optJSONObject("logData"))
                .shown(true)
                .setSubItems(subTrackItems)
                .attachTo(holder.itemView)

            val productInfo = item.optJSONObject("productInfo")
            if (productInfo != null) {
                val productTrack = TrackingData.factory.fromJson(productInfo, productInfo.optJSONObject("logData"))
                        .attachTo(holder.productContainer)
                subTrackItems.add(productTrack)
            }
        }

        private fun bindVideo(holder: ProductViewHolder, item: JSONObject) {
            val videoPlayer = holder.videoPlayer
            videoPlayer.sendMovieStopLog = false

            // Playback needs only fake drag and a "movie" key; the autoplay setting checked in
            // bindItem is not consulted here.
            val isPlayable = canUseFakeDrag()

            val isVideoAutoPlayEnabled = item.has("movie") && isPlayable

            if (isPlayable) {
                // Play button views are handed to the player whenever fake drag is usable, even
                // for items without a movie.
                videoPlayer.setPlayButtonViews(holder.playIcon, holder.playTimeText)
            } else {
                videoPlayer.clearPlayButtonViews()
            }

            if (isVideoAutoPlayEnabled) {
                videoPlayer.getVideoComponent()?.let {
                    // The component is registered in CellCreator under its hashCode string, so the
                    // same component always maps to the same key.
                    CellCreator.addVideoComponent(it.hashCode().toString(), it)
                }
                VideoDisplayUtil.getInstance().bindVideo(
                    holder.itemView.context,
                    holder.itemView,
                    item,
                    false,
                    true,
                    true
                )
            } else {
                // A reused holder may still hold an earlier card's player, so the non-video path
                // releases it and hides the view.
                videoPlayer.releasePlayer()
            }

            videoPlayer.visibility = if (isVideoAutoPlayEnabled) View.VISIBLE else View.GONE
        }

        companion object {
            /**
             * Does nothing for a blank linkUrl. The tracking data is attached before
             * ClickTracker.track, which receives only the view, and then the link opens;
             * exceptions are logged quietly.
             */
            private fun onLinkClick(item: JSONObject, view: View) {
                try {
                    val linkUrl = item.optString("linkUrl")

                    if (linkUrl.isBlank()) {
                        return
                    }

                    TrackingData.factory.fromJson(item, item.optJSONObject("logData")).attachTo(view)

                    ClickTracker.track(view)

                    HbComponentManager.getInstance().openAppLink(linkUrl)
                } catch (e: Exception) {
                    AppLog.logExceptionQuietly(e)
                }
            }

            private fun onProductClick(item: JSONObject, view: View) {
                try {
                    val productInfo = item.optJSONObject("productInfo")
                    val linkUrl = productInfo?.optString("linkUrl")

                    // Needs productInfo with a non-blank linkUrl; tracking comes from
                    // productInfo's own logData, not the card's.
                    if (productInfo != null && !linkUrl.isNullOrBlank()) {
                        TrackingData.factory.fromJson(productInfo, productInfo.optJSONObject("logData"))
                                .attachTo(view)

                        ClickTracker.track(view)

                        HbComponentManager.getInstance().openAppLink(linkUrl)
                    }
                } catch (e: Exception) {
                    AppLog.logExceptionQuietly(e)
                }
            }

            private fun onVideoClick(item: JSONObject?, view: View) {
                // Opens vodUrl rather than linkUrl; tracking is built through TrackingLog from the
                // item's logData key.
                val videoUrl = item?.optString("vodUrl")
                if (item != null && !videoUrl.isNullOrBlank()) {
                    TrackingData.factory.fromSource(TrackingLog(item, "logData")).attachTo(view)

                    ClickTracker.track(view)

                    HbComponentManager.getInstance().openAppLink(videoUrl)
                }
            }
        }
    }

    companion object {
        @JvmStatic
        @SuppressLint("InflateParams")
        fun createListCell(context: Context, data: JSONObject, clickListener: CellCreator.CellClickListener): View {
            // Inflated without a parent, so the layout root's own layout params are ignored until
            // the view is attached; binding happens later in updateListCell.
            return LayoutInflater.from(context).inflate(LayoutIds.cell_pui_product_scroll_best_view, null, false)
        }

        @JvmStatic
        fun updateListCell(context: Context, item: JSONObject, view: View, position: Int) {
            try {
                PuiUtil.bindLayoutMargins(context, view, item)

                // The tag must already be a CellTag; a missing or different tag throws, and the
                // catch below logs it and leaves the row unbound.
                val cellTag = view.tag as CellCreator.CellTag
                // The flag is put into the item before the item becomes the tag's data, so later
                // readers of the tag see it.
                item.put("isMultipleVideosInList", true)
                cellTag.data = item
                cellTag.position = position

                val productList = item.optJSONArray("list")

                // With a missing or empty list, the recycler is left untouched and keeps any
                // adapter from an earlier bind.
                if (productList != null && productList.length() >= 1) {
                    // adapter
                    val recyclerView = view.findViewById<HorizontalVideoRecyclerView>(ViewIds.itemContainer)
                    val adapter = ProductScrollAdapter(recyclerView, productList)
                    // Declares that the recycler's own size does not change when adapter content
                    // changes.
                    recyclerView.setHasFixedSize(true)
                    recyclerView.adapter = adapter
                    recyclerView.items = productList
                    recyclerView.convertView = view

                    // Subscribes last, after the adapter, items and convertView are all set on the
                    // recycler.
                    VideoDisplayUtil.getInstance().subscribeRecyclerPlay(view, recyclerView)
                }
            } catch (e: Exception) {
                AppLog.logException("CellPuiProductScrollBestView", e)
            }
        }
    }
}
