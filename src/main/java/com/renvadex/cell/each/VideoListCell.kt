/*
 * Binds a video cell made of a banner image scaled to the screen width, an embedded video handled
 * by VideoDisplayUtil, and tracking data for both the cell and its inner movie area. Tapping the
 * cell tracks the click and then opens its "linkUrl". The handler reads the CellTag set during
 * binding, so a tap before any binding does nothing.
 */
package com.renvadex.cell.each

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.renvadex.cell.CellCreator.CellClickListener
import com.renvadex.cell.CellCreator.CellTag
import com.renvadex.data.DataManager
import com.renvadex.databinding.SearchBrandMovieBinding
import com.renvadex.global.util.ScreenInfo
import com.renvadex.manager.HbComponentManager
import com.renvadex.tracker.ClickTracker
import com.renvadex.tracker.TrackingData
import com.renvadex.util.AppLog
import com.renvadex.util.StringUtil
import com.renvadex.video.VideoDisplayUtil
import org.json.JSONObject

object VideoListCell {
    @JvmStatic
    fun createListCell(context: Context, data: JSONObject, clickListener: CellClickListener): View {
        val root = SearchBrandMovieBinding.inflate(LayoutInflater.from(context)).apply {
            this.root.setOnClickListener(View.OnClickListener { v: View -> openVideoLink(v) })
        }.root
        return root
    }

    @JvmStatic
    fun updateListCell(context: Context, data: JSONObject, view: View, position: Int) {
        // Every step shares one try block. An exception at any step, such as a missing "movie"
        // object, therefore skips the remaining steps and is only logged.
        try {
            val holder = SearchBrandMovieBinding.bind(view)
            TrackingData.factory
                .fromJson(data, data.optJSONObject("logData"))
                .setShown(true).attachTo(view)

            TrackingData.factory
                .fromJson(data.optJSONObject("movie"), data.optJSONObject("movie").optJSONObject("logData"))
                .attachTo(holder.movieLayout)

            view.tag = CellTag(view, data, 0, 0, 0, 0, 0)

            holder.prdImg.let {
                // The height is 160/360 of the screen width, for example 480 px on a 1080 px
                // screen.
                it.layoutParams.height = ((ScreenInfo.shared().widthPx * 160.0f) / 360.0f).toInt()
                it.setImageUrl(DataManager.getInstance().toImageUrl(data.optString("imageUrl")))
            }

            VideoDisplayUtil.getInstance().bindVideo(context, view, data, false, true)

            holder.movieLayout.let {
                // The movie area is 144/360 by 81/360 of the screen width, a 16:9 box of 432 by
                // 243 px on a 1080 px screen.
                it.layoutParams.width = ((ScreenInfo.shared().widthPx * 144.0f) / 360.0f).toInt()
                it.layoutParams.height = ((ScreenInfo.shared().widthPx * 81.0f) / 360.0f).toInt()
            }
        } catch (e: Exception) {
            AppLog.logExceptionQuietly(e)
        }
    }

    fun openVideoLink(v: View) {
        val cellTag: CellTag = v.tag as? CellTag ?: return
        val linkUrl = cellTag.data?.optString("linkUrl")
        if (StringUtil.isNotEmpty(linkUrl)) {
            // A tracking failure is caught separately, so the link still opens.
            try {
                ClickTracker.trackView(v)
            } catch (e: Exception) {
                AppLog.logExceptionQuietly(e)
            }
            HbComponentManager.getInstance().openAppLink(linkUrl)
        }
    }
}
