/*
 * Shows a single image tile from "imageUrl1". The placeholder image is set once at creation, and
 * each bind replaces the view's CellTag with the current JSON and grid option.
 */
package com.renvadex.cell.each

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.renvadex.DrawableIds
import com.renvadex.cell.CellCreator.CellClickListener
import com.renvadex.cell.CellCreator.CellTag
import com.renvadex.databinding.GridScrollImgBinding
import org.json.JSONObject

object ThumbnailCell2 {

    @JvmStatic
    fun createListCell(
        context: Context,
        json: JSONObject,
        clickListener: CellClickListener?
    ): View {
        val binding = GridScrollImgBinding.inflate(LayoutInflater.from(context))
        binding.img.setDefaultImageResId(DrawableIds.thum_default)
        return binding.root
    }

    @JvmStatic
    fun updateListCell(
        context: Context,
        json: JSONObject,
        view: View,
        gridOption: Int
    ) {
        val binding = GridScrollImgBinding.bind(view)
        // The tag is rebuilt on every bind, so it always carries the latest JSON. Fields other
        // than the view, JSON and gridOption are -1.
        view.tag = CellTag(
            view,
            json,
            gridOption,
            -1,
            -1,
            -1,
            -1
        )
        binding.img.setImageUrl(json.optString("imageUrl1"))
    }
}
