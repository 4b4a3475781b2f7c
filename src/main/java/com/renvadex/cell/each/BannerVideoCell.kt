/*
 * Builds and binds a video banner list cell. createListCell inflates the layout, sizes the image
 * from the screen width and wires a click handler once. updateListCell later refills margins,
 * image URL and content description from each JSON item. The static companion functions forward to
 * one shared private helper, which keeps no per-cell state.
 */
package com.renvadex.cell.each

import android.content.Context
import android.view.LayoutInflater
import android.view.View

import com.renvadex.cell.CellCreator
import com.renvadex.cell.PuiUtil
import com.renvadex.databinding.PuiBannerVideoBinding
import com.renvadex.global.util.ScreenInfo
import com.renvadex.manager.HbComponentManager
import com.renvadex.tracker.ClickTracker
import com.renvadex.util.AppLog

import org.json.JSONObject

abstract class BannerVideoCell {

    private class BannerVideoHelper {

        fun createListCell(context: Context, json: JSONObject, clickListener: CellCreator.CellClickListener): View {
            val binding = PuiBannerVideoBinding.inflate(LayoutInflater.from(context), null, false)

            // The handler is attached once at creation and reads nothing from the creation-time
            // JSON, so the link it opens follows whatever tag the view holds when clicked.
            binding.layout.setOnClickListener {
                onBannerClick(binding, it)
            }

            val screenInfo = ScreenInfo.shared()
            // Multiplication runs before the integer division, keeping a 360:270 ratio to screen
            // width; for example, a 1080px-wide screen gives 1080 * 270 / 360 = 810px.
            val imageHeight = screenInfo.widthPx * 270 / 360
            binding.image.layoutParams.height = imageHeight

            return binding.root
        }

        fun updateListCell(context: Context, json: JSONObject, view: View, position: Int) {

            PuiUtil.bindLayoutMargins(context, view, json)

            val binding = PuiBannerVideoBinding.bind(view)

            binding.image.setImageUrl(json.optString("imageUrl1"))
            binding.image.contentDescription = json.optString("title1")

        }

        private fun onBannerClick(binding: PuiBannerVideoBinding, clickView: View?) {
            try {

                ClickTracker.trackClick(clickView)

                // If the root's tag is not a CellCreator.CellTag, the safe cast yields null and no
                // link opens, though the click is still tracked.
                val tag = binding.root.getTag()
                (tag as? CellCreator.CellTag)?.let{
                    HbComponentManager.getInstance().openAppLink(it.data.optString("linkUrl1"))
                }

            } catch (e: Exception) {
                AppLog.logger.logException("CellPuiBannerVideo", e)
            }
        }
    }

    companion object{
        private val companion = BannerVideoHelper()

        @JvmStatic
        fun createListCell(context: Context, json: JSONObject, clickListener: CellCreator.CellClickListener): View {
            return companion.createListCell(context, json, clickListener)
        }

        @JvmStatic
        fun updateListCell(context: Context, json: JSONObject, view: View, position: Int) {
            companion.updateListCell(context, json, view, position)
        }
    }
}
