/*
 * Creates and binds a grid item of image and title, with an optional "new" icon, and routes its
 * taps. A tap reads the CellTag on the tapped view. An "#anchor=" link scrolls the current main
 * fragment to that anchor, and any other link is opened and optionally reported to a click-log
 * URL.
 */
package com.renvadex.cell.each

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.renvadex.accesslog.AccessLogger
import com.renvadex.cell.CellCreator
import com.renvadex.databinding.StickyGridItemBinding
import com.renvadex.fragment.MainNativeFragment
import com.renvadex.intro.Intro
import com.renvadex.manager.HbComponentManager
import com.renvadex.tracker.ClickTracker
import com.renvadex.tracker.TrackingData
import com.renvadex.util.AppLog
import org.json.JSONObject

object StickyImgTextCellFactory {
    @JvmStatic
    fun createListCell(context: Context, json: JSONObject, clickListener: CellCreator.CellClickListener?): View {
        val b = StickyGridItemBinding.inflate(LayoutInflater.from(context))
        // The handler reads the tag at click time, so the tag must be a CellTag on the root view
        // by then.
        b.root.setOnClickListener { onItemClick(context, it) }
        return b.root
    }

    private fun onItemClick(context: Context, view: View) {
        try {
            // A null tag returns quietly. A tag of another type throws a ClassCastException here,
            // which the catch below logs.
            val cellTag = view.tag as CellCreator.CellTag? ?: return
            val linkUrl = cellTag.data.optString("linkUrl1")
            if (linkUrl.isEmpty()) return

            ClickTracker.trackClick(view)

            if (linkUrl.startsWith("#anchor=")) {
                // For example, "#anchor=best" becomes "best". The anchor scroll does nothing
                // unless the current fragment is a MainNativeFragment.
                val anchorID = linkUrl.replace("#anchor=", "")
                val fragment = Intro.instance.currentFragment
                if (fragment is MainNativeFragment) {
                    fragment.scrollToAnchor(anchorID, 0)
                }
            } else {
                HbComponentManager.getInstance().openUrl(linkUrl)
                // The click-log URL is sent only for non-anchor links, after openUrl.
                if (cellTag.data.optString("clickLogLink").isNotEmpty()) {
                    AccessLogger.getInstance().sendTrackingUrl(context, cellTag.data.optString("clickLogLink"))
                }
            }
        } catch (e: Exception) {
            AppLog.logger.logException("CellPuiGridListImgTextCol3Sticky", e)
        }
    }

    @JvmStatic
    fun updateListCell(context: Context, json: JSONObject, view: View, gridCount: Int) {
        try {
            TrackingData.factory.fromJson(json, json.optJSONObject("logData")).attachTo(view)
            val b = StickyGridItemBinding.bind(view)

            b.image.setImageUrl(json.optString("imageUrl1"))

            b.title.text = json.optString("title1").also {
                // The accessibility label is the title text with a suffix appended.
                b.title.contentDescription = "$it 버튼"
            }

            //신규 아이콘 추가
            b.iconNew.visibility =   if ("Y" == json.optString("isNew")) View.VISIBLE else View.GONE

        } catch (e: Exception) {
            AppLog.logger.logException("CellPuiGridListImgTextCol3Sticky", e)
        }
    }
}
