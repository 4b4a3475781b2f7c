/*
 * Builds and binds an empty spacer cell whose height and background color come from JSON.
 * createListCell only inflates the layout. updateListCell applies margins, then sets the spacer
 * height from a dp value and sets its color.
 */
package com.renvadex.cell.each

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import com.renvadex.cell.CellCreator
import com.renvadex.cell.PuiUtil
import com.renvadex.databinding.SpacerBinding
import com.renvadex.util.AppLog
import org.json.JSONObject

// 간격(Blank)
internal abstract class PuiLayoutSpacerCell {

    companion object {

        @JvmStatic
        fun createListCell(context: Context, data: JSONObject, listener: CellCreator.CellClickListener): View {
            val bindings = SpacerBinding.inflate(LayoutInflater.from(context))

            return bindings.root
        }

        @JvmStatic
        fun updateListCell(context: Context, data: JSONObject, view: View, position: Int) {
            try {
                PuiUtil.bindLayoutMargins(context, view, data)

                val binding = SpacerBinding.bind(view)

                var spacer = binding.spacer

                val params = spacer.layoutParams
                try {
                    // When the height key is missing, optInt returns 0 and the spacer collapses.
                    // For example, height 12 becomes PuiUtil.dpToPx(12) pixels.
                    params.height = PuiUtil.dpToPx(data.optInt("height"))
                } catch (e: Exception) {
                    params.height = 0
                }

                spacer.layoutParams = params

                val bgColor = data.optString("bgColor")

                if (bgColor.isNotEmpty()) {
                    try {
                        // Accepts a color with or without a leading '#', so "F5F5F5" is parsed as
                        // "#F5F5F5".
                        spacer.setBackgroundColor(Color.parseColor(if (bgColor.startsWith("#")) bgColor else "#$bgColor"))
                    } catch (e2: Exception) {
                        AppLog.eWithTag("CellPuiLayoutSpacer", e2)
                        // If the color cannot be parsed, the background falls back to transparent
                        // so an earlier color does not stay on the view.
                        spacer.setBackgroundColor(Color.TRANSPARENT)
                    }
                } else {
                    // An empty bgColor also resets the background to transparent.
                    spacer.setBackgroundColor(Color.TRANSPARENT)
                }
            } catch (e: Exception) {
                AppLog.eWithTag("CellPuiLayoutSpacer", e)
            }
        }
    }
}
