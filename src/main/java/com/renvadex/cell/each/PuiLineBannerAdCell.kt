/*
 * Shows one tappable banner image whose background color comes from the cell data. The click
 * listener is set once in createListCell and reads the link from the CellTag on the root at tap
 * time. The link therefore follows whatever tag the view carries, not the data given at creation.
 * updateListCell only rebinds margins, image, description and background.
 */
package com.renvadex.cell.each

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import com.renvadex.DrawableIds
import com.renvadex.cell.CellCreator
import com.renvadex.cell.PuiUtil
import com.renvadex.databinding.LineBannerAdBinding
import com.renvadex.manager.HbComponentManager
import com.renvadex.tracker.ClickTracker
import com.renvadex.util.AppLog
import com.renvadex.util.getColorOrNull
import org.json.JSONObject

abstract class PuiLineBannerAdCell {
    companion object {
        val helper = PuiLineBannerAdHelper()

        @SuppressLint("InflateParams")
        @JvmStatic
        fun createListCell(context: Context, data: JSONObject, cellClickListener: CellCreator.CellClickListener?): View {
            return helper.createListCell(context, data, cellClickListener)
        }

        @JvmStatic
        fun updateListCell(context: Context, data: JSONObject, cellConvertView: View, cellIdx: Int) {
            helper.updateListCell(context, data, cellConvertView, cellIdx)
        }
    }
}

class PuiLineBannerAdHelper {
    companion object {
        fun onBannerClick(binding: LineBannerAdBinding, view: View) {
            try {
                // The tap is tracked before the tag check, so it is logged even when the root has
                // no CellTag and nothing opens.
                ClickTracker.trackTap(view)
                // return if no data

                val cellTag: CellCreator.CellTag = binding.root.tag as? CellCreator.CellTag ?: return
                // The link comes from linkUrl1 in the tag's data and is opened as an app link.
                HbComponentManager.getInstance().openAppLink(cellTag.data.optString("linkUrl1"))
            } catch (e: Exception) {
                AppLog.log("CellPuiLineBannerAd", e)
            }
        }
    }

    @SuppressLint("InflateParams")
    fun createListCell(context: Context, data: JSONObject, cellClickListener: CellCreator.CellClickListener?): View {
        val binding = LineBannerAdBinding.inflate(LayoutInflater.from(context), null, false)
        binding.layout.setOnClickListener { view -> onBannerClick(binding, view) }
        binding.img.defaultImageResId = DrawableIds.thum_default
        return binding.root
    }

    fun updateListCell(context: Context, data: JSONObject, cellConvertView: View, cellIdx: Int) {
        try {
            PuiUtil.bindLayoutMargins(context, cellConvertView, data)

            val binding = LineBannerAdBinding.bind(cellConvertView)
            binding.img.imageUrl = data.optString("imageUrl1")
            // The description is title1 plus a fixed suffix, so a missing title leaves just the
            // suffix.
            binding.img.contentDescription = data.optString("title1") + " 버튼"

            // Uses bgColor, then title2 read as a color, then white, taking the first that
            // getColorOrNull returns non-null.
            val bgColor = data.getColorOrNull("bgColor") ?: data.getColorOrNull("title2") ?: Color.WHITE
            binding.layout.setBackgroundColor(bgColor)
        } catch (e: Exception) {
            AppLog.log("CellPuiLineBannerAd", e)
        }
    }
}
