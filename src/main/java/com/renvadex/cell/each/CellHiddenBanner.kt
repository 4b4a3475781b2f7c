/*
 * Shows a full-width image banner whose image address comes from the "hiddenBanner" object of a
 * row's JSON. createListCell wires a root click handler and an image-load listener once, and
 * updateListCell loads the image URL into the view. When the image finishes loading, its reported
 * size is used to stretch the view to the screen width while keeping the aspect ratio. A tap opens
 * the banner's "dispObjLnkUrl" through HbComponentManager.
 */
package com.renvadex.cell.each

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.renvadex.cell.CellCreator
import com.renvadex.databinding.CellHiddenBannerBinding
import com.renvadex.global.util.ScreenInfo
import com.renvadex.manager.HbComponentManager
import com.renvadex.tracker.ClickTracker
import com.renvadex.util.AppLog
import com.renvadex.view.GlideImageView
import org.json.JSONObject

abstract class CellHiddenBanner {
    companion object {
        @JvmStatic
        fun createListCell(context: Context, data: JSONObject, listener: CellCreator.CellClickListener): View {
            val binding = CellHiddenBannerBinding.inflate(LayoutInflater.from(context))
            try {
                // set click listener
                binding.root.setOnClickListener { v -> onHiddenBannerClick(v) }

                // set complete listener
                binding.image.setOnCompleteListener { v, w, h -> resizeToScreenWidth(v, w, h) }

            } catch (e: Exception) {
                AppLog.logger.logException("CellHiddenBanner",e)
            }

            return binding.root
        }

        @JvmStatic
        fun updateListCell(context: Context, data: JSONObject, view: View, position: Int) {
            try {
                val binding = CellHiddenBannerBinding.bind(view)

                // set image
                binding.image.setImageUrl(data.optJSONObject("hiddenBanner")?.optString("lnkBnnrImgUrl"))

            } catch (e: Exception) {
                AppLog.logger.logException("CellHiddenBanner",e)
            }
        }

        private fun onHiddenBannerClick(view: View) {
            try {
                ClickTracker.markClick(view)
                // linkUrl stays null when the tagged data has no "hiddenBanner" object, and
                // openUrl is still called with that null.
                var linkUrl: String? = null
                (view.tag as? CellCreator.CellTag)?.let {
                    it.data.optJSONObject("hiddenBanner")?.let { hiddenBanner ->
                        linkUrl = hiddenBanner.optString("dispObjLnkUrl")
                    }
                    HbComponentManager.getInstance().openUrl(linkUrl)
                }
            } catch (e: Exception) {
                AppLog.logger.logException("CellHiddenBanner",e)
            }
        }

        private fun resizeToScreenWidth(view: GlideImageView, width: Int, height: Int) {
            val widthPx = ScreenInfo.shared().widthPx

            view.layoutParams.let {
                it.width = widthPx
                // Height scales by the image's aspect ratio: a 750x300 image on a 1080px screen
                // gives 300 / 750 * 1080 = 432px. Because the division is in float, a zero width
                // yields infinity or NaN before toInt instead of throwing.
                it.height = (height.toFloat() / width * widthPx).toInt()
            }

            // Needed so the changed layout parameters take effect on the next layout pass.
            view.requestLayout()
        }
    }

}
