/*
 * Builds and fills a banner list cell from JSON. createListCell inflates the layout and stores a
 * CellTag on the root holding the creation-time data. updateListCell later binds the image, title
 * and an optional second title onto that same view. Errors are logged, not thrown.
 */
package com.renvadex.cell.each

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.renvadex.DrawableIds
import com.renvadex.cell.CellCreator
import com.renvadex.databinding.ExhibitionBannerBinding2
import com.renvadex.util.AppLog
import org.json.JSONObject

abstract class ExhibitionBannerCell3 {
    companion object {
        @JvmStatic
        fun createListCell(context: Context, data: JSONObject, cellClickListener: CellCreator.CellClickListener?): View {
            return ExhibitionBannerBinding2.inflate(LayoutInflater.from(context)).run{
                // The tag goes on the root so code that later reads view.tag on this cell finds
                // the CellTag carrying the data it was created with.
                root.tag = CellCreator.CellTag(root, data, 0, 0, 0, 0, 0).apply {
                    sectionName = "#ffffff"
                    minHeight = 12
                }
                root
            }
        }
        @JvmStatic
        fun updateListCell(context: Context, data: JSONObject, view: View, position: Int){
            try {
                val binding = ExhibitionBannerBinding2.bind(view)
                binding.img.setImageUrl(data.optString("imageUrl1"))
                binding.img.setDefaultImageResId(DrawableIds.thum_default)
                binding.title.setText(data.optString("title1"))

                // The inner try means a failure here is logged while the image and first title
                // already set stay in place.
                try {
                    val strTitle2 = data.optString("title2")
                    // optString gives an empty string for a missing key, so an absent title2
                    // collapses the view with GONE rather than leaving blank space.
                    if (strTitle2.isNotEmpty()) {
                        binding.title2.text = strTitle2
                        binding.title2.visibility = View.VISIBLE
                    } else {
                        binding.title2.visibility = View.GONE
                    }
                } catch (e: Exception) {
                    AppLog.logger.printError("CellPuiContentsScrollOutletExhibitionBanner", e)
                }
            } catch (e: Exception) {
                AppLog.logger.printError("CellPuiContentsScrollOutletExhibitionBanner", e)
                return
            }
        }
    }
}
