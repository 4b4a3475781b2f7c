/*
 * Creates and fills a cell that shows one image with a title. createListCell attaches a
 * CellCreator.CellTag built from the data to the root view. updateListCell then binds the image
 * and the text from the JSON on each update.
 */
package com.renvadex.cell.each

import android.content.Context
import android.view.LayoutInflater
import android.view.View

import com.renvadex.DrawableIds
import com.renvadex.cell.CellCreator
import com.renvadex.databinding.GridScrollImgTextBinding

import org.json.JSONObject

abstract class SingleImageCell internal constructor() {
  companion object {
    @JvmStatic
    fun createListCell(context: Context, data: JSONObject, listener: CellCreator.CellClickListener?): View {

      GridScrollImgTextBinding.inflate(LayoutInflater.from(context)).let{binding->

        CellCreator.CellTag(binding.root, data, 0, 0, 0, 0, 0).let{tag->
          tag.sectionName = "#ffffff"
          // The tag's sectionName is set to a white hex colour string and its minHeight to 12
          // before the tag is placed on the root.
          tag.minHeight = 12
          binding.root.setTag(tag)
          return (binding.root)
        }
      }
    }

    @JvmStatic
    fun updateListCell(context: Context, data: JSONObject, view: View, position: Int) {
      GridScrollImgTextBinding.bind(view).let{binding->
          with(binding.img) {
            setDefaultImageResId(DrawableIds.thum_default)
            setImageUrl(data.optString("imageUrl1"))
            // title1 serves as both the image's content description and the visible title text.
            contentDescription = data.optString("title1")
          }

        binding.title1.text = data.optString("title1")
      }
    }
  }
}
