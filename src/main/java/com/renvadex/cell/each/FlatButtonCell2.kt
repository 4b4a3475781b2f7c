/*
 * Builds and binds a bordered button cell from JSON. createListCell inflates the layout once and
 * wires the root click, and updateListCell later fills that same view with margins, tracking data,
 * the title and a stroked background. A tap goes through onLinkClick, which reads the link from
 * the view's CellTag, so that tag must be on the root before the user can tap it.
 */
package com.renvadex.cell.each

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import androidx.core.content.ContextCompat
import com.renvadex.ColorResources
import com.renvadex.cell.CellCreator
import com.renvadex.cell.PuiUtil
import com.renvadex.databinding.FlatButtonLuxuryBinding
import com.renvadex.manager.HbComponentManager
import com.renvadex.tracker.ClickTracker
import com.renvadex.tracker.TrackingData
import com.renvadex.util.AppLog
import org.json.JSONObject

abstract class FlatButtonCell2 {
    companion object {
        /**
         * Tracking runs before the cast, so a click is logged even when the tag is missing or is
         * not a CellTag. That ClassCastException, and any failure while opening the link, is
         * caught and only logged.
         */
        fun onLinkClick(it: View) {
            try {
                ClickTracker.trackClick(it)
                // open the url
                val tag = it.tag as CellCreator.CellTag
                val appLinkUrl = tag.data.optString("linkUrl")
                HbComponentManager.getInstance().openAppLink(appLinkUrl)
            } catch (e: Exception) {
                AppLog.e(e)
            }
        }

        @JvmStatic
        fun createListCell(
            context: Context,
            cellData: JSONObject,
            listener: CellCreator.CellClickListener
        ): View {
            val binding = FlatButtonLuxuryBinding.inflate(LayoutInflater.from(context))
            binding.root.setOnClickListener(View.OnClickListener {
                onLinkClick(
                    it
                )
            })
            return binding.root
        }

        @JvmStatic
        fun updateListCell(context: Context, cellData: JSONObject, cellView: View, index: Int) {
            try {
                // set margin
                PuiUtil.bindLayoutMargins(context, cellView, cellData)
                TrackingData.factory.create(cellData, cellData.optJSONObject("logData"))
                    .attachTo(cellView)
                val binding = FlatButtonLuxuryBinding.bind(cellView)
                // make view
                binding.title.text = cellData.optString("title")

                val color = ContextCompat.getColor(context, ColorResources.g10)
                // A new drawable is built on every bind with a 1-pixel stroke. Corners stay square
                // unless the data has "radius", which is read as dp and converted to pixels.
                val drawable = GradientDrawable().apply {
                    shape = GradientDrawable.RECTANGLE
                    setStroke(1, color)
                    if (cellData.has("radius")) {
                        cornerRadius = PuiUtil.dpToPx(cellData.optInt("radius")).toFloat()
                    }
                }
                binding.container.background = drawable
            } catch (e: Exception) {
                AppLog.e("CellPuiFlatButtonLuxury", e)
            }
        }
    }

}
