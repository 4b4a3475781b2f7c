/*
 * Builds and fills an ad cell from a JSON item. createListCell only inflates the layout, and
 * updateListCell binds data to it, so updateListCell must get a view produced by createListCell.
 * Binding attaches tracking data, records an impression and applies margins. It then sets the
 * image tap to log the click and open an app link, and the ad-mark button to build a popup dialog.
 * Left and right background colours come from the JSON. Any failure during binding is caught and
 * logged, so a malformed item leaves the cell partly bound instead of throwing into the list.
 */
package com.renvadex.cell.each

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import com.renvadex.accesslog.AccessLogger
import com.renvadex.cell.CellCreator
import com.renvadex.cell.CellPopupDialogAd
import com.renvadex.cell.PuiUtil
import com.renvadex.databinding.CellPuiLinebannerAd120Binding
import com.renvadex.manager.HbComponentManager
import com.renvadex.tracker.ClickTracker
import com.renvadex.tracker.TrackingData
import com.renvadex.tracker.TrackingLog
import com.renvadex.util.AppLog
import org.json.JSONObject

abstract class AdCell {

    companion object {

        private val TAG = AdCell::class.simpleName

        /**
         * Called from the ad-mark button's click listener; builds a CellPopupDialogAd from the
         * same item JSON the cell was bound with.
         */
        private fun runAction(json: JSONObject?, ad: View?) {
            CellPopupDialogAd(json)
        }

        @JvmStatic
        @SuppressLint("InflateParams")
        fun createListCell(context: Context, json: JSONObject, listener: CellCreator.CellClickListener): View {
            // Inflated with no parent; the item data is applied only later, by updateListCell.
            return CellPuiLinebannerAd120Binding.inflate(LayoutInflater.from(context)).root
        }

        @JvmStatic
        fun updateListCell(context: Context?, json: JSONObject, view: View, position: Int) {
            try {
                val binding = CellPuiLinebannerAd120Binding.bind(view)
                // Tracking data is built from the whole item plus its optional logData object and
                // attached to the cell view before any click listener is set.
                TrackingData.factory.create(json, json.optJSONObject("logData"))
                    .attachTo(view)

                // Runs on each updateListCell call, so each rebind of the view passes the item to
                // trackImpressionList again.
                AccessLogger.getInstance().trackImpressionList(context, json)

                PuiUtil.bindLayoutMargins(context, view, json)

                binding.img.apply {
                    contentDescription = json.optString("imageUrlAlt")
                    setImageUrl(json.optString("imageUrl"))
                    // Click path: log the ad click, attach a TrackingLog to the tapped image, then
                    // open linkUrl as an app link. A missing linkUrl reads as an empty string, and
                    // any exception is logged instead of escaping the listener.
                    setOnClickListener {
                        try {
                            AccessLogger().trackAdClicks(context, json)
                            ClickTracker.attachLog(it, TrackingLog(json))
                            val url = json.optString("linkUrl")
                            HbComponentManager.getInstance().openAppLink(url);
                        } catch (e: Exception) {
                            AppLog.logException(e)
                        }
                    }
                }

                binding.btnAd.apply {
                    // A missing displayAdMark reads as false, so the ad-mark button is hidden
                    // unless the item asks for it.
                    if (json.optBoolean("displayAdMark")) {
                        visibility = View.VISIBLE
                    } else {
                        visibility = View.GONE
                    }
                    setOnClickListener { v -> runAction(json, v) }
                }

                binding.bgLeft.apply {
                    try {
                        // Each side is parsed in its own try, so an unparsable bgLeft
                        // (Color.parseColor throws) skips only that colour. A missing key falls
                        // back to white.
                        setBackgroundColor(Color.parseColor(json.optString("bgLeft", "#ffffff")))
                    } catch (e: Exception) {
                        AppLog.logException(e)
                    }
                }

                binding.bgRight.apply {
                    try {
                        setBackgroundColor(Color.parseColor(json.optString("bgRight", "#ffffff")))
                    } catch (e: Exception) {
                        AppLog.logException(e)
                    }
                }
            } catch (e: Exception) {
                // Catches failures outside the inner blocks, such as bind rejecting a view that
                // lacks the expected children. It logs at debug level and leaves the view as far
                // as it was bound.
                AppLog.logDebug(TAG, e)
            }
        }
    }
}
