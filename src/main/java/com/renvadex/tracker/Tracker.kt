/*
 * Gives cells a short object name for click logging: its send-style methods forward their
 * arguments to ClickTracker.sendClickLog, bindClick stores a log through attachLog, and
 * getTrackingData builds a TrackingData from a cell holder's JSON.
 */
package com.renvadex.tracker

import com.renvadex.cell.CellCreator
import org.json.JSONObject

/** The click and impression logs of views under the short name that many cells use; each call goes to ClickTracker. */
object Tracker {
    /**
     * Every method from here to trackClickEvent is the same forward, so arguments follow
     * sendClickLog's matching by type.
     */
    @JvmStatic fun track(vararg args: Any?) = ClickTracker.sendClickLog(*args)
    @JvmStatic fun sendClickLog(vararg args: Any?) = ClickTracker.sendClickLog(*args)
    @JvmStatic fun sendClick(vararg args: Any?) = ClickTracker.sendClickLog(*args)
    @JvmStatic fun trackClick(vararg args: Any?) = ClickTracker.sendClickLog(*args)
    @JvmStatic fun sendEvent(vararg args: Any?) = ClickTracker.sendClickLog(*args)
    @JvmStatic fun logClick(vararg args: Any?) = ClickTracker.sendClickLog(*args)
    @JvmStatic fun trackEvent(vararg args: Any?) = ClickTracker.sendClickLog(*args)
    @JvmStatic fun sendClickEvent(vararg args: Any?) = ClickTracker.sendClickLog(*args)
    @JvmStatic fun trackView(vararg args: Any?) = ClickTracker.sendClickLog(*args)
    @JvmStatic fun sendView(vararg args: Any?) = ClickTracker.sendClickLog(*args)
    @JvmStatic fun sendCellClick(vararg args: Any?) = ClickTracker.sendClickLog(*args)
    @JvmStatic fun send(vararg args: Any?) = ClickTracker.sendClickLog(*args)
    @JvmStatic fun logImpression(vararg args: Any?) = ClickTracker.sendClickLog(*args)
    @JvmStatic fun trackViewClick(vararg args: Any?) = ClickTracker.sendClickLog(*args)
    @JvmStatic fun trackProductClick(vararg args: Any?) = ClickTracker.sendClickLog(*args)
    @JvmStatic fun trackItemClick(vararg args: Any?) = ClickTracker.sendClickLog(*args)
    @JvmStatic fun trackClickEvent(vararg args: Any?) = ClickTracker.sendClickLog(*args)
    @JvmStatic fun bindClick(vararg args: Any?) = ClickTracker.attachLog(*args)
    /** The tracking data of a cell holder's item at a position: its items[position], or its own data. */
    @JvmStatic fun getTrackingData(holder: CellCreator.CellHolder?, position: Int): TrackingData {
        // A null holder or one without data becomes an empty object, so the result then wraps
        // empty data and a null logData.
        val data = holder?.data ?: JSONObject()
        // A missing items array or an out-of-range position falls back to the whole data, e.g.
        // position 4 of three items.
        val item = data.optJSONArray("items")?.optJSONObject(position) ?: data
        return TrackingData(item, item.optJSONObject("logData"))
    }
    /**
     * Same result as getTrackingData.
     */
    @JvmStatic fun createData(holder: CellCreator.CellHolder?, position: Int) = getTrackingData(holder, position)
}
