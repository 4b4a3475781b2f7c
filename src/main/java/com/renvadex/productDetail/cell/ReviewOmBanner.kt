/*
 * Shows a banner cell whose background color and link come from the cell JSON. updateCell puts the
 * JSON and a parsed background color into the binding. The click listener set in createCell reads
 * binding.data back, sends a click log and opens bannerLink when it is non-empty.
 */
package com.renvadex.productDetail.cell

import android.graphics.Color
import android.view.View
import com.renvadex.databinding.ReviewOmBannerBinding
import com.renvadex.manager.HbComponentManager
import com.renvadex.productDetail.adapter.BindingViewHolder
import com.renvadex.productDetail.listener.ItemActionListener
import com.renvadex.tracker.ClickTracker
import com.renvadex.util.AppLog
import kotlin.jvm.JvmStatic
import org.json.JSONObject

class ReviewOmBanner {

    companion object {
        private const val TAG = "ReviewOmBanner"

        @JvmStatic
        fun createCell(holder: BindingViewHolder, onCellClickListener: ItemActionListener) {
            try {
                holder.itemView.setOnClickListener { v ->
                    onBannerClick(holder, v)
                }
            } catch (e: Exception) {
                AppLog.logger.logException("ReviewOmBanner", e)
            }
        }

        private fun onBannerClick(holder: BindingViewHolder, v: View) {
            try {
                val binding = holder.binding as ReviewOmBannerBinding
                // If data is null, a tap sends no log and opens nothing.
                binding.data?.let {
                    ClickTracker.sendClickLog(v)
                    val bannerLink = it.optString("bannerLink")
                    if (bannerLink.isNotEmpty())
                        HbComponentManager.getInstance().openUrl(bannerLink)
                }
            } catch (e: Exception) {
                AppLog.logger.logException("ReviewOmBanner", e)
            }
        }

        @JvmStatic
        fun updateCell(holder: BindingViewHolder, cellData: JSONObject, position: Int, onCellClickListener: ItemActionListener) {
            try {
                val binding = holder.binding as ReviewOmBannerBinding
                binding.data = cellData

                val bgColor = cellData.optString("bgColor")
                // Only strings starting with "#" are parsed: "#FF0000" becomes red, while "" or
                // "red" fall back to white. A malformed value such as "#12" makes parseColor
                // throw, so the catch logs it and bgColorModel keeps its previous value while data
                // is already set.
                val bgColorModel = BgColorModel(
                    (if (bgColor.isNotEmpty() && bgColor.startsWith("#"))
                        Color.parseColor(bgColor)
                    else
                        Color.WHITE)
                )

                binding.bgColorModel = bgColorModel

            } catch (e: Exception) {
                AppLog.logger.logException("ReviewOmBanner", e)
            }
        }

    }

    /**
     * Wraps the parsed color int for the layout binding.
     */
    data class BgColorModel(
        val bgColor: Int
    )
}
