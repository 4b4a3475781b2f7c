/*
 * Builds and fills a closable promotion banner cell. createListCell inflates the layout and wires
 * the banner and close taps. updateListCell applies the background color and image and schedules
 * an impression log 300 ms later. Both taps log a click and then hide the cell's parent. The
 * banner tap also opens the link from the data in the root's CellTag, which must be set before any
 * tap.
 */
package com.renvadex.cell.each

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import com.renvadex.LayoutIds
import com.renvadex.ViewIds
import com.renvadex.cell.CellCreator
import com.renvadex.manager.HbComponentManager
import com.renvadex.tracker.ClickTracker
import com.renvadex.tracker.Log20Tracker
import com.renvadex.tracker.TrackingLog
import com.renvadex.util.AppLog
import com.renvadex.view.GlideImageView
import org.json.JSONObject

abstract class PromotionCell {

    /**
     * Static entry points callable from Java; each one forwards to PromotionCellImpl.
     */
    companion object {

        @JvmStatic
        @SuppressLint("InflateParams")
        fun createListCell(
            context: Context,
            data: JSONObject,
            click: CellCreator.CellClickListener?,
        ): View {
            return impl.createListCell(context, data, click)
        }

        @JvmStatic
        fun updateListCell(
            context: Context,
            data: JSONObject,
            view: View,
            position: Int,
        ) = impl.updateListCell(context, data, view, position)

        private val tag = PromotionCell::class.simpleName

        private val impl = PromotionCellImpl
    }

    private object PromotionCellImpl {

        @JvmStatic
        @SuppressLint("InflateParams")
        fun createListCell(
            context: Context,
            data: JSONObject,
            click: CellCreator.CellClickListener?,
        ): View {
            // Inflated without a parent, so the root's layout attributes from the XML are not
            // applied at this point.
            var view = LayoutInflater.from(context).inflate(LayoutIds.cell_search_tab_promotion, null, false)

            // The close button is optional; if the layout lacks it, nothing is wired.
            view.findViewById<View?>(ViewIds.closeBtn)?.setOnClickListener {
                onCloseClick(view, it)
            }

            view.setOnClickListener {
                onBannerClick(view, it)
            }

            return view
        }

        @JvmStatic
        fun updateListCell(
            context: Context,
            data: JSONObject,
            view: View,
            position: Int,
        ) {
            try {

                // The impression is scheduled before the color and image are applied, so it still
                // fires if either step throws.
                trackImpressionDelayed(view, data)

                val bgColor = data.optString("bgColor")
                // Only values starting with '#' are parsed, such as "#FF0000". A malformed value
                // like "#XYZ" makes parseColor throw, and the catch logs it, which also skips
                // setting the image for this bind.
                if (bgColor.isNotBlank() && bgColor.startsWith('#')) {
                    view.findViewById<View>(ViewIds.layout)?.setBackgroundColor(Color.parseColor(bgColor))
                }
                view.findViewById<GlideImageView>(ViewIds.img)?.setImageUrl(data.optString("imgUrl"))
            } catch (e: Exception) {
                AppLog.logger.logException(tag, e)
            }
        }

        private fun trackImpressionDelayed(view: View, data: JSONObject) {
            try {
                // A Handler created this way binds to the calling thread's Looper, so this must
                // run on a thread that has one, such as the main thread. Otherwise the constructor
                // throws and the catch logs it.
                Handler().postDelayed({ markImpressed(data, view)}, 300)
            } catch (e: Exception) {
                AppLog.logger.printStackTrace(e)
            }
        }

        private fun markImpressed(data: JSONObject, view: View) {
            val logData = data.optJSONObject("logData")
            if (logData != null) {
                // For example, area "top" and label "promo" give "impression.top.promo". Without
                // logData, nothing is logged or marked.
                Log20Tracker.trackCellWithView(TrackingLog("impression.${logData.optString("area")}.${logData.optString("label")}", data), view)
                data.put("isImpressed", true)
            }
        }

        private fun onBannerClick(view: View, v: View) {
            try {
                // The tag is read from the tapped view, which is the root. A missing or different
                // tag makes the cast throw, and the catch ends the tap.
                val ct = v.tag as CellCreator.CellTag
                val data = ct.data
                ClickTracker.trackClick(v, TrackingLog(data, "*banner", "logData"))

                // A blank or missing linkUrl leaves the banner visible after the click is logged.
                data?.optString("linkUrl")?.also {
                    if (it.isNotBlank()) {
                        HbComponentManager.getInstance().openAppLink(it)
                        // The banner is hidden only after the link has been opened.
                        hideView(view)
                    }
                }
            } catch (e: Exception) {
                AppLog.logger.printStackTrace(e)
            }
        }

        private fun onCloseClick(view:View, v: View) {
            try {
                val ct = view.tag as CellCreator.CellTag
                val data = ct.data
                ClickTracker.trackClick(v, TrackingLog(data, "*close", "logData"))
                // Once the tag cast succeeds, close always hides the banner.
                hideView(view)
            } catch (e: Exception) {
                AppLog.logger.printStackTrace(e)
            }
        }

        private fun hideView(view: View) {
            // The parent is hidden, not the cell, so the container holding the cell collapses too.
            // A detached view has no parent and is left alone.
            val parent = view.parent
            if (parent != null) {
                try {
                    (parent as View).visibility = View.GONE
                } catch (e: Exception) {
                    AppLog.logger.printStackTrace(e)
                }
            }
        }
    }
}
