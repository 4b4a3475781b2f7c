/*
 * Shows one grid item with an image, a short title and an optional new badge, and switches colors
 * and image for a selected state. createListCell inflates the layout and stores a CellTag with the
 * creation-time data on the view. A click reads that tag to find its URL, while updateListCell
 * binds the visible parts from whatever data it is given.
 */
package com.renvadex.cell.each

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.renvadex.LayoutIds
import com.renvadex.ViewIds
import com.renvadex.cell.CellCreator
import com.renvadex.manager.HbComponentManager
import com.renvadex.tracker.ClickTracker
import com.renvadex.util.AccessibilityUtil
import com.renvadex.util.AppLog
import com.renvadex.util.StringUtil
import com.renvadex.view.GlideImageView
import org.json.JSONObject

abstract class ImgTextGridCell {
    companion object {
        fun onItemClick(view : View) {
            try {
                ClickTracker.trackClick(view)
                // A view without a CellTag is ignored after its click is tracked. Any other
                // failure while opening the URL is logged, not thrown.
                val tag = view.tag as? CellCreator.CellTag ?: return

                // open link
                val data = tag.data
                HbComponentManager.getInstance().openUrl(data.optString("linkUrl1"))
            } catch (e: Exception) {
                AppLog.e(e)
            }
        }

        @SuppressLint("InflateParams")
        @JvmStatic
        fun createListCell(
            context: Context,
            cellData: JSONObject,
            listener: CellCreator.CellClickListener?
        ): View {
            val inflater = LayoutInflater.from(context)
            val cellView =
                inflater.inflate(
                    LayoutIds.cell_pui_gridlist_imgtext_col5_home,
                    null,
                    false
                )

            cellView.setOnClickListener { onItemClick(it) }

            // The tag is the click path's only link back to data. onItemClick reads "linkUrl1"
            // from the JSON stored here at creation.
            val billboardTag = CellCreator.CellTag(cellView, cellData, 0, 0, 0, 0, 0)
            billboardTag.minHeight = 10
            cellView.tag = billboardTag

            return cellView
        }

        @JvmStatic
        fun updateListCell(context: Context, cellData: JSONObject, cellView: View, index: Int) {
            val rootView: View = cellView.findViewById(ViewIds.rootView)
            val img: GlideImageView = cellView.findViewById(ViewIds.img)
            val textView: TextView = cellView.findViewById(ViewIds.text)
            val iconNew: View = cellView.findViewById(ViewIds.iconNew)
            val text = cellData.optString("title1")
            val imgUrl: String = cellData.optString("imageUrl1")
            // optString yields an empty string for a missing key, so a missing "imageUrl2" makes
            // the selected state reuse "imageUrl1" below.
            var selectImgUrl: String = cellData.optString("imageUrl2")
            // Only the exact string "Y" counts. "y", "true" or a missing key all read as not
            // selected, and the same holds for "isNew".
            val selected = "Y" == cellData.optString("selectedYN")
            val isShowNew = "Y" == cellData.optString("isNew")
            if (isShowNew) {
                iconNew.setVisibility(View.VISIBLE)
            } else {
                iconNew.setVisibility(View.GONE)
            }

            if (selectImgUrl.isEmpty()) {
                selectImgUrl = imgUrl
            }
            textView.setText(StringUtil.truncate(text, 7, 5, true))
            // Background, image and text color are set in both branches, so a reused view carries
            // nothing over from its previous item.
            if (selected) {
                rootView.setBackgroundColor(Color.parseColor("#fafafa"))
                img.setImageUrl(selectImgUrl)
                textView.setTextColor(Color.parseColor("#FF0038"))
            } else {
                rootView.setBackgroundColor(Color.parseColor("#ffffff"))
                img.setImageUrl(imgUrl)
                textView.setTextColor(Color.parseColor("#333333"))
            }
            // The accessibility description uses the full title rather than the truncated text,
            // and gets an extra part when the new badge is shown.
            if (isShowNew) {
                AccessibilityUtil.setDescriptionParts(textView, text, "새로운 항목", "버튼")
            } else {
                AccessibilityUtil.setDescriptionParts(textView, text, "버튼")
            }
        }
    }



}
