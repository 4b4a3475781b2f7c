/*
 * Renders a two-column grid banner cell that shows one image and one title and opens a link when
 * tapped. createListCell inflates the layout once. updateListCell rebinds it on each use: it sets
 * margins and tracking data, picks side padding by column, then installs a click handler that logs
 * the click and opens "linkUrl1".
 */
package com.renvadex.cell.each

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.renvadex.DrawableIds
import com.renvadex.cell.CellCreator
import com.renvadex.cell.PuiUtil
import com.renvadex.databinding.GridCategoryCol2Binding
import com.renvadex.manager.HbComponentManager
import com.renvadex.tracker.ClickTracker
import com.renvadex.tracker.TrackingData
import com.renvadex.util.AppLog
import org.json.JSONObject

abstract class ProductBannerCell {
    companion object {

        @JvmStatic
        fun createListCell(context: Context, data: JSONObject, listener: CellCreator.CellClickListener?): View {
            return GridCategoryCol2Binding.inflate(LayoutInflater.from(context)).let {
                // This fallback image is set only at creation; later binds change the image URL
                // but not the fallback.
                it.productImage.setDefaultImageResId(DrawableIds.thum_default)
                it.root
            }
        }

        @JvmStatic
        fun updateListCell(context: Context, data: JSONObject, view: View, position: Int) {
            try {
                GridCategoryCol2Binding.bind(view).also {
                    PuiUtil.bindLayoutMargins(context, view, data)

                    TrackingData.factory.fromJson(data, data.optJSONObject("logData")).attachTo(view)

                    // An odd "PL2" gives 10dp on the left and 0 on the right, e.g. PL2 = 3 gives 3
                    // % 2 == 1. Even, missing (read as 0) or negative values get the mirror image.
                    val (left, right) = if (data.optInt("PL2") % 2 == 1) Pair(PuiUtil.dpToPx(10), PuiUtil.dpToPx(0)) else Pair(PuiUtil.dpToPx(0), PuiUtil.dpToPx(10))
                    view.setPadding(
                        left,
                        view.paddingTop,
                        right,
                        view.paddingBottom
                    )

                    it.productImage.setImageUrl(data.optString("imageUrl1"))
                    it.title.text = data.optString("title1")

                    // The listener is replaced on every bind, so a click uses this bind's data
                    // rather than an earlier row's.
                    view.setOnClickListener { v -> onLinkClick(data, v) }
                }
            } catch (e: Exception) {
                AppLog.e(e)
            }
        }

        private fun onLinkClick(data: JSONObject, view: View) {
            try {
                ClickTracker.sendClick(view)
                HbComponentManager.getInstance().openAppLink(data.optString("linkUrl1"))
            } catch (e: Exception) {
                AppLog.e(e)
            }

        }
    }
}
