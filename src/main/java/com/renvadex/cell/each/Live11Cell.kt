/*
 * Builds and binds a list cell for a live broadcast item. The cell switches between an on-air
 * look, with a logo and an optional video, and a scheduled look, with a date and time under a
 * heavier dim. createListCell inflates the layout once and wires three click areas. The handlers
 * read the row's data from the view's CellCreator.CellTag at click time, so they only act after
 * updateListCell has stored the JSON there. updateListCell then runs bindLiveState,
 * bindProductInfo and bindTracking in that order on the same JSON.
 */
package com.renvadex.cell.each

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.renvadex.R
import com.renvadex.cell.CellCreator
import com.renvadex.cell.PuiUtil
import com.renvadex.manager.HbComponentManager
import com.renvadex.tracker.ClickTracker
import com.renvadex.tracker.TrackingData
import com.renvadex.util.AppLog
import com.renvadex.util.DisplayUtil
import com.renvadex.util.TextStyler
import com.renvadex.video.ProductTimelineVideoPlayer
import com.renvadex.video.VideoDisplayUtil
import com.renvadex.view.GlideBorderImageView
import com.renvadex.view.GlideImageView
import com.renvadex.view.standard.PriceView
import org.json.JSONException
import org.json.JSONObject

abstract class Live11Cell {

    companion object {
        @JvmStatic
        @SuppressLint("InflateParams")
        fun createListCell(context: Context, json: JSONObject, listener: CellCreator.CellClickListener): View {
            val view: View = LayoutInflater.from(context).inflate(R.layout.cell_pui_product_list_live11, null, false)

            // Whole-cell tap. It returns quietly when the tag or its data is missing, which is the
            // case until updateListCell has run for this view.
            view.findViewById<View>(R.id.layout).setOnClickListener {
                val ct = view.tag as? CellCreator.CellTag ?: return@setOnClickListener
                val data = ct.data ?: return@setOnClickListener
                // On air opens liveUrl, otherwise liveDetailsUrl. optString yields an empty string
                // for a missing key, so the blank check below also covers absent URLs. For
                // example, liveStatus "READY" with no liveDetailsUrl opens nothing and logs no
                // click.
                val linUrl: String? = if (data.optString("liveStatus") == "ONAIR") {
                    data.optString("liveUrl")
                } else {
                    data.optString("liveDetailsUrl")
                }
                if (linUrl.isNullOrBlank()) return@setOnClickListener
                // Tracking data is attached to the clicked view before trackClick, so the click
                // event carries this item's logData.
                TrackingData.fromJson(data, data.optJSONObject("logData")).attachTo(it)
                ClickTracker.trackClick(it)
                HbComponentManager.getInstance().openAppLink(linUrl)
            }

            // The channel tap uses the nested channelInfo object, both for its linkUrl and for its
            // own logData. Any exception is logged rather than thrown out of the click.
            view.findViewById<View>(R.id.channelContainer).setOnClickListener {
                try {
                    val ct = view.tag as? CellCreator.CellTag
                    val data = ct?.data?.optJSONObject("channelInfo")
                    val linUrl: String? = data?.optString("linkUrl")
                    if (data == null || linUrl.isNullOrBlank()) return@setOnClickListener
                    TrackingData.fromJson(data, data.optJSONObject("logData")).attachTo(it)
                    ClickTracker.trackClick(it)
                    HbComponentManager.getInstance().openAppLink(linUrl)
                } catch (e: Exception) {
                    AppLog.e(e)
                }
            }

            // Same pattern as the channel tap, but driven by productInfo and its own logData.
            view.findViewById<View>(R.id.productContainer).setOnClickListener {
                try {
                    val ct = view.tag as? CellCreator.CellTag
                    val data = ct?.data?.optJSONObject("productInfo")
                    val linUrl: String? = data?.optString("linkUrl")
                    if (data == null || linUrl.isNullOrBlank()) return@setOnClickListener
                    TrackingData.fromJson(data, data.optJSONObject("logData")).attachTo(it)
                    ClickTracker.trackClick(it)
                    HbComponentManager.getInstance().openAppLink(linUrl)
                } catch (e: Exception) {
                    AppLog.e(e)
                }
            }
            return view
        }

        @JvmStatic
        fun updateListCell(context: Context, json: JSONObject, target: View, position: Int) {
            try {
                PuiUtil.bindLayoutMargins(context, target, json)
                // The tag must already be a CellTag. Otherwise the cast throws, the catch below
                // logs it and nothing is bound.
                val pt: CellCreator.CellTag = target.tag as CellCreator.CellTag
                pt.view = target
                // This writes into the caller's JSONObject itself, and that same object becomes
                // the tag data that the click handlers and bindLiveState read.
                json.put("MULTIPLE_PLAY_KEY", true)
                pt.data = json
                pt.position = position
                // An exception in one binder skips the binders after it. An early return inside
                // bindProductInfo does not stop bindTracking, because each binder is a separate
                // call.
                bindLiveState(target, json)
                bindProductInfo(target, json)
                bindTracking(target, json)
            } catch (e: Exception) {
                AppLog.error("CellPuiProductListLive11", e)
            }
        }

        private fun bindLiveState(view: View, data: JSONObject) {
            val prdImg = view.findViewById<GlideImageView>(R.id.prd_img)

            prdImg.setDefaultImageResId(R.drawable.thum_default)
            prdImg.setImageUrl(data.optString("imageUrl"))
            // Only the exact string "ONAIR" counts as live. Any other value, including a missing
            // key, is treated as scheduled.
            val isOnAir = data.optString("liveStatus") == "ONAIR"

            val scheduledDate = view.findViewById<TextView>(R.id.scheduledDate)
            val scheduledTime = view.findViewById<TextView>(R.id.scheduledTime)
            val liveScheduleDay = view.findViewById<TextView>(R.id.liveScheduleDay)
            val live11Logo = view.findViewById<View>(R.id.live11Logo)
            val dim = view.findViewById<View>(R.id.dim)

            scheduledDate.visibility = if (isOnAir) View.GONE else View.VISIBLE
            scheduledTime.visibility = if (isOnAir) View.GONE else View.VISIBLE
            live11Logo.visibility = if (isOnAir) View.VISIBLE else View.GONE

            // The two parseColor strings differ only in their alpha byte, so scheduled cells get a
            // more opaque dim than live ones. liveScheduleDay is filled in both states.
            if (isOnAir) {
                dim.setBackgroundColor(Color.parseColor("#19000000"))
                liveScheduleDay.text = data.optString("liveScheduleDay")
            } else {
                dim.setBackgroundColor(Color.parseColor("#66000000"))
                scheduledDate.text = data.optString("liveScheduleDate")
                scheduledTime.text = data.optString("liveScheduleTime")
                liveScheduleDay.text = data.optString("liveScheduleDay")
            }

            val videoView = view.findViewById<ProductTimelineVideoPlayer>(R.id.videoView)
            // Player flags are set on every bind because the same view is reused for different
            // rows.
            videoView.autoReleaseOnDetachWindow = true
            videoView.live11BasicBlock = true
            videoView.setNoneDefaultImage(false)

            val hasMovie = data.has("movie")
            // Scheduled rows release any player left over from a previous live row bound to this
            // recycled view.
            if (isOnAir) {
                VideoDisplayUtil.getInstance().bindVideo(view.context, view, data, false, true, false)
            } else {
                videoView.releasePlayer()
            }

            // The player is shown only when the item is live and the JSON has a movie key. For
            // example, ONAIR without movie still calls bindVideo but keeps the player hidden.
            videoView.visibility = if (isOnAir && hasMovie) View.VISIBLE else View.GONE
        }

        @Throws(JSONException::class)
        private fun bindProductInfo(view: View, data: JSONObject) {
            val prdTitleTv = view.findViewById<TextView>(R.id.prd_title)
            prdTitleTv.text = data.optString("title")
            DisplayUtil.fitTextToWidth(prdTitleTv.context, prdTitleTv, 150, 28)

            val viewCountTv = view.findViewById<TextView>(R.id.view_count_text)
            viewCountTv.text = data.optString("count")

            val channelInfo = data.optJSONObject("channelInfo")
            // A null channelInfo hides the row with GONE. A channelInfo with a blank title uses
            // INVISIBLE, which keeps the row's space. A malformed titleColor makes parseColor
            // throw, which ends binding in updateListCell's catch before bindTracking runs.
            if (channelInfo != null) {
                // 채널 유무에 따라 노출 영역 설정
                val userId = view.findViewById<TextView>(R.id.userId)
                userId.text = channelInfo.optString("title")
                userId.setTextColor(Color.parseColor(channelInfo.optString("titleColor", "#666666")))
                val userImg = view.findViewById<GlideBorderImageView>(R.id.userImg)
                userImg.setDefaultImageResId(R.drawable.ic_img_seller_default)
                userImg.setImageUrl(channelInfo.optString("imageUrl"))
                view.findViewById<View>(R.id.channelContainer).visibility = if (channelInfo.optString("title").isBlank()) View.INVISIBLE else View.VISIBLE
            } else {
                view.findViewById<View>(R.id.channelContainer).visibility = View.GONE
            }
            val productInfo = data.optJSONObject("productInfo")

            if (productInfo != null) {
                val productGroup = view.findViewById<View>(R.id.productGroup)

                // 빈 객체일 경우 노출하지 않도록 함.
                if (productInfo.length() == 0) {
                    productGroup.visibility = View.GONE
                    return
                }

                // 상품 이미지
                val prdImg = view.findViewById<GlideImageView>(R.id.prdImg)
                prdImg.setDefaultImageResId(R.drawable.thum_default)
                prdImg.setImageUrl(productInfo.optString("imageUrl"))

                // 가격 및 단위(원)
                PuiUtil.bindPriceOnly(view.context, view, productInfo)
                val priceWon = view.findViewById<TextView>(R.id.priceWon)
                priceWon.text = productInfo.optString("unitText", "원")

                // 가격영역 (priceInfo가 없고 최종 할인가가 있을 때만 노출)
                val hasPriceInfo = productInfo.has("priceInfo")
                // optString returns an empty string for a missing key, so an absent finalDscPrice
                // counts as no price. For example, finalDscPrice "12000" with no priceInfo shows
                // priceContainer, while "0" or any priceInfo key hides it.
                val hasFinalDscPrice = !productInfo.optString("finalDscPrice").equals("0") && !productInfo.optString("finalDscPrice").equals("")
                view.findViewById<View>(R.id.priceContainer).visibility = if (hasPriceInfo || !hasFinalDscPrice) View.GONE else View.VISIBLE

                // 가격 정보
                val priceInfo = productInfo.optJSONObject("priceInfo")
                // If priceInfo exists but is not an object, this block is skipped. The line after
                // it still makes priceView visible, showing whatever it held from an earlier bind.
                if (priceInfo != null) {
                    val priceView = view.findViewById<PriceView>(R.id.priceView)
                    if ("estimate" == priceInfo.optString("type")) {
                        priceView.showEstimate(priceInfo)
                    } else {
                        priceView.showPriceGuideHidingBlank(
                            "",
                            TextStyler.formatText(priceInfo.optString("text1"), priceInfo.optString("color1", "#333333")), 0f, 12f)
                    }
                }
                view.findViewById<View>(R.id.priceView).visibility = if (hasPriceInfo) View.VISIBLE else View.GONE
                // productGroup is set visible explicitly because an earlier bind of this reused
                // view may have hidden it.
                view.findViewById<View>(R.id.productGroup).visibility = View.VISIBLE
            } else view.findViewById<View>(R.id.productGroup).visibility = View.GONE
        }

        private fun bindTracking(view: View, data: JSONObject) {
            // The product's tracking entry is added to this list after the list has been passed to
            // setSubItems. That entry is tied to productContainer rather than to the whole cell.
            val subItems: MutableList<TrackingData> = ArrayList<TrackingData>()
            // setShown(true) marks the whole cell as shown, using its top-level logData.
            val moduleData = TrackingData.fromJson(data, data.optJSONObject("logData")).setShown(true).setSubItems(subItems)
            moduleData.attachTo(view)
            val productInfo = data.optJSONObject("productInfo")
            if (productInfo != null) {
                val shopData = TrackingData.fromJson(productInfo, productInfo.optJSONObject("logData"))
                subItems.add(shopData.attachTo(view.findViewById(R.id.productContainer)))
            }
        }
    }
}
