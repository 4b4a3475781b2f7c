/*
 * Shows a cell with an optional image and a shortened title, and on tap records a click and opens
 * the link stored in the cell's tag data. createListCell inflates the layout and sets onCellClick
 * on its root; updateListCell fills the image from "imageUrl1" and the text from "title1".
 */
package com.renvadex.cell.each

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.renvadex.cell.CellCreator
import com.renvadex.databinding.TabsImgTextCol3CenterBinding
import com.renvadex.manager.HbComponentManager
import com.renvadex.tracker.ClickTracker
import com.renvadex.tracker.TrackingLog
import com.renvadex.util.AppLog
import com.renvadex.util.StringUtil
import org.json.JSONObject

/**
 * title col3
 */
abstract class ImageTitleListCell2 {
    companion object {
        @JvmStatic
        fun onCellClick(v: View) {
            try {
                (v.tag as? CellCreator.CellTag)?.run {
                    ClickTracker.track(v, TrackingLog(data))
                    HbComponentManager.getInstance().openAppLink(data.optString("linkUrl1"))
                }
            } catch (e: Exception) {
                AppLog.logger.logError(e)
            }
        }

        @SuppressLint("ClickableViewAccessibility", "SetTextI18n")
        @JvmStatic
        fun createListCell(
            context: Context,
            json: JSONObject,
            clickListener: CellCreator.CellClickListener?  // ignore
        ): View {
            return TabsImgTextCol3CenterBinding.inflate(LayoutInflater.from(context)).run {
                root.setOnClickListener(ImageTitleListCell2::onCellClick)
                root
            }
        }


        @SuppressLint("ClickableViewAccessibility", "SetTextI18n")
        @JvmStatic
        fun updateListCell(
            context: Context,
            json: JSONObject,
            view: View,
            position: Int // ignore
        ) {
            TabsImgTextCol3CenterBinding.bind(view).run {
                // Without an "imageUrl1" key the image is set GONE rather than left with whatever
                // it showed before.
                if (json.has("imageUrl1")) {
                    img.setImageUrl(json.optString("imageUrl1"))
                    img.visibility = View.VISIBLE
                } else {
                    img.visibility = View.GONE
                }
                text.setText(StringUtil.truncate(json.optString("title1"), 7, 5, true))
            }
        }

    }
}
