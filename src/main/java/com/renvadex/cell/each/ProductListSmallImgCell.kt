/*
 * Creates and binds a small-image product list cell, and a tap on it opens the product's link only
 * while the product is not sold out. updateListCell stores the cell JSON in the rootView tag and
 * sets the click handler, so onItemClick reads the data from the most recent bind. Errors in
 * either step are logged and not rethrown.
 */
package com.renvadex.cell.each

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.renvadex.cell.CellCreator
import com.renvadex.cell.PuiUtil
import com.renvadex.databinding.ProductListSmallImgBinding
import com.renvadex.manager.HbComponentManager
import com.renvadex.tracker.ClickTracker
import com.renvadex.util.AppLog
import org.json.JSONObject

abstract class ProductListSmallImgCell {
    companion object {
        @JvmStatic
        fun createListCell(context: Context, jsonObject: JSONObject, cellClickListener: CellCreator.CellClickListener): View {
            return ProductListSmallImgBinding.inflate(LayoutInflater.from(context), null, false).root
        }
        @JvmStatic
        fun updateListCell(context: Context, cellDataJson: JSONObject, cellView: View, listPosition: Int) {
            try {
                val binding = ProductListSmallImgBinding.bind(cellView)
                // The tag set next is what onItemClick reads, so the listener and the tag are both
                // refreshed on every bind of a recycled view.
                binding.rootView.setOnClickListener(::onItemClick)
                binding.rootView.tag = cellDataJson
                PuiUtil.bindLayoutMargins(context, cellView, cellDataJson)
                PuiUtil.bindRelatesWithIcons(context, cellView, cellDataJson)
                PuiUtil.bindProductImage(context, cellView, cellDataJson)
            } catch (ex: Exception) {
                AppLog.logException("CellPuiProductListSmallImgBasic", ex)
            }
        }
        private fun onItemClick(view: View) {
            try {
                // If the tag is not a JSONObject, the safe cast gives null and the tap is ignored.
                val itemObject = view.tag as? JSONObject ?: return
                // Only an exact "N" opens the link; a missing soldOutYn gives an empty string, so
                // the tap is ignored just as it is for any other value.
                if (itemObject.optString("soldOutYn") == "N") {
                    ClickTracker.logView(view)
                    HbComponentManager.getInstance().openAppLink(itemObject.optString("linkUrl1"))
                }
            } catch (ex: Exception) {
                AppLog.logException("CellPuiProductListSmallImgBasic", ex)
            }
        }
    }
}
