/*
 * Shows an ad banner image with an ad badge. createListCell inflates the layout and wires the
 * image and badge clicks. Both handlers read the link and ad info from the root's CellTag, which
 * updateListCell refreshes with the view, data and position on each bind. Each bind also attaches
 * tracking data and reports an impression to AccessLogger. An image click opens the link and logs
 * the ad click only when the link is not blank, and a badge click builds CellPopupDialogAd from
 * adInfo.
 */
package com.renvadex.cell.each

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.renvadex.LayoutIds
import com.renvadex.ViewIds
import com.renvadex.accesslog.AccessLogger
import com.renvadex.cell.CellCreator
import com.renvadex.cell.CellPopupDialogAd
import com.renvadex.manager.HbComponentManager
import com.renvadex.tracker.ClickTracker
import com.renvadex.tracker.TrackingData
import com.renvadex.tracker.TrackingLog
import com.renvadex.util.AppLog
import com.renvadex.view.GlideImageView
import org.json.JSONObject

object SearchBannerImageAdCell {

    private const val CELL_NAME = "CellSearchBannerImageAd"

    @JvmStatic
    @SuppressLint("InflateParams")
    fun createListCell(context: Context,  data: JSONObject, listener: CellCreator.CellClickListener): View {
        // The layout is inflated with no parent, which is why the InflateParams lint warning is
        // suppressed here.
        val view = LayoutInflater.from(context).inflate(LayoutIds.cell_search_banner_image_ad, null, false)

        /*
         * 이미지
         */
        val imageView = view.findViewById<View>(ViewIds.image)
        // The ?. skips wiring when the layout has no view with this id.
        imageView?.setOnClickListener { v ->
            onImageClick(view, context, v)
        }

        /*
         * 광고 뱃지
         */
        val adInfoView = view.findViewById<View>(ViewIds.adBadge)
        adInfoView?.setOnClickListener { v -> onAdBadgeClick(view, v) }
        return view
    }
    
    @JvmStatic
    fun updateListCell(context: Context,data: JSONObject, view: View, position: Int) {
        try {
            // The view must already carry a CellTag. A failed cast is caught and logged with
            // logThrowable, leaving the view unbound. Rewriting the tag's fields lets the click
            // handlers see the current data.
            val tag = view.tag as CellCreator.CellTag
            tag.view = view
            tag.data = data
            tag.position = position

            val trackingData = TrackingData.factory.build(data, data.optJSONObject("logData"))
            trackingData.attachTo(view)

            // 배너 이벤트 로깅
            val accessLogger = AccessLogger.getInstance()
            // This runs on every bind, so rebinding the same item reports its impression again.
            accessLogger.trackImpressionList(context, data)

            var imageUrl = data.optString("imageUrl")

            val imageView = view.findViewById<GlideImageView>(ViewIds.image)
            // An empty or whitespace-only URL hides the image instead of loading it.
            if (imageUrl.isNotBlank()) {
                imageView?.visibility = View.VISIBLE
                imageView?.setImageUrl(imageUrl)
            } else {
                imageView?.visibility = View.GONE
            }
        } catch (e: Exception) {
            AppLog.logThrowable(e)
        }
    }
    
    private fun onImageClick(view: View, context: Context, v: View) {
        val tag = view.tag as CellCreator.CellTag
        val linkUrl = tag.data.optString("linkUrl")
        // With a blank link the click does nothing: no tracking, no navigation and no click
        // logging.
        if (linkUrl.isNotBlank()) {
            ClickTracker.track(v, TrackingLog(tag))
            HbComponentManager.getInstance().openAppLink(linkUrl)
            // 배너 이벤트 로깅
            AccessLogger.getInstance().trackAdClicks(context, tag.data)
        }
    }

    private  fun onAdBadgeClick(view: View, v: View) {
        try {
            val tag = view.tag as CellCreator.CellTag
            val adInfo = tag.data.optJSONObject("adInfo")
            // Building the dialog with adInfo is the whole action; adInfo is null when the key is
            // missing.
            CellPopupDialogAd(adInfo)
        } catch (e: Exception) {
            AppLog.logException(CELL_NAME, e)
        }
    }
}
