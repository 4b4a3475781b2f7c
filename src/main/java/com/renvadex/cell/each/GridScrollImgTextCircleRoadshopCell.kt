/*
 * Creates and binds a road-shop item: creation stores a CellCreator.CellTag wrapping the data on
 * the root view, and each update sets the image from imageUrl1 and the title1 text.
 */
package com.renvadex.cell.each

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.renvadex.cell.CellCreator
import com.renvadex.databinding.RoadshopCellBinding
import com.renvadex.util.AppLog
import org.json.JSONObject
import java.util.Objects

/*
 * 로드샵 셀
 */
abstract class GridScrollImgTextCircleRoadshopCell {
    companion object Helper{
        @JvmStatic
        fun createListCell(context: Context, data: JSONObject, clickListener: CellCreator.CellClickListener?): View {
            val binding = RoadshopCellBinding.inflate(LayoutInflater.from(context))

            try {
                // The tag holds the root view and the creation data with zeros for the five
                // numeric arguments, plus minHeight 4; updateListCell never replaces it, so it
                // keeps the first data object.
                val tagData = CellCreator.CellTag(Objects.requireNonNull(binding.root), data, 0, 0, 0, 0, 0)
                tagData.minHeight = 4
                binding.root.tag = tagData
            } catch (e: Exception) {
                AppLog.logger.logException("CellPuiGridScrollImgTextCircleRoadshop", e)
            }

            return binding.root
        }

        @JvmStatic
        fun updateListCell(context: Context, data: JSONObject, convertView: View, position: Int) {
            try {
                // Binds to the existing view, so a recycled cell is refilled without inflating
                // again.
                val binding = RoadshopCellBinding.bind(convertView)
                binding.img.setImageUrl(data.optString("imageUrl1"))

                val title1 = data.optString("title1")
                binding.text.text = title1
                // The title doubles as content description, so screen readers announce the same
                // text.
                binding.text.contentDescription = title1
            } catch (e: Exception) {
                AppLog.logger.logException("CellPuiGridScrollImgTextCircleRoadshop", e)
            }
        }
    }
}
