package com.renvadex.tracker

import android.view.View
import com.renvadex.cell.CellCreator

/** The cell a list item view was bound with (its tag), or null for an untagged view. */
fun View.toCellData(): CellCreator.CellTag? = tag as? CellCreator.CellTag

/**
 * The impression log of the cell's "logData" at its position, with subIndex as the ordinal; null
 * for no cell. positionParams are the caller's extra position fields (none are added here).
 */
fun CellCreator.CellTag?.buildImpressionLog(
    subIndex: Int,
    isImpression: Boolean,
    positionParams: List<Pair<String, Any?>>,
    view: View
): TrackingLog? = this?.let { TrackingLog(null, it.data, null, it.position, subIndex, isImpression, "logData") }

/** Sends the log under the page id of the cell's view. */
fun TrackingLog?.sendImpressionLog(positionParams: List<Pair<String, Any?>>, cell: CellCreator.CellTag?) {
    if (this != null) Log20Tracker.trackCellWithView(this, cell?.view)
}

/** Sends the click log of the cell this view was bound with. */
fun View.trackClick() = ClickTracker.sendClickLog(this)

/** Sends the log for this view (a click or, with SEND_IMPRESSION, an impression). */
fun View.track(log: TrackingLog?) = ClickTracker.sendClickLog(this, log)
