/*
 * Shows a horizontally scrolling row of live broadcasts with embedded video. updateListCell
 * records pui and position in the cell's CellTag, builds a Live11Adapter over pui's list array and
 * registers the RecyclerView with VideoDisplayUtil for playback. The adapter renders an entry
 * whose type is "more" as a single title row and each other object entry as a card with thumbnail,
 * channel, product, live status and video, attaching exposure tracking as it binds. The
 * companion's click handlers attach tracking data where needed, call ClickTracker.track, then open
 * the link through HbComponentManager, and they do nothing when the link is blank.
 */
package com.renvadex.cell.each

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.renvadex.R
import com.renvadex.cell.CellCreator
import com.renvadex.cell.PuiUtil
import com.renvadex.fragment.MainNativeFragment
import com.renvadex.intro.Intro
import com.renvadex.manager.HbComponentManager
import com.renvadex.tracker.ClickTracker
import com.renvadex.tracker.TrackingData
import com.renvadex.util.AppLog
import com.renvadex.util.DisplayUtil
import com.renvadex.video.ProductTimelineVideoPlayer
import com.renvadex.video.VideoDisplayUtil
import com.renvadex.view.GlideBorderImageView
import com.renvadex.view.GlideImageView
import com.renvadex.view.GlideSoldOutAdultImageView
import com.renvadex.view.HorizontalVideoRecyclerView
import org.json.JSONArray
import org.json.JSONObject

/** (상품스크롤박스) 11Live 라이브박스 */
abstract class ProductScrollLive11Cell {

    companion object {

        private const val LOG_TAG = "CellPuiProductScrollLive11Basic"

        @JvmStatic
        @SuppressLint("InflateParams")
        fun createListCell(context: Context, pui: JSONObject, listener: CellCreator.CellClickListener): View {
            return LayoutInflater.from(context).inflate(R.layout.cell_pui_product_scroll_live11_basic, null, false)
        }

        @JvmStatic
        fun updateListCell(context: Context, pui: JSONObject, listCell: View, position: Int) {
            try {
                PuiUtil.bindLayoutMargins(context, listCell, pui)

                // The cast throws if the tag is missing or of another type; the catch below logs
                // it and the row is left unbound.
                val ct = listCell.tag as CellCreator.CellTag
                // The flag is written into pui itself, so the same object stored in ct.data
                // already carries it.
                pui.put("isMultipleVideosInList", true)
                ct.data = pui
                ct.position = position

                // Liveitem
                val list = pui.optJSONArray("list")
                // An empty or missing list returns here, after the tag has been updated but before
                // the RecyclerView is touched.
                if (list == null || list.length() < 1) return

                val videoContainer = listCell.findViewById<HorizontalVideoRecyclerView>(R.id.itemContainer)
                // A fresh layout manager and adapter are created on every update, so the adapter
                // always reads the current list and pui.
                videoContainer.layoutManager = LinearLayoutManager(Intro.instance, RecyclerView.HORIZONTAL, false)
                val adapter = Live11Adapter(videoContainer, list, pui)
                videoContainer.adapter = adapter
                // The container gets the list and its parent cell before subscribeRecyclerPlay is
                // handed the same cell and container.
                videoContainer.items = list
                videoContainer.convertView = listCell
                VideoDisplayUtil.getInstance().subscribeRecyclerPlay(listCell, videoContainer)
            } catch ( e: Exception) {
                AppLog.e(LOG_TAG, e)
            }
        }
    }

    /**
     * Positions map one to one onto items, including any "more" entry, so getItemCount is the
     * array length. parentObject is the enclosing pui, passed on to bindLiveStatus.
     */
    class Live11Adapter(
        val videoContainer: HorizontalVideoRecyclerView,
        val items: JSONArray,
        val parentObject: JSONObject
    ) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        inner class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val thumbnail = itemView.findViewById<GlideImageView>(R.id.prd_img)
            val liveCountView = itemView.findViewById<TextView>(R.id.liveCount)
            val title = itemView.findViewById<TextView>(R.id.title)
            val subTitleView = itemView.findViewById<TextView>(R.id.subTitle)
            val scheduledDateView = itemView.findViewById<TextView>(R.id.scheduledDate)
            val scheduledTimeView = itemView.findViewById<TextView>(R.id.scheduledTime)
            val videoPlayer = itemView.findViewById<ProductTimelineVideoPlayer>(R.id.videoView)

            val cardContainer = itemView.findViewById<View>(R.id.cardContainer)
            val productContainer = itemView.findViewById<View>(R.id.productContainer)
            val priceContainer = itemView.findViewById<View>(R.id.priceContainer)
            val productImage = itemView.findViewById<GlideSoldOutAdultImageView>(R.id.prdImg)
            val productNameView = itemView.findViewById<TextView>(R.id.prdNm)
            val productOptionView = itemView.findViewById<TextView>(R.id.prdOption)
            val priceView = itemView.findViewById<TextView>(R.id.price)
            val priceWonView = itemView.findViewById<TextView>(R.id.priceWon)

            val channelContainer = itemView.findViewById<View>(R.id.channelContainer)
            val userImage = itemView.findViewById<GlideBorderImageView>(R.id.userImg)
            val userIdView = itemView.findViewById<TextView>(R.id.userId)

            val onAirGroup = itemView.findViewById<Group>(R.id.onAirGroup)
            val scheduledGroup = itemView.findViewById<Group>(R.id.scheduledGroup)
            val productGroup = itemView.findViewById<Group>(R.id.productGroup)
        }

        inner class MoreViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val titleView = itemView.findViewById<TextView>(R.id.title1)
        }

        override fun getItemCount(): Int {
            return items.length()
        }

        /**
         * View type 1 is the "more" row. Anything else, including a position whose entry is not a
         * JSON object, is type 0 and gets an item card.
         */
        override fun getItemViewType(position: Int): Int {
            val item = items.optJSONObject(position)
            return if (item?.optString("type") == "more") 1 else 0
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val inflater = parent.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            return if (viewType == 0) {
                ItemViewHolder(inflater.inflate(R.layout.cell_pui_product_scroll_live11_basic_item, parent, false))
            } else {
                MoreViewHolder(inflater.inflate(R.layout.cell_pui_contentsscroll_basicbox_mart_more, parent, false))
            }
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // Exceptions from any binder below, such as a malformed titleColor, are logged and
            // skip the remaining steps for this card.
            try {
                // A non-object entry stops here without binding.
                val item = items.optJSONObject(position) ?: return
                when (holder) {
                    is ItemViewHolder -> {
                        // Exposure tracking is attached first, before the setters below, so it is
                        // in place even if a later step throws.
                        sendExposureLog(holder, item, position)

                        holder.thumbnail.setImageUrl(item.optString("imageUrl"))
                        holder.title.text = item.optString("title")
                        holder.subTitleView.text = item.optString("subTitle")
                        holder.subTitleView.visibility = when {
                            item.optBoolean("hidesubtitle", false) -> View.GONE
                            else -> View.VISIBLE
                        }

                        holder.itemView.setOnClickListener { v -> openPuiLink(item, v) }

                        bindChannelInfo(holder, item)
                        bindProductInfo(holder, item, position)
                        bindLiveStatus(holder.itemView.context, holder, item, parentObject)

                        // pageId is written into the item before bindVideo receives it, and only
                        // when the current fragment is a MainNativeFragment.
                        if (Intro.instance.currentFragment is MainNativeFragment) {
                            item.put("pageId", (Intro.instance.currentFragment as MainNativeFragment).state.message)
                        }

                        // The flag is set on the player before bindVideo binds this item to the
                        // card.
                        holder.videoPlayer.live11BasicBlock = true
                        VideoDisplayUtil.getInstance().bindVideo(holder.itemView.context, holder.itemView, item, false, true, true)
                        val videoComponent = holder.videoPlayer.videoComponent
                        // The player's video component, if bindVideo left one, is registered with
                        // CellCreator under its hash code as a string.
                        if (null != videoComponent) {
                            CellCreator.addVideoComponent(videoComponent.hashCode().toString(), videoComponent)
                        }
                    }
                    is MoreViewHolder -> {
                        // The "more" row attaches tracking data without setShown, unlike item
                        // cards.
                        TrackingData.factory
                            .fromJson(item, item.optJSONObject("logData"))
                            .attachTo(holder.itemView)
                        holder.titleView.text = item.optString("title")
                        holder.itemView.setOnClickListener { v -> openAnchorOrLink(item, v) }
                    }
                }
            } catch (e: Exception) {
                AppLog.e(LOG_TAG, e)
            }
        }

        fun bindProductInfo(holder: ItemViewHolder, item: JSONObject, position: Int) {
            // also returns the non-null productInfo, so the ?: branch below runs only when
            // productInfo is absent, and then it hides the whole product group.
            item.optJSONObject("productInfo")?.also {
                holder.productGroup.visibility = View.VISIBLE

                holder.productImage.run {
                    val imageUrl = it.optString("imageUrl")
                    if (!imageUrl.isNullOrBlank()) {
                        visibility = View.VISIBLE
                        bindData(imageUrl, it)
                    } else {
                        visibility = View.GONE
                    }
                }

                holder.productNameView.text = it.optString("prdNm")

                val priceText = it.optString("finalDscPrice")
                // optString gives "" for a missing price, so a missing price or "0" counts as no
                // price.
                val isNoPrice = priceText == "0" || priceText == ""
                val isPriceInfo = it.has("priceInfo")

                // Price and option text are exclusive. With priceInfo, the option line shows
                // priceInfo.text1 and the price is hidden; without it, the price shows unless it
                // is empty or "0". For example, finalDscPrice "12,000" with no priceInfo shows
                // 12,000 followed by unitTxt, which defaults to 원.
                holder.priceContainer.visibility = when {
                    !isPriceInfo && !isNoPrice -> View.VISIBLE
                    else -> View.GONE
                }
                holder.productOptionView.visibility = when {
                    isPriceInfo -> View.VISIBLE
                    else -> View.GONE
                }

                holder.priceView.text = priceText
                holder.priceWonView.text = it.optString("unitTxt", "원")

                DisplayUtil.applyTilt(it.optString("optPrcText", ""), holder.priceContainer, R.id.priceWonTilt)

                it.optJSONObject("priceInfo")?.let { priceInfo ->
                    holder.productOptionView.text = priceInfo.optString("text1")
                }

                // The click handler gets productInfo itself rather than the whole item, so linkUrl
                // and logData come from the product.
                holder.productContainer.setOnClickListener { v -> openProductLink(it, position, v) }
            } ?: holder.productGroup.run {
                visibility = View.GONE
            }
        }

        fun bindChannelInfo(holder: ItemViewHolder, item: JSONObject) {
            item.optJSONObject("channelInfo")?.let { channelInfo ->
                val titleString = channelInfo.optString("title")
                // A blank title makes the channel area INVISIBLE rather than GONE, so it keeps its
                // space, and the avatar image is still loaded.
                holder.channelContainer.visibility = if (titleString.isNotBlank()) View.VISIBLE else View.INVISIBLE
                holder.userImage.setDefaultImageResId(R.drawable.ic_img_seller_default)
                holder.userImage.setImageUrl(channelInfo.optString("imageUrl"))
                holder.userIdView.run {
                    text = titleString
                    // Color.parseColor throws on a malformed titleColor. The exception reaches
                    // onBindViewHolder's catch, and the product, live status and video steps for
                    // that card are not run.
                    setTextColor(Color.parseColor(channelInfo.optString("titleColor", "#999999")))
                }
                holder.channelContainer.setOnClickListener { v -> trackAndOpenLink(channelInfo, v) }
            } ?: run {
                holder.channelContainer.visibility = View.INVISIBLE
            }
        }

        fun sendExposureLog(holder: ItemViewHolder, item: JSONObject, position: Int) {
            // subItems is handed to setSubItems while still empty, and the product's tracking data
            // is added to it afterwards.
            val subItems = ArrayList<TrackingData>()

            TrackingData.factory.fromJson(item, item.optJSONObject("logData"))
                .setShown(true)
                .setSubItems(subItems)
                .attachTo(holder.itemView)

            // The product entry is attached to cardContainer with a 1-based sort order, so
            // position 0 logs as 1.
            item.optJSONObject("productInfo")?.let {
                subItems.add(
                    TrackingData.factory.fromJson(it, it.optJSONObject("logData"))
                        .setSortOrder(position + 1)
                        .attachTo(holder.cardContainer)
                )
            }
        }

        fun bindLiveStatus(context: Context, holder: ItemViewHolder, item: JSONObject, parent: JSONObject) {
            val status = item.optString("liveStatus")
            // Only ONAIR and SCHEDULED change the two groups; any other status leaves their
            // visibility as it was.
            when {
                status == "ONAIR" -> {
                    holder.onAirGroup.visibility = View.VISIBLE
                    holder.scheduledGroup.visibility = View.GONE

                    holder.liveCountView.text = item.optString("count")
                }

                status == "SCHEDULED" -> {
                    holder.onAirGroup.visibility = View.GONE
                    holder.scheduledGroup.visibility = View.VISIBLE

                    holder.scheduledDateView.text = item.optString("liveScheduleDate")
                    holder.scheduledTimeView.text = item.optString("liveScheduleTime")
                }
            }
        }

        companion object {
            /**
             * A blank linkUrl skips both tracking and navigation. Otherwise, tracking data is
             * attached to the clicked view right before ClickTracker.track is called with that
             * view.
             */
            private fun trackAndOpenLink(item: JSONObject, view: View) {
                val linkUrl = item.optString("linkUrl")
                if (linkUrl.isNotBlank()) {
                    TrackingData.factory
                        .fromJson(item, item.optJSONObject("logData"))
                        .attachTo(view)

                    ClickTracker.track(view)
                    HbComponentManager.getInstance().openAppLink(linkUrl)
                }
            }

            /**
             * Follows the same order as trackAndOpenLink, plus a 1-based sort order from the card
             * position. Exceptions are logged without a tag.
             */
            private fun openProductLink(item: JSONObject, position: Int, view: View) {
                try {
                    val linkUrl = item.optString("linkUrl")
                    if (linkUrl.isNotBlank()) {
                        TrackingData.factory
                            .fromJson(item, item.optJSONObject("logData"))
                            .setSortOrder(position + 1)
                            .attachTo(view)

                        ClickTracker.track(view)

                        val componentManager = HbComponentManager.getInstance()
                        componentManager.openAppLink(linkUrl)
                    }
                } catch (e: Exception) { AppLog.e(e) }
            }

            private fun openAnchorOrLink(item: JSONObject, view: View) {
                try {
                    val linkUrl = item.optString("linkUrl")
                    if (linkUrl.isNotBlank()) {
                        ClickTracker.track(view)

                        // "#anchor=" 링크는 현재 화면 안의 해당 위치로 이동
                        if (linkUrl.startsWith("#anchor=")) {
                            // replace strips every occurrence of the prefix, so "#anchor=live"
                            // becomes "live". That anchor is scrolled to with offset 0 only when
                            // the current fragment is a MainNativeFragment; otherwise the click is
                            // tracked but nothing moves.
                            val anchor = linkUrl.replace("#anchor=", "")

                            val fragment = Intro.instance.currentFragment
                            if (fragment is MainNativeFragment) {
                                fragment.scrollToAnchor(anchor, 0)
                            }
                        } else {
                            HbComponentManager.getInstance().openAppLink(linkUrl)
                        }
                    }
                } catch (e: Exception) { AppLog.e(e) }
            }

            /**
             * Uses PuiUtil.getLiveUrl rather than linkUrl and attaches no tracking data here. The
             * click is tracked on the card's itemView, which carries the data attached in
             * sendExposureLog.
             */
            private fun openPuiLink(item: JSONObject, view: View) {
                try {
                    val liveUrl = PuiUtil.getLiveUrl(item)
                    if (liveUrl.isNotBlank()) {
                        ClickTracker.track(view)
                        HbComponentManager.getInstance().openAppLink(liveUrl)
                    }
                } catch (e: Exception) { AppLog.e(e) }
            }
        }
    }
}
