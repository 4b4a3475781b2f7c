/*
 * Binds a simple image-and-title cell from imageUrl1 and title1, with the companion forwarding to
 * one shared PuiImageTextCellHelper.
 */
package com.renvadex.cell.each

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.renvadex.cell.CellCreator
import com.renvadex.databinding.KeywordBinding
import org.json.JSONObject

abstract class PuiImageTextCell {
    companion object {
        val helper = PuiImageTextCellHelper()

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

class PuiImageTextCellHelper {
    fun createListCell(context: Context, data: JSONObject, cellClickListener: CellCreator.CellClickListener?): View {
        val binding = KeywordBinding.inflate(LayoutInflater.from(context))
        // The root's CellTag holds the creation data and five zero arguments, and sets sectionName
        // and minHeight; updateListCell never changes this tag.
        val cellTag = CellCreator.CellTag(binding.root, data, 0, 0, 0, 0, 0)
        cellTag.sectionName = "#ffffff"
        cellTag.minHeight = 14
        binding.root.tag = cellTag
        return binding.root
    }

    fun updateListCell(context: Context, data: JSONObject, cellConvertView: View, cellIdx: Int) {
        val binding = KeywordBinding.bind(cellConvertView)

        // Only the image URL and title change on rebind; margins are not bound here.
        binding.img.imageUrl = data.optString("imageUrl1")
        binding.title.text = data.optString("title1")
    }
}
