/*
 * Builds a real-time ranking review cell whose image height follows the screen width and whose tap
 * opens the bound item's link. createListCell inflates the layout, sets the default image and a
 * single click listener, and fixes the image height. updateListCell then binds margins, image,
 * rank change and reviews through PuiUtil. The listener is set once at creation, so openLinkUrl
 * reads linkUrl1 at click time from the view's CellCreator.CellTag instead of from a captured
 * cellData.
 */
package com.renvadex.cell.each

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.renvadex.DrawableIds
import com.renvadex.Mobile11stApplication
import com.renvadex.cell.CellCreator
import com.renvadex.cell.PuiUtil
import com.renvadex.databinding.RankingReviewRealtimeItemBinding
import com.renvadex.global.util.ScreenInfo
import com.renvadex.manager.HbComponentManager
import com.renvadex.tracker.ClickTracker
import com.renvadex.util.AppLog
import org.json.JSONObject

abstract class RankingReviewRealTimeCell {
    class RankingReviewHelper {
        /**
         * Inflates the cell; the image height keeps a 160:360 ratio of the width.
         */
        @SuppressLint("InflateParams")
        fun createListCell(
            context: Context,
            cellData: JSONObject,
            listener: CellCreator.CellClickListener?
        ): View {
            val binding = RankingReviewRealtimeItemBinding.inflate(LayoutInflater.from(context), null, false).also {
                it.productImage.setDefaultImageResId(DrawableIds.thum_default)
                it.root.setOnClickListener(::openLinkUrl)
            }
            val layoutParams = binding.productImage.layoutParams
            val debuging = Mobile11stApplication.isDebuging
            val screenWidth = ScreenInfo.shared().widthPx
            // The height is 160/360 of the full screen width, or of half of it when isDebuging is
            // true. A 1080px screen gives 480px, or 240px at half width; the product is truncated
            // to Int.
            layoutParams.height = ((if (debuging) screenWidth / 2f else screenWidth.toFloat()) * 160f / 360f).toInt()
            return binding.root
        }


        /**
         * Opens the link of the item tagged on the clicked view.
         */
        private fun openLinkUrl(view: View) {
            try {
                ClickTracker.trackClick(view)
                // If the tag is not a CellTag, nothing opens, but the click is still tracked.
                val cellTag = view.tag as? CellCreator.CellTag
                cellTag?.let {
                    HbComponentManager.getInstance().openAppLink(it.data.optString("linkUrl1"))
                }
            } catch (e: Exception) {
                AppLog.logger.logThrowable(e)
            }
        }

        fun updateListCell(
            context: Context,
            cellData: JSONObject,
            cellView: View,
            position: Int
        ) {
            // The bindings run in this order. An exception stops the remaining steps and is logged
            // under LOG_TAG.
            try {
                PuiUtil.bindLayoutMargins(context, cellView, cellData)
                PuiUtil.bindProductImage(context, cellView, cellData)
                PuiUtil.bindRankChange(context, cellView, cellData)
                PuiUtil.bindRelatesWithReviews(context, cellView, cellData)
            } catch (e: Exception) {
                AppLog.logger.logException(LOG_TAG, e)
            }
        }

        companion object {
            const val LOG_TAG: String = "CellPuiProductGridRankingReviewRealTime"
        }
    }

    companion object {
        private val helper = RankingReviewHelper()

        @JvmStatic
        @SuppressLint("InflateParams")
        fun createListCell(context: Context, cellData: JSONObject, listener: CellCreator.CellClickListener?): View =
            helper.createListCell(context, cellData, listener)

        @JvmStatic
        fun updateListCell(context: Context, cellData: JSONObject, cellView: View, position: Int) =
            helper.updateListCell(context, cellData, cellView, position)
    }
}
