/*
 * Inflates a grid item showing the image from imageUrl1 and the text from title1. A click opens
 * linkUrl2 from the CellTag on the view, and is ignored when the tag is not a CellTag.
 */
package com.renvadex.cell.each

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.renvadex.cell.CellCreator
import com.renvadex.databinding.AppDownGridBinding
import com.renvadex.manager.HbComponentManager
import com.renvadex.tracker.ClickTracker
import com.renvadex.util.AppLog
import org.json.JSONObject

abstract class ImageTextCell {
    companion object {

        @JvmStatic
        fun createListCell(context: Context, data: JSONObject, exItem: CellCreator.CellClickListener?):View{
            return AppDownGridBinding.inflate(LayoutInflater.from(context)).root.apply {
                setOnClickListener { view: View -> onClick(view) }
            }
        }

        @JvmStatic
        fun updateListCell(context: Context, data: JSONObject, view: View, position: Int){
            // Unlike onClick, binding has no try block, so any exception here reaches the caller.
            val binding = AppDownGridBinding.bind(view)

            binding.img.setImageUrl(data.optString("imageUrl1"))
            binding.title.text = data.optString("title1")
        }

        fun onClick(view: View) {
            try {
                // The tag check comes before tracking, so clicks on a view without a CellTag are
                // neither tracked nor opened.
                val cellTag = if (view.tag is CellCreator.CellTag) view.tag as CellCreator.CellTag else return
                ClickTracker.trackViewClick(view)
                HbComponentManager.getInstance().openUrl(cellTag.data.optString("linkUrl2"))
            } catch (e: Exception) {
                AppLog.logger.printStackTrace(e)
            }
        }
    }
}
