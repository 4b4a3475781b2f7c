/*
 * Builds and styles a single tappable promotion button from a JSON item and opens its link on tap.
 * createListCell inflates the layout and attaches the click handler, and updateListCell styles the
 * views and stores a CellTag wrapping the item on the root view. onButtonClick reads that tag back
 * at tap time, so a tap before the first updateListCell finds no CellTag and does nothing.
 */
package com.renvadex.cell.each

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import com.renvadex.cell.CellCreator
import com.renvadex.cell.PuiUtil
import com.renvadex.databinding.FlatButtonPromotionBinding
import com.renvadex.manager.HbComponentManager
import com.renvadex.tracker.ClickTracker
import com.renvadex.tracker.TrackingData
import com.renvadex.tracker.TrackingLog
import com.renvadex.util.AppLog
import com.renvadex.util.getColorOrDefault
import com.renvadex.util.getColorOrParsedDefault
import com.renvadex.util.withAlphaFloat
import kotlin.math.max
import kotlin.math.min
import org.json.JSONObject

abstract class FlatButtonPromotionCell {
    companion object {
        @JvmStatic
        fun createListCell(context: Context, item: JSONObject, listener: CellCreator.CellClickListener): View {
            val binding = FlatButtonPromotionBinding.inflate(LayoutInflater.from(context))
            // The handler reads the item from the root tag at tap time, so a reused view opens the
            // link of the item it was last bound to.
            binding.container.setOnClickListener { v -> onButtonClick(binding, v) }
            return binding.root
        }

        private fun onButtonClick(binding: FlatButtonPromotionBinding, v: View) {
            try {
                (binding.root.tag as? CellCreator.CellTag)?.let { cellTag ->
                    ClickTracker.track(v, TrackingLog(cellTag.data))
                    // Tracking is recorded before the link opens, and a missing linkUrl is passed
                    // on as an empty string.
                    HbComponentManager.getInstance().openAppLink(cellTag.data.optString("linkUrl"))
                }
            } catch (e: Exception) {
                AppLog.e("CellPuiFlatButtonPromotion", e)
            }
        }

        @JvmStatic
        fun updateListCell(context: Context, item: JSONObject, view: View, position: Int) {
            try {
                PuiUtil.bindLayoutMargins(context, view, item)
                val binding = FlatButtonPromotionBinding.bind(view)

                view.tag = CellCreator.CellTag(view, item, position, -1, -1, -1, -1)
                binding.layout.setBackgroundColor(item.getColorOrDefault("bgColor", Color.WHITE))
                // Clamps the button alpha percent to 8..100: a missing value or 0 gives 8, 150
                // gives 100, and 40 stays 40, which is later scaled to 0.40.
                val backgroundAlpha = min(max(item.optInt("btnColorAlpha", 8), 8), 100)
                (binding.container.background.mutate() as? GradientDrawable)?.run {
                    val backgroundColor = item.getColorOrParsedDefault("btnColor", "#111111")
                    setColor(backgroundColor.withAlphaFloat(backgroundAlpha / 100f))
                }
                val textColor = item.getColorOrParsedDefault("textColor", "#111111")
                binding.title.text = item.optString("title")
                binding.title.setTextColor(textColor)
                binding.title.typeface = if (item.optBoolean("isBold", false)) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
                binding.arrow.imageTintList = ColorStateList.valueOf(textColor)
                TrackingData.factory.ofJson(item, item.optJSONObject("logData")).attachTo(view)
            } catch (e: Exception) {
                AppLog.e("CellPuiFlatButtonPromotion", e)
            }
        }
    }
}
