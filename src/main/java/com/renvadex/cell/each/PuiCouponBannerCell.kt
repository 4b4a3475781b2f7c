/*
 * Builds and refreshes a coupon banner row in a list. Creation inflates the binding once, sets up
 * a tap handler and a placeholder image; each update then rebinds the margins, image, description
 * and background from the row's JSON.
 */
package com.renvadex.cell.each

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View

import com.renvadex.DrawableIds
import com.renvadex.cell.CellCreator.CellClickListener
import com.renvadex.cell.CellCreator.CellTag
import com.renvadex.cell.PuiUtil
import com.renvadex.databinding.PuiCouponBannerBinding
import com.renvadex.manager.HbComponentManager
import com.renvadex.tracker.ClickTracker
import com.renvadex.util.AppLog
import com.renvadex.util.getColorOrNull

import org.json.JSONObject

abstract class PuiCouponBannerCell {
    companion object {

        @JvmStatic
        fun createListCell(
            context: Context,
            cellData: JSONObject?,
            listener: CellClickListener?
        ): View {
            val binding = PuiCouponBannerBinding.inflate(
                LayoutInflater.from(context), null, false
            )

            // The tap handler reads the CellTag from the root when the tap happens, so the link
            // comes from whatever data that tag holds then. Errors are logged so a tap never
            // crashes the list, and with no tag the tap only records the click.
            binding.layout.setOnClickListener { v ->
                try {
                    ClickTracker.sendClick(v)
                    val cellTag = binding.root.tag as? CellTag ?: return@setOnClickListener
                    HbComponentManager.getInstance().openAppLink(cellTag.data.optString("linkUrl1"))
                } catch (e: java.lang.Exception) {
                    AppLog.e(e)
                }
            }
            binding.img.setDefaultImageResId(DrawableIds.thum_default)
            return binding.root
        }

        @JvmStatic
        fun updateListCell(
            context: Context,
            cellData: JSONObject,
            convertView: View,
            position: Int
        ) {
            // Margins are applied before the image check, so a banner that ends up hidden still
            // gets this row's margins.
            PuiUtil.bindLayoutMargins(context, convertView, cellData)

            val binding = PuiCouponBannerBinding.bind(convertView)
            // An empty or missing imageUrl1 collapses the whole banner and skips the image,
            // description and colour steps.
            if (cellData.optString("imageUrl1").length == 0) {
                binding.layout.visibility = View.GONE
                return
            }

            binding.layout.visibility = View.VISIBLE

            binding.img.setImageUrl(cellData.optString("imageUrl1"))
            binding.img.contentDescription = cellData.optString("title1")

            // When getColorOrNull yields null the banner is white; if this throws, white is tried
            // once more and any further error is only logged.
            try {
                binding.layout.setBackgroundColor(
                    cellData.getColorOrNull("bgColor") ?: Color.WHITE
                )
            } catch (e: Exception) {
                AppLog.e(e)
                try {
                    binding.layout.setBackgroundColor(Color.WHITE)
                } catch (e1: Exception) {
                    AppLog.e("CellPuiCouponBanner", e1)
                }
            }
        }
    }
}
