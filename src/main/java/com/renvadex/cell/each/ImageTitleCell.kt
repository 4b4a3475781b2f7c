/*
 * Inflates a simple image-and-title row, marks it with a CellTag at creation, and on each bind
 * loads the image from "imageUrl1" and sets the title from "title1".
 */
package com.renvadex.cell.each

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.renvadex.cell.CellCreator.CellClickListener
import com.renvadex.cell.CellCreator.CellTag
import com.renvadex.databinding.ScrollThemeCategoryBinding
import org.json.JSONObject

abstract class ImageTitleCell {
    companion object {
        @JvmStatic
        @SuppressLint("InflateParams")
        fun createListCell(context: Context, data: JSONObject, listener: CellClickListener?) : View {
            var inflater:LayoutInflater = LayoutInflater.from(context)
            val binding = ScrollThemeCategoryBinding.inflate(inflater)
            val row = binding.root
            // Every row gets the same tag: all numeric fields are 0, and sectionName and minHeight
            // are fixed values, none of them read from data.
            val tag = CellTag(row, data, 0, 0, 0, 0, 0)
            tag.sectionName = "#ffffff"
            tag.minHeight = 12
            row.tag = tag
            return row
        }

        @JvmStatic
        fun updateListCell(context: Context, data: JSONObject, row: View, position: Int) {
            val binding = ScrollThemeCategoryBinding.bind(row)
            // Missing keys yield "", so a bind without them passes an empty URL to the image view
            // and clears the title.
            val img_url: String = data.optString("imageUrl1")
            binding.img.setImageUrl(img_url)
            binding.title.text = data.optString("title1")
        }
    }
}
