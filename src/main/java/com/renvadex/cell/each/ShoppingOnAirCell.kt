/*
 * Binds a live home shopping product cell with a countdown to the broadcast end and three tap
 * targets. createListCell sets click handlers on the root, the related-items area and the screen
 * area, and sizes the screen area. updateListCell binds product data, stores the end-time string
 * on timeText's tag and starts a countdown that reposts itself every second on the view. Each
 * countdown compares its own end time with that tag and stops when they differ, so an older
 * countdown on a recycled view ends on its next tick. A detach listener removes the pending
 * countdown.
 */
package com.renvadex.cell.each

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.renvadex.Mobile11stApplication
import com.renvadex.cell.CellCreator.CellClickListener
import com.renvadex.cell.CellCreator.CellTag
import com.renvadex.cell.PuiUtil
import com.renvadex.databinding.ProductGridHomeshoppingOnairBinding
import com.renvadex.deals.moviepopup.MoviePopupDialog
import com.renvadex.global.util.ScreenInfo
import com.renvadex.intro.Intro
import com.renvadex.manager.HbComponentManager
import com.renvadex.tracker.ClickTracker
import com.renvadex.util.AppLog
import com.renvadex.util.DisplayUtil
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import org.json.JSONObject

abstract class ShoppingOnAirCell {
    companion object {
        private fun onFirstLinkClick(pc: ProductGridHomeshoppingOnairBinding, v: View) {
            try {
                // Reads the data from the root's CellTag at click time; with no CellTag it returns
                // without logging or navigating.
                val tag = pc.root.tag as? CellTag ?: return

                ClickTracker.trackClickCode(v, -1)
                HbComponentManager.getInstance().openAppLink(tag.data.optString("linkUrl1"))
            } catch (e: Exception) {
                AppLog.logError("CellPuiProductGridHomeShoppingOnAir", e)
            }
        }

        private fun onSecondLinkClick(pc: ProductGridHomeshoppingOnairBinding, v: View) {
            try {
                val tag = pc.root.tag as? CellTag ?: return

                ClickTracker.trackClickCode(v, -123)
                HbComponentManager.getInstance().openAppLink(tag.data.optString("linkUrl2"))
            } catch (e: Exception) {
                AppLog.logError("CellPuiProductGridHomeShoppingOnAir", e)
            }
        }

        private fun onThirdLinkClick(pc: ProductGridHomeshoppingOnairBinding, v: View) {
            try {
                // Logging and opening linkUrl3 happen in the handler's onComplete, not here, with
                // Intro.instance passed as the first argument.
                MoviePopupDialog.checkCpIpThen(
                        Intro.instance,
                        MoviePopupCompleteHandler(pc, v))
            } catch (e: Exception) {
                AppLog.logError("CellPuiProductGridHomeShoppingOnAir", e)
            }
        }

        /**
         * Holds the binding and the clicked view, so onComplete reads the cell's tag as it is when
         * the callback runs.
         */
        private class MoviePopupCompleteHandler(private val pc: ProductGridHomeshoppingOnairBinding, private val v: View) : MoviePopupDialog.CompletionListener {

            override fun onComplete() {
                val tag = pc.root.tag as? CellTag ?: return

                ClickTracker.trackClickCode(v, -125)
                HbComponentManager.getInstance().openAppLink(tag.data.optString("linkUrl3"))
            }
        }

        fun createCountdownTask(pc: ProductGridHomeshoppingOnairBinding, v: View, endDt: String): Runnable {
            return CountdownTicker(pc, endDt, v)
        }

        private class CountdownTicker(private val pc: ProductGridHomeshoppingOnairBinding, private val endDt: String, private val v: View) : Runnable {

            override fun run() {
                try {
                    val realEndDt = pc.timeText.tag as? String
                    // A missing or non-string tag also ends the countdown, since it can never
                    // equal endDt.
                    if (endDt != realEndDt) {
                        return
                    }

                    val diff: Long
                    // An empty or "0" end date counts as no time left. Otherwise the string must
                    // match yyyyMMddHHmmss; a parse failure throws, is logged and stops the
                    // countdown, and an end time already past gives 0.
                    if (endDt.isNotEmpty() && endDt != "0") {
                        val endDate = SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault()).parse(endDt)
                        val today = Date()
                        diff = if (endDate != null && today.before(endDate)) endDate.time - today.time else 0
                    } else {
                        diff = 0
                    }

                    // The text updates only when canShowOverlay allows it, but the repost below
                    // still runs, so ticking continues while the text is frozen.
                    if (DisplayUtil.canShowOverlay(v)) {
                        val elapsedTime = DisplayUtil.formatElapsedTime(diff)
                        val remainingTime = "$elapsedTime 남음"
                        pc.timeText.text = remainingTime
                    }

                    // At 0 the task stops rescheduling and leaves the last text shown.
                    if (diff > 0) {
                        v.postDelayed(this, 1000)
                    }
                } catch (e: Exception) {
                    AppLog.logError("CellPuiProductGridHomeShoppingOnAir", e)
                }
            }
        }

        /**
         * Removes itself and the pending ticker on detach. Each bind adds a new listener, so a
         * view bound several times holds one per bind until it detaches.
         */
        private class ViewDetachCleanupListener(private val ticker: Runnable) : View.OnAttachStateChangeListener {
            override fun onViewDetachedFromWindow(v: View) {
                v.removeOnAttachStateChangeListener(this)
                v.removeCallbacks(ticker)
            }

            override fun onViewAttachedToWindow(v: View) {
                // ignore
            }
        }

        @JvmStatic
        fun createListCell(context: Context, data: JSONObject, listener: CellClickListener?): View {
            val pc = ProductGridHomeshoppingOnairBinding.inflate(
                    LayoutInflater.from(context), null, false)

            pc.root.setOnClickListener { onFirstLinkClick(pc, it) }
            pc.puiRelatesLayout.setOnClickListener { onSecondLinkClick(pc, it) }
            pc.screenLayout.setOnClickListener { onThirdLinkClick(pc, it) }

            // The screen area's height is 104/360 of the width. A 1080 px width gives 1080*104/360
            // = 312 px, or 156 px when debug mode halves the width.
            val bannerWidth = if (Mobile11stApplication.isDebugEnabled) ScreenInfo.shared().widthPx / 2 else ScreenInfo.shared().widthPx
            pc.screenLayout.layoutParams.height = (bannerWidth * 104f / 360f).toInt()

            return pc.root
        }

        @JvmStatic
        fun updateListCell(context: Context, data: JSONObject, v: View, pos: Int) {
            PuiUtil.bindLayoutMargins(context, v, data)
            PuiUtil.bindProductImage(context, v, data)
            PuiUtil.bindRank(context, v, data)
            PuiUtil.bindRelatesWithBenefits(context, v, data)
            PuiUtil.bindCountryArrow(context, v, data, false)
            val puiHolder = ProductGridHomeshoppingOnairBinding.bind(v)
            DisplayUtil.truncateText(puiHolder.liveText)
            val endDt = data.optString("broadcastEndDt")
            puiHolder.timeText.tag = endDt

            val runnable = createCountdownTask(puiHolder, v, endDt)

            // stop the countdown once the cell leaves the window
            v.addOnAttachStateChangeListener(ViewDetachCleanupListener(runnable))

            // Posting puts even the first tick on the view's queue, where removeCallbacks in the
            // detach listener can cancel it.
            v.post(runnable)
        }
    }
}
