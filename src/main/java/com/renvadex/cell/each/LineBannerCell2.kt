/*
 * Shows a full-width banner image whose height follows the screen width, paints an optional
 * background color, and opens the row's app link when tapped. createListCell wires the click to
 * the inner layout. updateListCell stores a CellTag on that same layout so onClick can recover the
 * row's data. A view log is sent on every update.
 */
package com.renvadex.cell.each

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.renvadex.DrawableIds
import com.renvadex.accesslog.AccessLogger
import com.renvadex.cell.CellCreator
import com.renvadex.cell.PuiUtil
import com.renvadex.databinding.CellPuiFullbannerBinding
import com.renvadex.global.util.ScreenInfo
import com.renvadex.manager.HbComponentManager
import com.renvadex.tracker.ClickTracker
import com.renvadex.util.AppLog
import com.renvadex.util.getColorOrNull
import org.json.JSONObject

/** NOTE: 라인배너 1단 Cell 로, 이미지 높이는 화면 너비의 497/360 */
internal abstract class LineBannerCell2 {
    companion object {
        @JvmStatic
        fun createListCell(context: Context, data: JSONObject,
                           clickListener: CellCreator.CellClickListener?): View {
            val binding = CellPuiFullbannerBinding.inflate(LayoutInflater.from(context), null as ViewGroup?, false)
            binding.layout.setOnClickListener(::onClick)
            binding.img.setDefaultImageResId(DrawableIds.thum_default)
            return binding.root
        }

        @JvmStatic
        fun updateListCell(context: Context, data: JSONObject, view: View, position: Int) {
            try {
                PuiUtil.bindLayoutMargins(context, view, data)
                val binding = CellPuiFullbannerBinding.bind(view)
                try {
                    // The tag goes on binding.layout rather than on the root because that view
                    // carries the click listener; the -1 values fill the remaining CellTag slots.
                    binding.layout.tag = CellCreator.CellTag(view, data, position, -1, -1, -1, -1)
                    binding.img.setImageUrl(data.optString("imageUrl1"))
                    binding.img.contentDescription = data.optString("title1")
                    // Height is width × 497 / 360, so a 1080 px wide screen gives 1080 × 497 / 360
                    // = 1491 px. The width comes from ScreenInfo, not from the parent view.
                    binding.img.layoutParams?.let { it.height = (ScreenInfo.shared().widthPx * 497f / 360).toInt() }
                    // When getColorOrNull yields null, white is used, so a recycled row does not
                    // keep an earlier banner's color.
                    binding.layout.setBackgroundColor(data.getColorOrNull("bgColor") ?: Color.WHITE)
                } catch (e: Exception) {
                    AppLog.error("CellPuiLineBanner", e)
                }
            } catch (e: Exception) {
                AppLog.error("CellPuiLineBanner", e)
            }
            // This call sits outside both try blocks, so the view log goes out even when binding
            // failed, and it fires on each update, including rebinds of the same row.
            AccessLogger.getInstance().sendLog(context, data.optString("viewLogUrl"))
        }

        fun onClick(view: View) {
            try {
                ClickTracker.sendViewClickLog(view)

                // The as? cast returns early when the tag is absent or of another type, after the
                // click log has already been sent.
                val cellTag = view.tag as? CellCreator.CellTag ?: return
                HbComponentManager.getInstance().openAppLink(cellTag.data.optString("linkUrl1"))
            } catch (e: Exception) {
                AppLog.error("CellPuiLineBanner", e)
            }
        }
    }
}
