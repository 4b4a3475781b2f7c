/*
 * Binds a title cell whose text can contain a highlighted span and whose right chevron shows only
 * when the data carries a link. createListCell inflates the layout once and attaches the click
 * handler. updateListCell sets margins, tracking and the title on each bind. On click, onLinkClick
 * reads the link from the view's tag at that moment rather than from the json given to
 * createListCell.
 */
package com.renvadex.cell.each

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.core.content.ContextCompat
import com.renvadex.ColorResources
import com.renvadex.cell.CellCreator
import com.renvadex.cell.PuiUtil
import com.renvadex.databinding.PuiCapLuxuryTitleSubBinding
import com.renvadex.manager.HbComponentManager
import com.renvadex.tracker.ClickTracker
import com.renvadex.tracker.TrackingData
import com.renvadex.util.AppLog
import com.renvadex.util.SpannableTextManager
import com.renvadex.util.getColorOrDefault
import org.json.JSONObject

abstract class LuxuryTitleSubCell {
    companion object {

        private fun onLinkClick(view: View) {
            try {
                ClickTracker.trackViewClick(view)
                // The safe cast means a tag that is not a CellTag, or one without data, skips
                // navigation after the click has been tracked.
                val cellTag = view.tag as? CellCreator.CellTag
                cellTag?.data?.let { json ->
                    HbComponentManager.getInstance().openAppLink(json.optString("linkUrl"))
                }
            } catch (e: Exception) {
                AppLog.logger.logException("CellPuiCapLuxuryTitleSub", e)
            }
        }

        @JvmStatic
        fun createListCell(context: Context, json: JSONObject, clickListener: CellCreator.CellClickListener): View {
            val binding = PuiCapLuxuryTitleSubBinding.inflate(LayoutInflater.from(context))
            binding.root.apply {
                setOnClickListener { onLinkClick(this) }
            }
            return binding.root
        }

        @JvmStatic
        fun updateListCell(context: Context, json: JSONObject, holder: View, holderType: Int) {
            try {
                PuiUtil.bindLayoutMargins(context, holder, json)
                
                // Runs before the title binding, so tracking is attached even if the title code
                // throws.
                TrackingData.create(json, json.optJSONObject("logData")).attachTo(holder)
                
                val binding = PuiCapLuxuryTitleSubBinding.bind(holder)
                
                // Titles
                val titleJson = json.optJSONObject("title")
                if (titleJson != null) {
                    // The color comes from "color" through getColorOrDefault, with g02 as the
                    // fallback.
                    binding.title.setTextColor(
                        titleJson.getColorOrDefault("color", 
                            ContextCompat.getColor(context, ColorResources.g02)))
                    binding.title.text = SpannableTextManager.applyColorSpanByHex(
                        titleJson.optString("text"),
                        titleJson.optString("highlight"),
                        titleJson.optString("highlightColor")
                    )
                } else {
                    // Only the text is cleared; the color keeps whatever a previous bind set.
                    binding.title.text = ""
                }

                // Arrow
                binding.rightChevron.visibility = if (json.optString("linkUrl").isNotEmpty()) View.VISIBLE else View.GONE
                
            } catch (e: Exception) {
                AppLog.logger.logException("CellPuiCapLuxuryTitleSub", e)
            }
        }
    }
}
