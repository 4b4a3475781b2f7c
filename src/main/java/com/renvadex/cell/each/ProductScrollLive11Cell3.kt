/*
 * Builds and refreshes a list cell that shows the first entry of a JSON "list" as a header (three
 * texts, two optional images) above a horizontal recycler of live, VOD or scheduled items.
 * createListCell only inflates the layout. updateListCell, run on each bind, stores the attributes
 * on the cell's tag, fills the header and installs a fresh LiveItemAdapter over that entry's
 * "items", then subscribes the recycler for video playback. The adapter fills each item through
 * channel, product, status, video and logging steps in that order, using the views
 * LiveItemViewHolder cached. Its companion handlers open app links on taps and record click
 * tracking.
 */
package com.renvadex.cell.each

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.RecyclerView

import com.renvadex.ViewIds
import com.renvadex.DrawableIds
import com.renvadex.LayoutIds
import com.renvadex.cell.PuiUtil
import com.renvadex.cell.CellCreator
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

import java.util.Locale

import org.json.JSONArray
import org.json.JSONObject

//멀티 콘텐츠(아이템 영역에 라이브 또는 VOD가 포함된 아이템 컨테이너 형태 )
abstract class ProductScrollLive11Cell3 {
    companion object {
        @JvmStatic
        fun createListCell(context: Context, attrs: JSONObject, listener: CellCreator.CellClickListener): View {

            // The layout is inflated with no parent, so the root's layout_* attributes are not
            // applied here.
            return LayoutInflater.from(context).inflate(LayoutIds.cell_pui_product_scroll_live11, null, false)
        }


        @JvmStatic
        fun updateListCell(context: Context, attrs: JSONObject, convertView: View, position: Int) {
             // Any exception is logged, and the cell is left as far as binding got rather than
             // crashing the list.
             try {
                PuiUtil.bindLayoutMargins(context, convertView, attrs)

                // This is a hard cast: a view without a CellTag throws, the catch logs it, and the
                // whole bind is skipped.
                val tag = convertView.tag as CellCreator.CellTag
                // The flag is written into the caller's attrs object itself, and that same object
                // becomes tag.data and the adapter's listData.
                attrs.put("isMultipleVideosInList", true) // 리스트내 멀티비디오
                tag.data = attrs
                tag.position = position

                // A missing or empty list returns right after the tag update. A reused view then
                // keeps the header and items from its previous bind.
                val list = attrs.optJSONArray("list") ?: return
                if (list.length() < 1) return

                // Only the first list entry is shown; any further entries are not read.
                val item = list.optJSONObject(0) ?: return

                convertView.findViewById<TextView>(ViewIds.title1).let {
                    it.text = item.optString("title1")
                    applyTextColor(it, item.optString("title1Color"))
                    DisplayUtil.fitTextToWidth(context, it, 12, 12)
                }

                convertView.findViewById<TextView>(ViewIds.title2).let {
                    it.text = item.optString("title2")
                    applyTextColor(it, item.optString("title2Color"))
                }

                convertView.findViewById<TextView>(ViewIds.subtitle1).let {
                    it.text = item.optString("subtitle1")
                    applyTextColor(it, item.optString("subtitle1Color"))
                }

                convertView.findViewById<GlideImageView>(ViewIds.image1).apply {
                    val url = item.optString("image1")
                    // optString gives "" for a missing key, so an absent or blank image1 hides the
                    // image with GONE and frees its space.
                    this.visibility = if (url.isBlank()) View.GONE else View.VISIBLE
                    if (url.isNotBlank()) {
                        this.setImageUrl(url)
                    }
                }

                convertView.findViewById<GlideImageView>(ViewIds.image2).apply {
                    val url = item.optString("image2")
                    this.visibility = if (url.isBlank()) View.GONE else View.VISIBLE
                    if (url.isNotBlank()) {
                        this.setImageUrl(url)
                    }
                }

                convertView.findViewById<HorizontalVideoRecyclerView>(ViewIds.itemContainer).let { recyclerView ->
                    val items = item.optJSONArray("items") ?: return
                    // A new adapter is made on every bind, so the recycler always reflects the
                    // current items array.
                    val adapter = LiveItemAdapter(recyclerView, items, attrs)
                    recyclerView.setHasFixedSize(true)
                    recyclerView.adapter = adapter
                    recyclerView.items = items
                    recyclerView.convertView = convertView
                    // Subscription comes last, after the adapter, items and convertView are
                    // already set on the recycler.
                    VideoDisplayUtil.getInstance().subscribeRecyclerPlay(convertView, recyclerView)
                }
            } catch (e: Exception) {
                AppLog.logError("CellPuiProductScrollLive11", e)
            }
        }

        /**
         * Only values starting with "#" are parsed. For example, "#FF0000" sets red, while "red"
         * or "" leaves the current color. A malformed value such as "#12" makes parseColor throw,
         * and the catch in updateListCell then skips the rest of the bind.
         */
        fun applyTextColor(view: TextView, colorCode: String) {
            if (colorCode.isNotBlank() && colorCode.startsWith("#")) {
                view.setTextColor(Color.parseColor(colorCode))
            }
        }
    }
}

/**
 * Adapts a JSONArray of live/VOD items; the item count is items.length(), and each position binds
 * the JSON object at that index.
 */
private class LiveItemAdapter(private val recyclerView: HorizontalVideoRecyclerView, private val items: JSONArray, private val listData: JSONObject) : RecyclerView.Adapter<LiveItemViewHolder>() {
    override fun getItemCount(): Int {
        return items.length()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LiveItemViewHolder {
        val context = parent.context
        val inflater = context.getSystemService("layout_inflater") as LayoutInflater
        // The view is inflated against the parent with attachToRoot false: the parent's layout
        // params apply, and RecyclerView adds the view itself.
        val view = inflater.inflate(LayoutIds.cell_pui_product_scroll_live11_item, parent, false)
        return LiveItemViewHolder(view)
    }

    override fun onBindViewHolder(holder: LiveItemViewHolder, position: Int) {
        bindItem(holder, position)
    }

    /**
     * The order matters. bindLiveStatus sets the VOD play icon and extra text before
     * bindProductVideo hands those views to the player. An exception in any step skips the
     * remaining steps for that item. A non-object entry returns early, so the reused holder keeps
     * its old content.
     */
    private fun bindItem(holder: LiveItemViewHolder, position: Int) {
         try {
            val item = items.optJSONObject(position) ?: return
            bindChannelInfo(holder, item)
            bindProductInfo(holder, item, position)
            bindLiveStatus(holder, item)
            bindProductVideo(holder, item)
            bindLogs(holder, item, position)
         } catch (e: java.lang.Exception) {
             AppLog.logError("CellPuiProductScrollLive11", e)
         }
    }

    private fun bindChannelInfo(holder: LiveItemViewHolder, item: JSONObject) {
        val channelInfo = item.optJSONObject("channelInfo")
        if (channelInfo != null) {
            val channelTitle = channelInfo.optString("title")
            // INVISIBLE rather than GONE keeps the channel row's space. The row shows only when
            // the title is non-blank.
            holder.channelContainer.visibility = if (channelTitle.isBlank()) View.INVISIBLE else View.VISIBLE
            holder.userImage.apply {
                this.setDefaultImageResId(DrawableIds.ic_img_seller_default)
                this.setImageUrl(channelInfo.optString("imageUrl"))
            }
            holder.userId.apply {
                this.text = channelTitle
                // "#999999" is used only when titleColor is absent. A malformed value throws, and
                // bindItem's catch skips the product, status, video and log steps.
                this.setTextColor(Color.parseColor(channelInfo.optString("titleColor", "#999999")))
            }
        } else {
            holder.channelContainer.visibility = View.INVISIBLE
        }

        holder.title.text = item.optString("title")
        // The width passed is 142dp minus 24dp, which is 118dp converted to pixels.
        val maxWidth = PuiUtil.dpToPx(142) - PuiUtil.dpToPx(24)
        DisplayUtil.wrapTextLines(holder.title, maxWidth)

        // Listeners are set again on every bind and capture this item, so a reused holder opens
        // the current item's links.
        holder.itemView.setOnClickListener { view -> onLiveClick(item, view) }
        holder.channelContainer.setOnClickListener { view -> onChannelClick(item, view) }
    }

    private fun bindProductInfo(holder: LiveItemViewHolder, item: JSONObject, position: Int) {
        val productInfo = item.optJSONObject("productInfo")
        if (productInfo != null) {
            holder.productGroup.visibility = View.VISIBLE
            holder.productImage.apply {
                val imageUrl = productInfo.optString("imageUrl")
                if (imageUrl.isNotBlank()) {
                    this.visibility = View.VISIBLE
                    this.setImageUrl(imageUrl)
                } else {
                    this.visibility = View.GONE
                }
            }
            holder.productName.text = productInfo.optString("prdNm")
            val price = productInfo.optString("finalDscPrice")
            val hasPriceInfo = productInfo.has("priceInfo")
            // The price row hides when a priceInfo key exists or the price is "0" or empty, and
            // the option text shows exactly when priceInfo exists. For example, finalDscPrice
            // "12900" without priceInfo shows the price with the option hidden. Add priceInfo and
            // the price row hides, while the option shows priceInfo.text1.
            holder.priceContainer.visibility = if (hasPriceInfo || "0" == price || "" == price) View.GONE else View.VISIBLE
            holder.productOption.visibility = if (hasPriceInfo) View.VISIBLE else View.GONE
            holder.price.text = price

            // The unit falls back to "원" only when unitText is absent.
            val unit = productInfo.optString("unitText", "원")
            holder.priceWon.text = unit

            val optPrcText = productInfo.optString("optPrcText", "")
            DisplayUtil.setTextById(optPrcText, holder.priceContainer, ViewIds.priceWonTilt)
            val priceInfo = productInfo.optJSONObject("priceInfo")
            // If the priceInfo key holds a non-object, the option view is shown but keeps the text
            // from its previous bind.
            priceInfo?.let {
                holder.productOption.text = it.optString("text1")
            }
            holder.productContainer.setOnClickListener { view -> onProductClick(productInfo, position, view) }
        } else {
            holder.productGroup.visibility = View.GONE
        }
    }

    /**
     * A status other than ONAIR, VOD or SCHEDULED (including a missing one) matches no branch. All
     * groups then stay as the reused holder left them.
     */
    private fun bindLiveStatus(holder: LiveItemViewHolder, item: JSONObject) {
        when(item.optString("liveStatus")) {
            "ONAIR" -> {
                holder.onAirGroup.visibility = View.VISIBLE
                holder.scheduledGroup.visibility = View.GONE
                holder.vodExtraText.visibility = View.GONE
                holder.vodPlayCount.visibility = View.GONE
                holder.vodPlayImage.visibility = View.GONE
                holder.liveCount.text = item.optString("count")
            }
            "VOD" -> {
                holder.onAirGroup.visibility = View.GONE
                holder.scheduledGroup.visibility = View.GONE
                val count = item.optString("count")
                // Auto-play VOD needs three things: the auto-play setting, canUseFakeDrag(), and a
                // "movie" key. When all hold, the play icon and extra text are hidden; otherwise
                // both are shown.
                val canAutoVOD = Intro.isVideoAutoPlayEnabled() && canUseFakeDrag() && item.has("movie")

                holder.vodPlayCount.text = count
                holder.vodPlayCount.visibility = if (count.isNotBlank()) View.VISIBLE else View.GONE
                holder.vodExtraText.text = item.optString("vodExtraText")
                holder.vodExtraText.visibility = if (canAutoVOD) View.GONE else View.VISIBLE
                holder.vodPlayImage.visibility = if (canAutoVOD) View.GONE else View.VISIBLE
            }
            "SCHEDULED" -> {
                holder.onAirGroup.visibility = View.GONE
                holder.scheduledGroup.visibility = View.VISIBLE
                holder.vodExtraText.visibility = View.GONE
                holder.vodPlayCount.visibility = View.GONE
                holder.vodPlayImage.visibility = View.GONE
                holder.scheduledDate.text = item.optString("liveScheduleDate")
                holder.scheduledTime.text = item.optString("liveScheduleTime")
            }
        }
    }

    private fun bindProductVideo(holder: LiveItemViewHolder, item: JSONObject) {
        holder.thumbnail.apply {
            this.setDefaultImageResId(DrawableIds.thum_default)
            this.setImageUrl(item.optString("imageUrl"))
        }

        val videoView = holder.videoView
        videoView.sendMovieStopLog = false // 멀티 콘텐츠는 VOD 정지 로그 X

        // These comparisons are case-sensitive. ONAIR with "movie" casts whatever canUseFakeDrag()
        // returns, VOD needs canUseFakeDrag() and "movie", and SCHEDULED never casts.
        val isVOD = canUseFakeDrag() && item.optString("liveStatus") == "VOD"
        val canAutoCasting = (item.optString("liveStatus") == "ONAIR" || canUseFakeDrag() && item.optString("liveStatus") == "VOD") && item.has("movie")

        // Only VOD items get the play-button views; other items clear them, so a reused holder
        // drops the previous item's views.
        if (isVOD) {
            videoView.apply {
                this.setPlayButtonViews(holder.vodPlayImage, holder.vodExtraText)
            }
        } else {
            videoView.clearPlayButtonViews()
        }

        if (canAutoCasting) {
            videoView.getVideoComponent()?.let {
                // The registry key is the component's hashCode as a string, so rebinding the same
                // holder reuses the same key.
                val key = it.hashCode().toString()
                CellCreator.addVideoComponent(key, it)
            }
            VideoDisplayUtil.getInstance().bindVideo(holder.itemView.context, holder.itemView, item, false, true, true)
        } else {
            videoView.releasePlayer()
        }

        videoView.visibility = if (canAutoCasting) View.VISIBLE else View.GONE
    }

    /**
     * The item's tracking data is attached to itemView, marked shown, and handed the subItems list
     * before the product entry is added to it.
     */
    private fun bindLogs(holder: LiveItemViewHolder, item: JSONObject, position: Int) {
        val subItems = mutableListOf<TrackingData>()
        TrackingData.fromJson(item, item.optJSONObject("logData"))
                .setShown(true).setSubItems(subItems).attachTo(holder.itemView)

        val productInfo = item.optJSONObject("productInfo")
        if (productInfo != null) {
            subItems.add(
                TrackingData.fromJson(productInfo, productInfo.optJSONObject("logData"))
                    .setSortOrder(position + 1).attachTo(holder.cardContainer))
        }
    }

    /**
     * Click handlers take the JSON captured at bind time and the tapped view. Each one attaches
     * tracking data to that view first, then calls trackClick on it, then opens the link.
     */
    companion object {
        private fun onLiveClick(item: JSONObject, view: View) {
            try {
                val liveStatus = item.optString("liveStatus")
                // Unlike bindProductVideo, this check uppercases the status, so "vod" also opens
                // vodUrl. Every other status uses PuiUtil.getLiveUrl.
                val targetUrl = if (liveStatus.uppercase(Locale.ROOT) == "VOD") item.optString("vodUrl") else PuiUtil.getLiveUrl(item)

                // A blank target means no tracking and no navigation.
                if (targetUrl.isNotBlank()) {
                    TrackingData.fromSource(TrackingLog(item, "logData")).attachTo(view)
                    ClickTracker.trackClick(view)
                    HbComponentManager.getInstance().openAppLink(targetUrl)
                }
            } catch (e: Exception) {
                AppLog.logException(e)
            }
        }

        private fun onProductClick(product: JSONObject, position: Int, view: View?) {
            try {
                val linkUrl = product.optString("linkUrl")
                if (linkUrl.isNotBlank()) {
                    TrackingData.fromJson(product, product.optJSONObject("logData"))
                        .setSortOrder(position + 1).attachTo(view)
                    ClickTracker.trackClick(view)
                    HbComponentManager.getInstance().openAppLink(linkUrl)
                }
            } catch (e: Exception) {
                AppLog.logException(e)
            }
        }

        private fun onChannelClick(item: JSONObject, view: View?) {
            val channelInfo = item.optJSONObject("channelInfo")
            val linkUrl = channelInfo?.optString("linkUrl")
            // linkUrl is null whenever channelInfo is null. A missing or blank URL makes the tap
            // do nothing.
            if (channelInfo != null && !linkUrl.isNullOrBlank()) {
                TrackingData.fromJson(channelInfo, channelInfo.optJSONObject("logData")).attachTo(view)
                ClickTracker.trackClick(view)
                HbComponentManager.getInstance().openAppLink(linkUrl)
            }
        }
    }
}

/**
 * Looks up every view once, when the holder is created, so binds reuse the references. Each
 * property has a non-null type, so an id missing from the item layout throws while the holder is
 * being built.
 */
private class LiveItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val thumbnail: GlideImageView = itemView.findViewById(ViewIds.prd_img)
    val liveCount: TextView = itemView.findViewById(ViewIds.liveCount)
    val title: TextView = itemView.findViewById(ViewIds.title)
    val vodPlayCount: TextView = itemView.findViewById(ViewIds.vod_play_count)
    val vodExtraText: TextView = itemView.findViewById(ViewIds.vod_extra_text)
    val vodPlayImage: ImageView = itemView.findViewById(ViewIds.vod_play_image)
    val scheduledDate: TextView = itemView.findViewById(ViewIds.scheduledDate)
    val scheduledTime: TextView = itemView.findViewById(ViewIds.scheduledTime)
    val videoView: ProductTimelineVideoPlayer = itemView.findViewById(ViewIds.videoView)

    val cardContainer: View = itemView.findViewById(ViewIds.cardContainer)

    val productContainer: View = itemView.findViewById(ViewIds.productContainer)
    val priceContainer: View = itemView.findViewById(ViewIds.priceContainer)
    val productImage: GlideImageView = itemView.findViewById(ViewIds.prdImg)
    val productName: TextView = itemView.findViewById(ViewIds.prdNm)
    val productOption: TextView = itemView.findViewById(ViewIds.prdOption)
    val price: TextView = itemView.findViewById(ViewIds.price)
    val priceWon: TextView = itemView.findViewById(ViewIds.priceWon)
    val channelContainer: View = itemView.findViewById(ViewIds.channelContainer)
    val userImage: GlideBorderImageView = itemView.findViewById(ViewIds.userImg)
    val userId: TextView = itemView.findViewById(ViewIds.userId)
    val onAirGroup: Group = itemView.findViewById(ViewIds.onAirGroup)
    val scheduledGroup: Group = itemView.findViewById(ViewIds.scheduledGroup)
    val productGroup: Group = itemView.findViewById(ViewIds.productGroup)
}
