/*
 * Builds and binds a product grid cell. createListCell sets the default image, the click handler
 * and an image height taken from the screen width. updateListCell then passes the cell record to
 * the shared PuiUtil binders. A tap tracks the view and opens the "linkUrl1" from the tapped
 * view's CellTag through openAppLink.
 */
package com.renvadex.cell.each

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.renvadex.DrawableIds
import com.renvadex.Mobile11stApplication
import com.renvadex.cell.CellCreator
import com.renvadex.cell.PuiUtil
import com.renvadex.databinding.CellPuiProductgridGlobalBinding
import com.renvadex.global.util.ScreenInfo
import com.renvadex.manager.HbComponentManager
import com.renvadex.tracker.ClickTracker
import com.renvadex.util.AppLog
import org.json.JSONObject

abstract class ProductGridCell {
    companion object {
        @JvmStatic
        @SuppressLint("InflateParams")
        fun createListCell(context: Context, cellData: JSONObject, listener: CellCreator.CellClickListener?): View {
            val binding = CellPuiProductgridGlobalBinding.inflate(LayoutInflater.from(context), null, false)
            try {
                binding.productImage.setDefaultImageResId(DrawableIds.thum_default)
                binding.root.setOnClickListener(::trackAndOpenProduct)

                // Uses integer math on the pixel width: a width of 1080 gives 1080 * 4 / 9 = 480,
                // which is halved to 240 when debugEnabled is set.
                var height = ScreenInfo.shared().widthPx * 4 / 9
                if (Mobile11stApplication.debugEnabled) {
                    height = height / 2
                }
                binding.productImage.layoutParams.height = height
            } catch (e: Exception) {
                AppLog.getLogger().logException("CellPuiProductGridGlobal", e)
            }
            return binding.root
        }

        @JvmStatic
        fun updateListCell(context: Context, cellData: JSONObject, cellView: View, index: Int) {
            try {
                // Removes "underLine" from the shared record itself before the binders read it, so
                // the key stays gone for later binds of the same data.
                if (cellData.has("underLine")) {
                    cellData.remove("underLine")
                }

                PuiUtil.bindLayoutMargins(context, cellView, cellData)
                PuiUtil.bindProductImage(context, cellView, cellData)
                PuiUtil.bindRelatesWithDelivery(context, cellView, cellData)
                PuiUtil.bindCountryInfo(context, cellView, cellData)
            } catch (e: Exception) {
                AppLog.getLogger().logException("CellPuiProductGridGlobal", e)
            }
        }

        private fun trackAndOpenProduct(view: View) {
            try {
                ClickTracker.trackView(view)
                // Tracking happens first; if the view carries no CellTag, nothing is opened.
                val tag = view.getTag() as? CellCreator.CellTag ?: return

                HbComponentManager.getInstance().openAppLink(tag.data.optString("linkUrl1"))
            } catch (e: Exception) {
                AppLog.getLogger().logException("CellPuiProductGridGlobal", e)
            }
        }
    }
}
