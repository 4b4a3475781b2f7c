/*
 * Builds and binds a tab-style cell with an optional image and a text label. createListCell
 * inflates the layout and attaches one click handler. updateListCell sets image visibility and
 * text from each JSON item. On click, the handler reads the view's CellCreator.CellTag, logs the
 * click with the tag's data and opens its linkUrl1. The static companion functions delegate to one
 * shared helper.
 */
package com.renvadex.cell.each

import android.content.Context
import android.view.LayoutInflater
import android.view.View

import com.renvadex.cell.CellCreator
import com.renvadex.databinding.ImgTextCol3LeftBinding
import com.renvadex.manager.HbComponentManager
import com.renvadex.tracker.ClickTracker
import com.renvadex.tracker.TrackingLog
import com.renvadex.util.AppLog

import org.json.JSONObject

abstract class TabsImgTextCell {

    private class TabsImgTextHelper {

        fun createListCell(context: Context, json: JSONObject, clickListener: CellCreator.CellClickListener): View {
            val binding = ImgTextCol3LeftBinding.inflate(LayoutInflater.from(context))

            binding.root.setOnClickListener(listener@ { clickView ->
                onItemClick(clickView)
            })

            return binding.root
        }

        fun updateListCell(context: Context, json: JSONObject, view: View, position: Int) {

            val binding = ImgTextCol3LeftBinding.bind(view)

            // Presence of the key alone decides, so a present but empty imageUrl1 still shows the
            // image view with an empty URL.
            if (!json.has("imageUrl1")) {
                binding.img.visibility = View.GONE
            } else {
                binding.img.setImageUrl(json.optString("imageUrl1"))
                binding.img.visibility = View.VISIBLE
            }

            binding.text.setText(json.optString("title1"))
        }

        private fun onItemClick(clickView: View) {
            try {
                // The tag is read at click time, so the logged data and link follow the most
                // recent binding; a missing or non-CellTag tag means nothing is logged or opened.
                val tag = clickView.getTag()
                (tag as? CellCreator.CellTag)?.let{

                    ClickTracker.sendClickLog(clickView, TrackingLog(it.data))
                    HbComponentManager.getInstance().openAppLink(it.data.optString("linkUrl1"))

                }
            } catch (e: java.lang.Exception) {
                AppLog.logger.logException("CellPuiTabsImgTextCol3Left", e)
            }
        }
    }

    companion object{
        private val companion = TabsImgTextHelper()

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
