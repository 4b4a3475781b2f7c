/*
 * Builds and fills a list cell that shows one brand banner image and opens a link when tapped.
 * createListCell inflates the layout, sizes the image from the screen width, registers the click
 * handler and tags the root with a CellTag around the creation data. updateListCell then copies
 * that tag onto the clickable layout and loads the image. openBrandBanner reads the tag back at
 * click time, so a tap finds data only on a layout that updateListCell has already bound.
 */
package com.renvadex.cell.each

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.renvadex.Mobile11stApplication
import com.renvadex.cell.CellCreator.CellClickListener
import com.renvadex.cell.CellCreator.CellTag
import com.renvadex.data.DataManager
import com.renvadex.databinding.CellBrandBannerBinding
import com.renvadex.global.util.ScreenInfo
import com.renvadex.manager.HbComponentManager
import com.renvadex.tracker.ClickTracker
import com.renvadex.util.AppLog
import org.json.JSONObject

abstract class BrandBannerCell {
    companion object {
        @JvmStatic
        fun createListCell(context: Context, data: JSONObject, clickListener: CellClickListener?): View {
            val binding = CellBrandBannerBinding.inflate(LayoutInflater.from(context))

            binding.productLayout.setOnClickListener {
                openBrandBanner(it)
            }

            // Height is the screen width times 1.2, or times 0.6 while debugEnabled is set. A 1080
            // px wide screen gives 1296 px, or 648 px.
            binding.img.layoutParams.height = (ScreenInfo.shared().widthPx * (if (Mobile11stApplication.debugEnabled) 0.6 else 1.2)).toInt()

            binding.root.tag = CellTag(binding.root, data, -1, -1, -1, -1, -1)

            return binding.root
        }

        @JvmStatic
        fun updateListCell(context: Context?, data: JSONObject, convertView: View, position: Int) {
            try {
                val binding = CellBrandBannerBinding.bind(convertView)

                // openBrandBanner reads the CellTag from the clicked productLayout. Without this
                // copy a tap finds no tag and does nothing.
                binding.productLayout.tag = convertView.tag

                val bnnrInfo = data.optJSONObject("brandBanner")

                bnnrInfo?.let {
                    // lnkBnnrImgUrl2 wins whenever that key exists, even if it is empty;
                    // lnkBnnrImgUrl is used only when it is absent or null.
                    val dispImgUrl = it.optString("lnkBnnrImgUrl2", it.optString("lnkBnnrImgUrl"))
                    binding.img.setImageUrl(DataManager.AppSettings.getInstance().getImageUrl(dispImgUrl))
                }
            } catch (e: Exception) {
                AppLog.logger.logError("CellBrandBanner", e)
            }
        }

        private fun openBrandBanner(v: View) {
            try {
                ClickTracker.track(v)

                (v.tag as? CellTag)?.let {
                    // The link comes from the JSON held in the tag, not from the data passed to
                    // updateListCell.
                    it.data.optJSONObject("brandBanner")?.let { bnnrInfo ->
                        val linkUrl = bnnrInfo.optString("dispObjLnkUrl")
                        HbComponentManager.getInstance().openUrl(linkUrl)
                    }
                }
            } catch (e: java.lang.Exception) {
                AppLog.logger.logError("CellBrandBanner", e)
            }
        }
    }
}
