/*
 * Binds a brand advertisement banner row: createListCell inflates the empty layout, and
 * updateListCell fills it from a pui JSON object. updateListCell attaches impression tracking,
 * sizes and loads the banner image, and shows the optional marketing icon, promotion tags, three
 * title lines and the ad mark. Clicking the root layout logs the click with AccessLogger and
 * ClickTracker before opening linkUrl. The ad-mark button builds a CellPopupDialogAd from the same
 * pui.
 */
package com.renvadex.cell.each

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import com.renvadex.R
import com.renvadex.accesslog.AccessLogger
import com.renvadex.cell.CellCreator
import com.renvadex.cell.CellPopupDialogAd
import com.renvadex.cell.CellUtil
import com.renvadex.cell.PuiUtil
import com.renvadex.global.util.ScreenInfo
import com.renvadex.manager.HbComponentManager
import com.renvadex.tracker.ClickTracker
import com.renvadex.tracker.TrackingData
import com.renvadex.tracker.TrackingLog
import com.renvadex.util.AppLog
import com.renvadex.util.optNonEmptyString
import com.renvadex.view.GlideImageView
import com.renvadex.view.TagViewGroup
import org.json.JSONObject
import kotlin.math.round

abstract class BrandAdCell {

    companion object {

        private const val LOG_TAG = "CellPuiBannerContentsBrandAd"

        /**
         * Click order is fixed: both trackers record the click before the app link opens. A
         * missing linkUrl is passed on as an empty string, since optString never returns null.
         */
        private fun trackAndOpenAdLink(context: Context, item: JSONObject, view: View) {
            AccessLogger().trackAdClicks(context, item)
            ClickTracker.track(view, TrackingLog(item))
            HbComponentManager.getInstance().openAppLink(item.optString("linkUrl"))
        }

        private fun openAdInfo(item: JSONObject, view: View) {
            CellPopupDialogAd(item)
        }

        /**
         * Height is derived from screen width. For abType C or D it is width / 2.40 rounded, so
         * 1080 px gives 450. Any other value, including a missing abType, uses integer half width,
         * so 1080 gives 540 and 1081 also gives 540. C crops the image to fill that height, while
         * the others fit the whole image inside it.
         */
        fun bindBannerImage(listCell: View, pui: JSONObject) {
            val img = listCell.findViewById<GlideImageView>(R.id.img)

            val abType = pui.optString("abType")
            if (abType == "C") {
                val realImageScaleRate = 2.40
                img.layoutParams.height = round(ScreenInfo.shared().widthPx / realImageScaleRate).toInt()
                img.scaleType = ImageView.ScaleType.CENTER_CROP
            } else if (abType == "D") {
                val realImageScaleRate = 2.40
                img.layoutParams.height = round(ScreenInfo.shared().widthPx / realImageScaleRate).toInt()
                img.scaleType = ImageView.ScaleType.FIT_CENTER
            } else {
                img.layoutParams.height = ScreenInfo.shared().widthPx / 2
                img.scaleType = ImageView.ScaleType.FIT_CENTER
            }
            img.setImageUrl(pui.optString("imageUrl"))
        }

        @JvmStatic
        @SuppressLint("InflateParams")
        public fun createListCell(context: Context, pui: JSONObject, listener: CellCreator.CellClickListener?): View {
            // Inflated with no parent, so the layout root's layout_ attributes take effect only
            // once the caller adds the view to a list.
            return LayoutInflater.from(context).inflate(R.layout.cell_pui_banner_contents_brand_ad, null, false)
        }

        @JvmStatic
        fun updateListCell(context: Context, pui: JSONObject, listCell: View, position: Int) {
            // Any exception in the binding below is logged and swallowed, so the row can stay half
            // bound while the list keeps drawing.
            try {
                PuiUtil.bindLayoutMargins(context, listCell, pui)

                // Tracking data marked as shown is attached to the row, and an impression is
                // logged on every call, including rebinds of the same view.
                TrackingData.factory.fromJson(pui, pui.optJSONObject("logData"))
                    .setShown(true)
                    .attachTo(listCell)
                AccessLogger.getInstance().trackImpressionList(context, pui)

                bindBannerImage(listCell, pui)

                val mktIcon = listCell.findViewById<GlideImageView>(R.id.mkt_icon_img)
                val mktIconImgUrl = pui.optNonEmptyString("mktIconImgUrl")
                if (mktIconImgUrl != null) {
                    mktIcon.visibility = View.VISIBLE
                    mktIcon.setImageUrl(mktIconImgUrl)
                } else {
                    mktIcon.visibility = View.GONE
                }

                val tagViewGroup = listCell.findViewById<TagViewGroup>(R.id.tagViewGroup)
                // The view is reused across updates, so old tags are cleared before promotionFlags
                // are rendered.
                tagViewGroup.removeAllViews()
                CellUtil.renderTags(tagViewGroup, pui.optJSONArray("promotionFlags"), null, false)

                listCell.findViewById<TextView>(R.id.title1).text = pui.optString("title1")
                listCell.findViewById<TextView>(R.id.title2).text = pui.optString("title2")
                listCell.findViewById<TextView>(R.id.title3).text = pui.optString("title3")

                // 광고표시 여부
                listCell.findViewById<ImageButton>(R.id.btn_ad).run {
                    visibility = if (pui.optBoolean("displayAdMark")) View.VISIBLE else View.GONE
                    setOnClickListener { v -> openAdInfo(pui, v) }
                }

                listCell.findViewById<View>(R.id.root_layout).run {
                    contentDescription = pui.optString("imageUrlAlt")
                    setOnClickListener { v -> trackAndOpenAdLink(context, pui, v) }
                }
            } catch (e: Exception) { AppLog.e(LOG_TAG, e) }
        }
    }
}
