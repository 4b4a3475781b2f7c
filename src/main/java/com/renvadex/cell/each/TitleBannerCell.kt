/*
 * Binds a colored title banner whose text, background color and click link come from a JSON
 * object. createListCell puts a CellTag on the root and sets the click handler. updateListCell
 * must follow, because it reuses that tag and rewrites its view, data and position so that a click
 * sees the current JSON. A click opens "linkUrl1" and records a tracking log built from "logData",
 * but only when the link is not blank.
 */
package com.renvadex.cell.each

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import com.renvadex.cell.CellCreator.CellClickListener
import com.renvadex.cell.CellCreator.CellTag
import com.renvadex.cell.PuiUtil
import com.renvadex.databinding.PromotionTitleBinding
import com.renvadex.manager.HbComponentManager
import com.renvadex.tracker.ClickTracker
import com.renvadex.tracker.TrackingData
import com.renvadex.tracker.TrackingLog
import com.renvadex.util.AppLog
import java.util.Objects
import org.json.JSONObject

abstract class TitleBannerCell {
    companion object TitleBannerCompanion {
        private val simpleName = TitleBannerCell::class.simpleName
        private fun onCellClick(view: View) {
            try {
                // A null tag skips the click; a tag of another type throws here and is only
                // logged.
                val tag: CellTag? = view.tag as CellTag?
                if (tag != null) {
                    val data = tag.data
                    if (data != null) {
                        val linkUrl = data.optString("linkUrl1")
                        // A blank link neither records tracking nor opens anything.
                        if (!linkUrl.isBlank()) {
                            val logTag = TrackingLog(data, "logData")
                            ClickTracker.trackClickWithLog(view, logTag)
                            HbComponentManager.getInstance().openAppLink(linkUrl)
                        }
                    }
                }
            } catch (e: Exception) {
                AppLog.e(e)
            }
        }

        @JvmStatic
        fun createListCell(context: Context, json: JSONObject, listener: CellClickListener): View {
            val inflater = LayoutInflater.from(context)
            val binding = PromotionTitleBinding.inflate(inflater)
            // The tag holds the creation-time JSON until updateListCell replaces it with the bound
            // item's data.
            binding.root.setTag(CellTag(Objects.requireNonNull(binding.root), json, 0, 0, 0, 0, 0))
            binding.root.setOnClickListener { onCellClick(it) }
            return binding.root
        }

        @JvmStatic
        fun updateListCell(context: Context?, json: JSONObject, view: View, position: Int) {
            val binding = PromotionTitleBinding.bind(view)
            // This runs outside the try, so a view without a CellTag makes this method throw to
            // its caller.
            val cellTag = view.tag as CellTag
            cellTag.view = view
            cellTag.data = json
            cellTag.position = position
            try {
                TrackingData.factory.fromJson(json, json.optJSONObject("logData")).attachTo(view)
                PuiUtil.bindLayoutMargins(context, view, json)
                val title1 = json.optString("title1")
                val title = binding.title
                // A blank or missing title1 hides the title instead of showing empty text.
                if (!title1.isBlank()) {
                    title.visibility = View.VISIBLE
                    title.text = title1
                } else {
                    title.visibility = View.GONE
                }
                try {
                    // The default color applies only when bgColor is absent. A value that is
                    // present but malformed, including an empty one, throws and falls back to the
                    // same default below.
                    binding.mainLayout.setBackgroundColor(Color.parseColor(json.optString("bgColor", "#49a3c7")))
                } catch (e: Exception) {
                    AppLog.e(e)
                    binding.mainLayout.setBackgroundColor(Color.parseColor("#49a3c7"))
                }
            } catch (e: Exception) {
                AppLog.e(e)
            }
        }
    }
}
