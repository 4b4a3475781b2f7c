/*
 * Renders an info row whose tap opens a guide popup. updateListCell applies margins and a fresh
 * CellTag, hides the content when the title or guideInfo is missing, and otherwise colors the
 * background, the title and both icons before wiring the click. showGuideDialog builds the popup
 * from guideInfo, sends a click log when the item has logData, and then shows the popup.
 */
package com.renvadex.cell.each

import android.content.Context
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat
import com.renvadex.ColorResources
import com.renvadex.cell.CellCreator.CellClickListener
import com.renvadex.cell.CellCreator.CellTag
import com.renvadex.cell.PuiUtil
import com.renvadex.cell.PopupDialog
import com.renvadex.databinding.CellPuiContentsInfoBinding
import com.renvadex.tracker.ClickTracker
import com.renvadex.tracker.TrackingLog
import com.renvadex.util.AppLog
import com.renvadex.util.getColorOrDefault
import org.json.JSONObject

abstract class PuiContentsInfoCell {
    companion object {

        @JvmStatic
        fun createListCell(context: Context, data: JSONObject, listener: CellClickListener?): View {
            // The view is inflated without attaching it to a parent, so the list sets its layout
            // params when it adds the row.
            return CellPuiContentsInfoBinding.inflate(LayoutInflater.from(context), null, false).root
        }

        @JvmStatic
        fun updateListCell(context: Context, data: JSONObject, row: View, position: Int) {
            try {
                PuiUtil.bindLayoutMargins(context, row, data)

                val binding = CellPuiContentsInfoBinding.bind(row)
                // The tag is replaced on every bind, so it always holds the current item and
                // position, with -1 in the other fields.
                row.tag = CellTag(row, data, position, -1, -1, -1, -1)

                val title = data.optString("title")
                val guideInfo = data.optJSONObject("guideInfo")

                // Both are required: an item with title "Shipping info" but no guideInfo hides the
                // content, and the early return skips coloring and click wiring, so the hidden
                // layout takes no taps.
                if (title.isBlank() || guideInfo == null) {
                    binding.contentLayout.visibility = View.GONE
                    return
                }

                binding.contentLayout.visibility = View.VISIBLE
                // Falls back to the g02 resource color when the item gives no usable "bgColor".
                binding.contentLayout.setBackgroundColor(
                    data.getColorOrDefault(
                        "bgColor",
                        ContextCompat.getColor(context, ColorResources.g02)
                    )
                )

                // Only "light", in any letter case, picks g04; any other value, including a
                // missing key, picks g14.
                val isLightTheme =
                    data.optString("blockTheme").equals("light", ignoreCase = true)
                val contentsColor =
                    if (isLightTheme) ContextCompat.getColor(context, ColorResources.g04)
                    else ContextCompat.getColor(context, ColorResources.g14)

                binding.title.text = title
                binding.title.setTextColor(contentsColor)
                // Both icons are tinted with the title's color, so all three change together with
                // blockTheme.
                ImageViewCompat.setImageTintList(binding.infoIcon, ColorStateList.valueOf(contentsColor))
                ImageViewCompat.setImageTintList(binding.chevronIcon, ColorStateList.valueOf(contentsColor))

                // The listener captures this bind's guideInfo and data, and each rebind replaces
                // it with one for the new item.
                binding.contentLayout.setOnClickListener {
                    showGuideDialog(guideInfo, data, row, it)
                }

            } catch (e: Exception) {
                AppLog.e("CellPuiContentsInfo", e)
            }
        }

        private fun showGuideDialog(
            guideInfo: JSONObject,
            data: JSONObject,
            row: View,
            v: View
        ) {
            try {
                // When fromPopup returns null, nothing is logged and nothing is shown.
                val dialog = PopupDialog.fromPopup(guideInfo)
                dialog?.let {
                    val logData = data.optJSONObject("logData")
                    // Only the presence of "logData" is checked; the whole item is what is passed
                    // to TrackingLog.
                    if (logData != null) {
                        ClickTracker.sendClickLog(row, TrackingLog(data))
                    }
                    // The popup is shown only after the click log has been sent.
                    it.show()
                }
            } catch (e: Exception) {
                AppLog.e("CellPuiContentsInfo", e)
            }
        }
    }
}
