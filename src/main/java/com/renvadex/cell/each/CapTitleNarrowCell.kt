/*
 * Builds and binds a narrow caption-title list cell from JSON. createListCell inflates the view
 * and wires the container's click. updateListCell fills the title, picks the trailing icon and
 * stores the JSON as the container's tag, and onCellClick reads that tag back to act. A non-empty
 * "moreLink" takes priority over the "infoTitle"/"infoText" pair, both when choosing the icon and
 * when handling a click, so the icon matches what a tap does. The companion's static entry points
 * delegate to one shared helper.
 */
package com.renvadex.cell.each

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.renvadex.DrawableIds
import com.renvadex.cell.CellCreator
import com.renvadex.cell.CellPopupDialogAd
import com.renvadex.cell.PuiUtil
import com.renvadex.databinding.CellPuiCapTitleNarrowBinding
import com.renvadex.manager.HbComponentManager
import com.renvadex.tracker.ClickTracker
import com.renvadex.tracker.TrackingData
import com.renvadex.tracker.TrackingLog
import com.renvadex.util.AppLog
import org.json.JSONObject

abstract class CapTitleNarrowCell {
    class CapTitleNarrowHelper {
        /**
         * Does nothing until updateListCell has stored the JSON tag. A tag of another type throws
         * ClassCastException, which is caught and logged like any other failure.
         */
        fun onCellClick(v: View) {
            try {
                val data = v.tag
                if (data != null) {
                    val jsonObject = data as JSONObject
                    val moreLink = jsonObject.optString("moreLink")
                    val infoTitle = jsonObject.optString("infoTitle")
                    val infoText = jsonObject.optString("infoText")

                    val trackingLog = TrackingLog(jsonObject)

                    // The click log is sent only on the two branches that act, so a cell with
                    // neither a link nor a complete info pair logs nothing.
                    if (moreLink.isNotEmpty()) {
                        ClickTracker.sendClickLog(v, trackingLog)
                        HbComponentManager.getInstance().openAppLink(moreLink)
                    } else if (infoTitle.isNotEmpty() && infoText.isNotEmpty()) {
                        ClickTracker.sendClickLog(v, trackingLog)
                        // Both info fields must be non-empty, the same condition under which
                        // updateListCell shows the info icon.
                        CellPopupDialogAd(infoTitle, infoText)
                    }
                }
            } catch (e: Exception) {
                AppLog.logError("CellPuiCapTitleNarrow", e)
            }
        }

        fun createListCell(context: Context, data: JSONObject, clickListener: CellCreator.CellClickListener?): View {
            val layoutInflater = LayoutInflater.from(context)
            val binding = CellPuiCapTitleNarrowBinding.inflate(layoutInflater).apply {
                // The listener sits on container, whose tag updateListCell sets, so the view
                // passed in is the one carrying the JSON.
                container.setOnClickListener { onCellClick(it) }
            }
            return binding.root
        }

        fun updateListCell(context: Context, data: JSONObject, rootView: View, position: Int) {
            try {
                PuiUtil.bindLayoutMargins(context, rootView, data)
                TrackingData.factory.create(data, data.optJSONObject("logData")).bindTo(rootView)

                val binding = CellPuiCapTitleNarrowBinding.bind(rootView)
                binding.title.text = data.optString("title")

                val icon = binding.icon
                val moreLink = data.optString("moreLink")
                val infoTitle = data.optString("infoTitle")
                val infoText = data.optString("infoText")

                // This uses the same priority as onCellClick: a non-empty moreLink with both info
                // fields set still shows the chevron, not the info icon.
                when {
                    moreLink.isNotEmpty() -> {
                        icon.visibility = View.VISIBLE
                        icon.setImageResource(DrawableIds.small_chevron_right_14)
                    }
                    infoTitle.isNotEmpty() && infoText.isNotEmpty() -> {
                        icon.visibility = View.VISIBLE
                        icon.setImageResource(DrawableIds.ic_info_14)
                    }
                    else -> icon.visibility = View.GONE
                }

                // This is set last, so if an earlier step throws, the tag keeps its previous
                // value.
                binding.container.tag = data
            } catch (e: Exception) {
                AppLog.logError("CellPuiCapTitleNarrow", e)
            }
        }

    }

    companion object {
        private val helper = CapTitleNarrowHelper()

        @JvmStatic
        fun createListCell(context: Context, data: JSONObject, clickListener: CellCreator.CellClickListener?): View {
            return helper.createListCell(context, data, clickListener)
        }

        @JvmStatic
        fun updateListCell(context: Context, data: JSONObject, rootView: View, position: Int) {
            helper.updateListCell(context, data, rootView, position)
        }
    }
}
