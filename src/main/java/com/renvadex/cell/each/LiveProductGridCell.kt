/*
 * Builds and binds a grid cell for a live-commerce item: channel header, title, thumbnail,
 * optional product row, and a status area for on-air, scheduled or VOD items with an inline video
 * player. createListCell only inflates the layout and wires three click areas. updateListCell
 * stores the current JSON and position in the CellTag the caller put on the view, then runs the
 * binders in order. Each click handler reads that tag when tapped, so it acts on the most recently
 * bound data. bindLogs attaches tracking data to the card and product areas for ClickTracker to
 * report.
 */
package com.renvadex.cell.each

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import com.renvadex.DrawableIds
import com.renvadex.LayoutIds
import com.renvadex.Mobile11stApplication
import com.renvadex.ViewIds
import com.renvadex.cell.CellCreator.CellClickListener
import com.renvadex.cell.CellCreator.CellTag
import com.renvadex.cell.PuiUtil
import com.renvadex.global.util.ScreenInfo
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
import org.json.JSONObject
import java.util.ArrayList

abstract class LiveProductGridCell {
    companion object {
        @JvmStatic
        fun createListCell(context: Context, data: JSONObject, clickListener: CellClickListener?): View {
            val convertView = LayoutInflater.from(context).inflate(LayoutIds.cell_pui_product_grid_live, null, false)

            // These handlers look up the CellTag when tapped, not when created. The product
            // listener set here is replaced by bindProductInfo whenever productInfo is present.
            convertView.findViewById<View>(ViewIds.cardContainer).setOnClickListener { openCard(convertView, it) }
            convertView.findViewById<View>(ViewIds.channelContainer).setOnClickListener { openChannelLink(convertView, it) }
            convertView.findViewById<View>(ViewIds.productContainer).setOnClickListener { openProductLink(convertView, it) }

            return convertView
        }

        @JvmStatic
        fun updateListCell(context: Context, data: JSONObject, convertView: View, position: Int) {
            try {
                PuiUtil.bindLayoutMargins(context, convertView, data)

                (convertView.tag as CellTag).run {
                    val liveStatus = data.optString("liveStatus")
                    // This writes liveStatus into the caller's JSON object under autoPlayStatus,
                    // mutating the shared data.
                    data.put("autoPlayStatus", liveStatus)
                    this.data = data
                    this.position = position
                }

                // Order matters: an exception in one binder, such as a malformed titleColor in
                // bindChannelInfo, skips every binder after it, including bindLogs.
                bindChannelInfo(convertView, data)
                bindProductInfo(convertView, data)
                bindLiveStatus(convertView, data)
                bindLogs(convertView, data)
            } catch (e: Exception) {
                AppLog.logger.logError("CellPuiProductGridLive11", e)
            }
        }

        private fun openCard(convertView: View, v: View) {
            val data = (convertView.tag as? CellTag)?.data
            // The status is uppercased, so "vod" also selects vodUrl. bindLiveStatus, by contrast,
            // matches the status case-sensitively.
            val liveStatus = data?.optString("liveStatus")?.uppercase()
            val url =
                if (liveStatus == "VOD") data?.optString("vodUrl")
                else PuiUtil.getLiveUrl(data)

            // A blank or missing URL returns before any tracking, so no click is logged.
            if (url.isNullOrBlank()) return

            // Tracking for the card uses the whole item's logData, while the product and channel
            // handlers use the logData inside their own sub-objects.
            TrackingData.fromSource(TrackingLog(data, "logData"))
                .attachTo(v)

            ClickTracker.track(v)
            HbComponentManager.getInstance().openAppLink(url)
        }

        private fun openProductLink(convertView: View, v: View) {
            try {
                val productInfo = (convertView.tag as? CellTag)?.data?.optJSONObject("productInfo")
                val url = productInfo?.optString("linkUrl")
                // Both a productInfo object and a non-blank linkUrl are required.
                if (productInfo == null || url.isNullOrBlank()) return

                TrackingData.fromJson(productInfo, productInfo.optJSONObject("logData"))
                    .attachTo(v)

                ClickTracker.track(v)
                HbComponentManager.getInstance().openAppLink(url)
            } catch (e: Exception) {
                AppLog.logger.logException(e)
            }
        }

        /**
         * This becomes the product-row listener once bindProductInfo runs. It works on the
         * productInfo object captured at bind time rather than re-reading the tag.
         */
        private fun openLinkUrl(data: JSONObject, v: View) {
            try {
                val url = data.optString("linkUrl")
                if (url.isBlank()) return

                TrackingData.fromJson(data, data.optJSONObject("logData"))
                    .attachTo(v)

                ClickTracker.track(v)
                HbComponentManager.getInstance().openAppLink(url)
            } catch (e: Exception) {
                AppLog.logger.logException(e)
            }
        }

        private fun openChannelLink(convertView: View, v: View) {
            try {
                val channelInfo = (convertView.tag as? CellTag)?.data?.optJSONObject("channelInfo")
                val url = channelInfo?.optString("linkUrl")
                if (channelInfo == null || url.isNullOrBlank()) return

                TrackingData.fromJson(channelInfo, channelInfo.optJSONObject("logData"))
                    .attachTo(v)

                ClickTracker.track(v)
                HbComponentManager.getInstance().openAppLink(url)
            } catch (e: Exception) {
                AppLog.logger.logException(e)
            }
        }

        private fun bindChannelInfo(convertView: View, data: JSONObject) {
            val channelInfo = data.optJSONObject("channelInfo")
            if (channelInfo != null) {
                val title = channelInfo.optString("title")
                val channelContainer = convertView.findViewById<View>(ViewIds.channelContainer)
                // INVISIBLE rather than GONE keeps the channel row's space, whether the title is
                // blank or channelInfo is missing.
                channelContainer.visibility = if (title.isNotBlank()) View.VISIBLE else View.INVISIBLE

                convertView.findViewById<GlideBorderImageView>(ViewIds.userImg).run {
                    setDefaultImageResId(DrawableIds.ic_img_seller_default)
                    val imageUrl = channelInfo.optString("imageUrl")
                    setImageUrl(imageUrl)
                }
                convertView.findViewById<TextView>(ViewIds.userId).run {
                    setText(title)
                    // The gray default applies only when titleColor is absent. A value that is
                    // present but unparsable makes parseColor throw, which ends the whole bind in
                    // updateListCell.
                    setTextColor(Color.parseColor(channelInfo.optString("titleColor", "#999999")))
                }
            } else {
                convertView.findViewById<View>(ViewIds.channelContainer).visibility = View.INVISIBLE
            }
        }

        private fun bindLiveStatus(convertView: View, data: JSONObject) {
            val onAirGroup = convertView.findViewById<Group>(ViewIds.onAirGroup)
            val scheduledGroup = convertView.findViewById<Group>(ViewIds.scheduledGroup)
            val vodPlayImage = convertView.findViewById<ImageView>(ViewIds.vod_play_image)
            val vodExtraText = convertView.findViewById<TextView>(ViewIds.vod_extra_text)
            val vodPlayCount = convertView.findViewById<TextView>(ViewIds.vod_play_count)

            // Any status other than these three leaves the group, VOD icon and count views as they
            // were last set.
            when (data.optString("liveStatus")) {
                "ONAIR" -> {
                    onAirGroup.visibility = View.VISIBLE
                    scheduledGroup.visibility = View.GONE
                    vodPlayImage.visibility = View.GONE
                    vodExtraText.visibility = View.GONE
                    vodPlayCount.visibility = View.GONE

                    // Only the on-air case shows the count in liveCount; VOD reuses the same
                    // "count" key for vodPlayCount.
                    convertView.findViewById<TextView>(ViewIds.liveCount).text = data.optString("count")
                }
                "SCHEDULED" -> {
                    onAirGroup.visibility = View.GONE
                    scheduledGroup.visibility = View.VISIBLE
                    vodPlayImage.visibility = View.GONE
                    vodExtraText.visibility = View.GONE
                    vodPlayCount.visibility = View.GONE

                    convertView.findViewById<TextView>(ViewIds.scheduledDate).text = data.optString("liveScheduleDate")
                    convertView.findViewById<TextView>(ViewIds.scheduledTime).text = data.optString("liveScheduleTime")
                }
                "VOD" -> {
                    onAirGroup.visibility = View.GONE
                    scheduledGroup.visibility = View.GONE
                    val vodPlayNumber = data.optString("count")

                    // The extra text and play icon are hidden only when autoplay is on, fake drag
                    // is usable and a movie is present; if any one is false, they are shown.
                    val showVodExtraText = !(
                            Intro.isVideoAutoPlayEnabled()
                                    && canUseFakeDrag()
                                    && data.has("movie")
                            )

                    vodPlayCount.text = vodPlayNumber
                    // A blank count hides the play-count view instead of showing empty text.
                    vodPlayCount.visibility = if (vodPlayNumber.isBlank()) View.GONE else View.VISIBLE
                    vodExtraText.text = data.optString("vodExtraText")
                    vodExtraText.visibility = if (showVodExtraText) View.VISIBLE else View.GONE
                    vodPlayImage.visibility = if (showVodExtraText) View.VISIBLE else View.GONE
                }
            }

            convertView.findViewById<TextView>(ViewIds.title).apply {
                text = data.optString("title")
                // The width is half the screen width minus dpToPx(46), or a quarter of it in
                // debug. With a 1080 px width and 138 px for 46 dp, lines wrap at 402 px.
                val twoOfThirdWidth = (if (Mobile11stApplication.debugEnabled) ScreenInfo.shared().widthPx / 4
                                       else ScreenInfo.shared().widthPx / 2) - PuiUtil.dpToPx(46)
                DisplayUtil.wrapTextLines(this, twoOfThirdWidth)
            }

            convertView.findViewById<GlideImageView>(ViewIds.prd_img).run {
                setDefaultImageResId(DrawableIds.thum_default)
                val divBackImgUrl = data.optString("imageUrl")
                setImageUrl(divBackImgUrl)
            }

            val player = convertView.findViewById<ProductTimelineVideoPlayer>(ViewIds.videoView).apply {
                autoReleaseOnDetachWindow = true
                sendMovieStopLog = false
                setNoneDefaultImage(false)
            }

            // Fake-drag VOD ignores the autoplay setting. So with autoplay off, a VOD with a movie
            // gets a visible player together with the extra text and play icon shown above.
            val isVodFakeDragEnabled = canUseFakeDrag()
                    && data.optString("liveStatus") == "VOD"
            // Examples: ONAIR with a movie binds and shows the video. SCHEDULED releases and hides
            // the player. VOD without a movie is released even when fake drag is allowed.
            val hasFeedBaseVideo = (data.optString("liveStatus") == "ONAIR" || isVodFakeDragEnabled)
                    && data.has("movie")

            if (isVodFakeDragEnabled) {
                // The play image and extra text are handed to the player only in the fake-drag VOD
                // case; in every other case they are cleared.
                player.setPlayButtonViews(
                    convertView.findViewById<View>(ViewIds.vod_play_image),
                    convertView.findViewById<View>(ViewIds.vod_extra_text),
                )
            } else {
                player.clearPlayButtonViews()
            }

            if (hasFeedBaseVideo) {
                VideoDisplayUtil.getInstance().bindVideo(
                    convertView.context, convertView, data, false, true, false
                )
            } else {
                player.releasePlayer()
            }

            player.visibility = if (hasFeedBaseVideo) View.VISIBLE else View.GONE
        }

        private fun bindProductInfo(convertView: View, data: JSONObject) {
            val productInfo = data.optJSONObject("productInfo")
            if (productInfo != null) {
                convertView.findViewById<Group>(ViewIds.productGroup).visibility = View.VISIBLE

                convertView.findViewById<GlideImageView>(ViewIds.prdImg).run {
                    val divBackImgUrl = productInfo.optString("imageUrl")
                    if (divBackImgUrl.isNotBlank()) {
                        visibility = View.VISIBLE
                        setImageUrl(divBackImgUrl)
                    } else {
                        visibility = View.GONE
                    }
                }
                convertView.findViewById<TextView>(ViewIds.prdNm).apply {
                    text = productInfo.optString("prdNm")
                }

                val finalDscPrice = productInfo.optString("finalDscPrice")
                val priceInfo = productInfo.has("priceInfo")
                convertView.findViewById<View>(ViewIds.priceContainer).visibility =
                    if (!priceInfo && finalDscPrice != "0" && finalDscPrice != "") View.VISIBLE
                    else View.GONE
                convertView.findViewById<View>(ViewIds.prdOption).visibility =
                    if (priceInfo) View.VISIBLE
                    else View.GONE

                convertView.findViewById<TextView>(ViewIds.price).text = finalDscPrice
                // The unit text falls back to the fixed default only when unitText is missing.
                convertView.findViewById<TextView>(ViewIds.priceWon).text = productInfo.optString("unitText", "원")
                val optPrcText = productInfo.optString("optPrcText", "")
                DisplayUtil.setTextById(optPrcText, convertView.findViewById(ViewIds.priceContainer), ViewIds.priceWonTilt)

                val cellPriceInfo = productInfo.optJSONObject("priceInfo")
                if (cellPriceInfo != null) {
                    convertView.findViewById<TextView>(ViewIds.prdOption).text = cellPriceInfo.optString("text1")
                }

                // This replaces the listener set in createListCell on every bind that has
                // productInfo.
                convertView.findViewById<View>(ViewIds.productContainer).setOnClickListener {
                    openLinkUrl(productInfo, it)
                }
            } else {
                convertView.findViewById<Group>(ViewIds.productGroup).visibility = View.GONE
            }
        }

        private fun bindLogs(convertView: View, data: JSONObject) {
            val subItems = ArrayList<TrackingData>()

            // The card's TrackingData is marked shown and receives the subItems list before the
            // product entry is added below. The list stays empty when there is no productInfo.
            TrackingData.fromJson(data, data.optJSONObject("logData"))
                .setShown(true)
                .setSubItems(subItems)
                .attachTo(convertView.findViewById(ViewIds.cardContainer))

            // The product tracking data is attached to productContainer and also added to the
            // card's sub-items.
            data.optJSONObject("productInfo")?.also { jsonObject ->
                TrackingData.fromJson(jsonObject, jsonObject.optJSONObject("logData"))
                    .attachTo(convertView.findViewById(ViewIds.productContainer))
                    .also { subItems.add(it) }
            }
        }
    }
}
