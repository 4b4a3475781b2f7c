/*
 * Turns loosely typed click calls into Log20 records: every forwarding name leads to sendClickLog,
 * which picks out its arguments by type, resolves one TrackingLog and hands it with a page id and
 * label to Log20Tracker.send. attachLog stores a log per view in a shared weak map that
 * sendClickLog reads later, and clearTrackingData removes that entry. getProductLog and its
 * aliases only read product fields from a cell tag's JSON and send nothing. The attached map is
 * the only state, so a click that comes before any attachLog simply falls through to the cell tag.
 */
package com.renvadex.tracker

import android.view.View
import com.renvadex.cell.CellCreator
import com.renvadex.util.AppLog
import java.util.WeakHashMap

/**
 * Click and impression logs of views and cells. Callers name the same call in many ways (trackClick,
 * sendClickLog, logClick, ...); every such name goes to sendClickLog, which takes from its arguments
 * the view, the cell tag, a position, a label and a TrackingLog, in any order. A log attached to a
 * view beforehand (attachLog) is used when the click brings none; else the cell tag's data gives it.
 */
class ClickTracker {
    /**
     * All state and entry points live in the companion, so callers use the class only through its
     * static methods.
     */
    companion object {
        /**
         * Views are held weakly, so an attached log goes away with its view even if
         * clearTrackingData is never called; the map has no lock, so calls that touch it belong on
         * one thread.
         */
        private val attached = WeakHashMap<View, TrackingLog>()

        /**
         * Each kind is matched by its first argument of that type, so order does not matter but a
         * second View, Int or String is ignored, and a CellTag argument wins over the view's tag;
         * e.g. (view, 3, "Buy") with no attached log and a CellTag on the view sends
         * TrackingLog(tag.data, 3, -1) labelled Buy, and with no log, attached log or tag nothing
         * is sent.
         */
        @JvmStatic fun sendClickLog(vararg args: Any?) {
            try {
                val view = args.firstOrNull { it is View } as View?
                val tag = (args.firstOrNull { it is CellCreator.CellTag } ?: view?.tag) as? CellCreator.CellTag
                // The position only shapes a log built from the tag; an explicit or attached log
                // is sent unchanged, and any Int argument is taken as the position whatever it
                // meant to the caller.
                val position = args.firstOrNull { it is Int } as Int?
                val log = args.firstOrNull { it is TrackingLog } as TrackingLog?
                    ?: view?.let { attached[it] }
                    ?: tag?.let { TrackingLog(it.data, position ?: it.position, -1) }
                    ?: return
                // The page id comes from the view, or from the tag's view when no View was passed,
                // walking up its parents and falling back to the last page id; the first String
                // argument becomes the label.
                Log20Tracker.send(Log20Tracker.findPageIdFromView(view ?: tag?.view), log, args.firstOrNull { it is String } as String?)
            } catch (e: Exception) {
                // An Exception is logged and not rethrown, so a tracking failure does not escape
                // into the click handler that made the call.
                AppLog.logException("ClickTracker", e)
            }
        }

        /**
         * Needs a View, else does nothing; a call without a TrackingLog leaves any earlier entry
         * in place, and a new log replaces the old one for that view.
         */
        @JvmStatic fun attachLog(vararg args: Any?) {
            val view = args.firstOrNull { it is View } as View? ?: return
            (args.firstOrNull { it is TrackingLog } as TrackingLog?)?.let { attached[view] = it }
        }
        /**
         * After this the view's clicks fall back to its cell tag.
         */
        @JvmStatic fun clearTrackingData(view: View?) { attached.remove(view) }
        /**
         * Null when the view is null or its tag is anything but a CellTag.
         */
        @JvmStatic fun getCellTag(view: View?) = view?.tag as? CellCreator.CellTag
        /**
         * Same result as getCellTag.
         */
        @JvmStatic fun getLogTag(view: View?) = getCellTag(view)
        /**
         * A TextView, including subclasses such as Button, gives its text even when empty, so the
         * content description is used only for other views; a null view or one without a
         * description gives an empty string.
         */
        @JvmStatic fun getClickLabel(view: View?): String = (view as? android.widget.TextView)?.text?.toString() ?: view?.contentDescription?.toString() ?: ""

        /** The product of a cell at a position (the cell's items[position], or its own data). */
        @JvmStatic fun getProductLog(vararg args: Any?): ProductLog? {
            // Without a CellTag among the arguments there is no product and null is returned.
            val tag = args.firstOrNull { it is CellCreator.CellTag } as CellCreator.CellTag? ?: return null
            // An Int argument overrides the tag's own position.
            val position = args.firstOrNull { it is Int } as Int? ?: tag.position
            // A missing items array, an index past its end or a non-object entry all fall back to
            // the tag's whole data; e.g. with three items, position 5 reads tag.data.
            val item = tag.data.optJSONArray("items")?.optJSONObject(position) ?: tag.data
            // Missing keys give empty strings and a zero price under org.json's opt rules, and the
            // item stands in for an absent logData; position + 1 is passed twice as a 1-based
            // rank, so position 0 becomes 1.
            return ProductLog(item.optJSONObject("logData") ?: item, item.optString("prdNo"), item.optString("prdNm"),
                item.optInt("finalDscPrice"), position + 1, null, null, item.optString("brandNm"), position + 1, null, item.optString("imageUrl1"), null)
        }
        /**
         * Unlike the click aliases below, this only builds a ProductLog and sends nothing.
         */
        @JvmStatic fun createImpressionData(vararg args: Any?) = getProductLog(*args)
        /**
         * From here through trackWithLog each name only forwards to sendClickLog and obeys the
         * same type matching; names like sendImpression or logPageChange add no action of their
         * own, so the action id still comes from the log's eventName.
         */
        @JvmStatic fun controlClick(vararg args: Any?) = sendClickLog(*args)
        @JvmStatic fun logAreaClick(vararg args: Any?) = sendClickLog(*args)
        @JvmStatic fun logButtonClick(vararg args: Any?) = sendClickLog(*args)
        @JvmStatic fun logClick(vararg args: Any?) = sendClickLog(*args)
        @JvmStatic fun logClickAt(vararg args: Any?) = sendClickLog(*args)
        @JvmStatic fun logClickData(vararg args: Any?) = sendClickLog(*args)
        @JvmStatic fun logClickEvent(vararg args: Any?) = sendClickLog(*args)
        @JvmStatic fun logClickWithCode(vararg args: Any?) = sendClickLog(*args)
        @JvmStatic fun logClickWithData(vararg args: Any?) = sendClickLog(*args)
        @JvmStatic fun logDefaultClick(vararg args: Any?) = sendClickLog(*args)
        @JvmStatic fun logEvent(vararg args: Any?) = sendClickLog(*args)
        @JvmStatic fun logExposure(vararg args: Any?) = sendClickLog(*args)
        @JvmStatic fun logItemClick(vararg args: Any?) = sendClickLog(*args)
        @JvmStatic fun logNamedClick(vararg args: Any?) = sendClickLog(*args)
        @JvmStatic fun logPageChange(vararg args: Any?) = sendClickLog(*args)
        @JvmStatic fun logPageSelect(vararg args: Any?) = sendClickLog(*args)
        @JvmStatic fun logPageSelected(vararg args: Any?) = sendClickLog(*args)
        @JvmStatic fun logTextClick(vararg args: Any?) = sendClickLog(*args)
        @JvmStatic fun logView(vararg args: Any?) = sendClickLog(*args)
        @JvmStatic fun logViewClick(vararg args: Any?) = sendClickLog(*args)
        @JvmStatic fun markClick(vararg args: Any?) = sendClickLog(*args)
        @JvmStatic fun markClicked(vararg args: Any?) = sendClickLog(*args)
        @JvmStatic fun onClick(vararg args: Any?) = sendClickLog(*args)
        @JvmStatic fun recordClick(vararg args: Any?) = sendClickLog(*args)
        @JvmStatic fun recordLog(vararg args: Any?) = sendClickLog(*args)
        @JvmStatic fun send(vararg args: Any?) = sendClickLog(*args)
        @JvmStatic fun sendAttachedClickLog(vararg args: Any?) = sendClickLog(*args)
        @JvmStatic fun sendClick(vararg args: Any?) = sendClickLog(*args)
        @JvmStatic fun sendClickAt(vararg args: Any?) = sendClickLog(*args)
        @JvmStatic fun sendClickByTag(vararg args: Any?) = sendClickLog(*args)
        @JvmStatic fun sendClickLogAtPosition(vararg args: Any?) = sendClickLog(*args)
        @JvmStatic fun sendClickLogWith(vararg args: Any?) = sendClickLog(*args)
        @JvmStatic fun sendClickLogWithBody(vararg args: Any?) = sendClickLog(*args)
        @JvmStatic fun sendClickLogWithData(vararg args: Any?) = sendClickLog(*args)
        @JvmStatic fun sendClickLogWithIndex(vararg args: Any?) = sendClickLog(*args)
        @JvmStatic fun sendClickLogWithLabel(vararg args: Any?) = sendClickLog(*args)
        @JvmStatic fun sendClickLogWithPosition(vararg args: Any?) = sendClickLog(*args)
        @JvmStatic fun sendClickLogWithType(vararg args: Any?) = sendClickLog(*args)
        @JvmStatic fun sendClickWithGroup(vararg args: Any?) = sendClickLog(*args)
        @JvmStatic fun sendClickWithIndex(vararg args: Any?) = sendClickLog(*args)
        @JvmStatic fun sendClickWithLog(vararg args: Any?) = sendClickLog(*args)
        @JvmStatic fun sendClickWithPosition(vararg args: Any?) = sendClickLog(*args)
        @JvmStatic fun sendCustomClickLog(vararg args: Any?) = sendClickLog(*args)
        @JvmStatic fun sendEmptyClick(vararg args: Any?) = sendClickLog(*args)
        @JvmStatic fun sendEventLog(vararg args: Any?) = sendClickLog(*args)
        @JvmStatic fun sendExposureLog(vararg args: Any?) = sendClickLog(*args)
        @JvmStatic fun sendImpression(vararg args: Any?) = sendClickLog(*args)
        @JvmStatic fun sendImpressionLog(vararg args: Any?) = sendClickLog(*args)
        @JvmStatic fun sendImpressions(vararg args: Any?) = sendClickLog(*args)
        @JvmStatic fun sendIndexClick(vararg args: Any?) = sendClickLog(*args)
        @JvmStatic fun sendIndexedClick(vararg args: Any?) = sendClickLog(*args)
        @JvmStatic fun sendIndexedClickLog(vararg args: Any?) = sendClickLog(*args)
        @JvmStatic fun sendItemClick(vararg args: Any?) = sendClickLog(*args)
        @JvmStatic fun sendItemClickLog(vararg args: Any?) = sendClickLog(*args)
        @JvmStatic fun sendItemClickLogWithData(vararg args: Any?) = sendClickLog(*args)
        @JvmStatic fun sendLog(vararg args: Any?) = sendClickLog(*args)
        @JvmStatic fun sendPageChangeLog(vararg args: Any?) = sendClickLog(*args)
        @JvmStatic fun sendPageImpression(vararg args: Any?) = sendClickLog(*args)
        @JvmStatic fun sendPageSelectedLog(vararg args: Any?) = sendClickLog(*args)
        @JvmStatic fun sendPageViewLog(vararg args: Any?) = sendClickLog(*args)
        @JvmStatic fun sendSelectionLog(vararg args: Any?) = sendClickLog(*args)
        @JvmStatic fun sendTaggedClickLog(vararg args: Any?) = sendClickLog(*args)
        @JvmStatic fun sendTrackingClickLog(vararg args: Any?) = sendClickLog(*args)
        @JvmStatic fun sendViewClick(vararg args: Any?) = sendClickLog(*args)
        @JvmStatic fun sendViewClickLog(vararg args: Any?) = sendClickLog(*args)
        @JvmStatic fun track(vararg args: Any?) = sendClickLog(*args)
        @JvmStatic fun trackAreaClick(vararg args: Any?) = sendClickLog(*args)
        @JvmStatic fun trackBannerClick(vararg args: Any?) = sendClickLog(*args)
        @JvmStatic fun trackCell(vararg args: Any?) = sendClickLog(*args)
        @JvmStatic fun trackClick(vararg args: Any?) = sendClickLog(*args)
        @JvmStatic fun trackClickArea(vararg args: Any?) = sendClickLog(*args)
        @JvmStatic fun trackClickAt(vararg args: Any?) = sendClickLog(*args)
        @JvmStatic fun trackClickAtPosition(vararg args: Any?) = sendClickLog(*args)
        @JvmStatic fun trackClickByTag(vararg args: Any?) = sendClickLog(*args)
        @JvmStatic fun trackClickCode(vararg args: Any?) = sendClickLog(*args)
        @JvmStatic fun trackClickFromTag(vararg args: Any?) = sendClickLog(*args)
        @JvmStatic fun trackClickLog(vararg args: Any?) = sendClickLog(*args)
        @JvmStatic fun trackClickOnly(vararg args: Any?) = sendClickLog(*args)
        @JvmStatic fun trackClickPosition(vararg args: Any?) = sendClickLog(*args)
        @JvmStatic fun trackClickView(vararg args: Any?) = sendClickLog(*args)
        @JvmStatic fun trackClickWithData(vararg args: Any?) = sendClickLog(*args)
        @JvmStatic fun trackClickWithIndex(vararg args: Any?) = sendClickLog(*args)
        @JvmStatic fun trackClickWithLabel(vararg args: Any?) = sendClickLog(*args)
        @JvmStatic fun trackClickWithLog(vararg args: Any?) = sendClickLog(*args)
        @JvmStatic fun trackClickWithPosition(vararg args: Any?) = sendClickLog(*args)
        @JvmStatic fun trackClickWithText(vararg args: Any?) = sendClickLog(*args)
        @JvmStatic fun trackDefault(vararg args: Any?) = sendClickLog(*args)
        @JvmStatic fun trackDefaultClick(vararg args: Any?) = sendClickLog(*args)
        @JvmStatic fun trackEvent(vararg args: Any?) = sendClickLog(*args)
        @JvmStatic fun trackEventClick(vararg args: Any?) = sendClickLog(*args)
        @JvmStatic fun trackExposure(vararg args: Any?) = sendClickLog(*args)
        @JvmStatic fun trackExposureWithDelay(vararg args: Any?) = sendClickLog(*args)
        @JvmStatic fun trackHolderClick(vararg args: Any?) = sendClickLog(*args)
        @JvmStatic fun trackImpression(vararg args: Any?) = sendClickLog(*args)
        @JvmStatic fun trackImpressions(vararg args: Any?) = sendClickLog(*args)
        @JvmStatic fun trackIndexedClick(vararg args: Any?) = sendClickLog(*args)
        @JvmStatic fun trackIndexedClickLog(vararg args: Any?) = sendClickLog(*args)
        @JvmStatic fun trackItem(vararg args: Any?) = sendClickLog(*args)
        @JvmStatic fun trackItemClick(vararg args: Any?) = sendClickLog(*args)
        @JvmStatic fun trackItemImpression(vararg args: Any?) = sendClickLog(*args)
        @JvmStatic fun trackItems(vararg args: Any?) = sendClickLog(*args)
        @JvmStatic fun trackList(vararg args: Any?) = sendClickLog(*args)
        @JvmStatic fun trackListImpression(vararg args: Any?) = sendClickLog(*args)
        @JvmStatic fun trackLog(vararg args: Any?) = sendClickLog(*args)
        @JvmStatic fun trackNamedClick(vararg args: Any?) = sendClickLog(*args)
        @JvmStatic fun trackPage(vararg args: Any?) = sendClickLog(*args)
        @JvmStatic fun trackPageChange(vararg args: Any?) = sendClickLog(*args)
        @JvmStatic fun trackPageSelected(vararg args: Any?) = sendClickLog(*args)
        @JvmStatic fun trackPageView(vararg args: Any?) = sendClickLog(*args)
        @JvmStatic fun trackPosition(vararg args: Any?) = sendClickLog(*args)
        @JvmStatic fun trackSimpleClick(vararg args: Any?) = sendClickLog(*args)
        @JvmStatic fun trackTabSelected(vararg args: Any?) = sendClickLog(*args)
        @JvmStatic fun trackTap(vararg args: Any?) = sendClickLog(*args)
        @JvmStatic fun trackTouch(vararg args: Any?) = sendClickLog(*args)
        @JvmStatic fun trackView(vararg args: Any?) = sendClickLog(*args)
        @JvmStatic fun trackViewAt(vararg args: Any?) = sendClickLog(*args)
        @JvmStatic fun trackViewClick(vararg args: Any?) = sendClickLog(*args)
        @JvmStatic fun trackVisibleCells(vararg args: Any?) = sendClickLog(*args)
        @JvmStatic fun trackWithLog(vararg args: Any?) = sendClickLog(*args)
        /**
         * From here through trackOn each name forwards to attachLog and so stores a log rather
         * than sending one.
         */
        @JvmStatic fun attach(vararg args: Any?) = attachLog(*args)
        @JvmStatic fun attachClick(vararg args: Any?) = attachLog(*args)
        @JvmStatic fun attachClickLog(vararg args: Any?) = attachLog(*args)
        @JvmStatic fun attachClickTrack(vararg args: Any?) = attachLog(*args)
        @JvmStatic fun attachTrackingLog(vararg args: Any?) = attachLog(*args)
        @JvmStatic fun attachWithIndex(vararg args: Any?) = attachLog(*args)
        @JvmStatic fun bindLog(vararg args: Any?) = attachLog(*args)
        @JvmStatic fun bindLogTracker(vararg args: Any?) = attachLog(*args)
        @JvmStatic fun setTrackingData(vararg args: Any?) = attachLog(*args)
        @JvmStatic fun setTrackingIndex(vararg args: Any?) = attachLog(*args)
        @JvmStatic fun trackOn(vararg args: Any?) = attachLog(*args)
        /**
         * These two, like createImpressionData, only build a ProductLog.
         */
        @JvmStatic fun findProductLog(vararg args: Any?) = getProductLog(*args)
        @JvmStatic fun createProductLog(vararg args: Any?) = getProductLog(*args)
    }
}
