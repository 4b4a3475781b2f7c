/*
 * Shows a notice cell whose "list" entries rotate vertically, with two title rows animating on
 * each step: titleLayout1 slides the previous entry out while titleLayout2 slides the new one in.
 * For more than one entry, updateListCell keeps a NoticeRotator for each cell view in the shared
 * rotators map, and the rotator's timer calls slide every 2.5 seconds on the main thread. Vertical
 * swipes on the container step the rotation forward or back and restart the timer, while short
 * touches open the link of the current entry. slide writes the current index into cellData as
 * "curposition", and openLink reads that value back. A view's timer is cancelled when the view
 * detaches, when it is bound to a different cellData object, or when the list has one entry.
 */
package com.renvadex.cell.each

import android.content.Context
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import com.renvadex.AnimationResources
import com.renvadex.cell.CellCreator
import com.renvadex.cell.PuiUtil
import com.renvadex.databinding.ChipItemBinding
import com.renvadex.databinding.PuiContentsNoticeBinding
import com.renvadex.manager.HbComponentManager
import com.renvadex.tracker.AnalyticsTracker
import com.renvadex.tracker.ClickTracker
import com.renvadex.tracker.Log20BodyField
import com.renvadex.tracker.TrackerManager
import com.renvadex.tracker.TrackingLog
import com.renvadex.util.AppLog
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit
import org.json.JSONObject

/**
 * 세로 전환형 공지 롤링 텍스트 셀
 */

abstract class NoticeCell {

    companion object {
        private val TAG = "CellPuiContents_Notice"

        // 셀 뷰별 공지 롤링 상태
        private val rotators = mutableMapOf<View, NoticeRotator>()
        /**
         * Holds the index of the entry on screen and the running timer for one cell view; position
         * starts at 0.
         */
        class NoticeRotator(private val binding: PuiContentsNoticeBinding, val cellData: JSONObject) {
            var position = 0
            val items = cellData.optJSONArray("list")
            private var timerDisposable: Disposable? = null

            fun startTimer() {
                // The first tick comes 2500 ms after subscribing and then every 2500 ms; callers
                // cancel the previous timer first so that only one subscription drives the view.
                timerDisposable = io.reactivex.Observable.interval(2500L, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe { slide() }
            }

            fun cancelTimer() {
                timerDisposable?.dispose()
                timerDisposable = null
            }

            fun ensureTimer() {
                // Starts rotation only when no live timer exists, so repeated binds of the same
                // view do not stack timers; the immediate slide moves from entry 0 to entry 1 as
                // soon as rotation begins.
                if (timerDisposable == null || timerDisposable!!.isDisposed) {
                    slide()
                    startTimer()
                }
            }

            fun slide(isSlidingUp: Boolean = false) {
                try {
                    // The impression is counted for the entry being slid out; a tag that is not a
                    // CellTag throws here and is caught by the outer handler.
                    trackImpression(position, binding.root.tag as CellCreator.CellTag)
                    val itemPrev = items.optJSONObject(position)

                    try {
                        // With 3 entries, a forward step from 2 wraps to (2 + 1) % 3 = 0, and a
                        // backward step from 0 wraps to 2.
                        val newPosition = if(isSlidingUp) {
                            if(position == 0) items.length() - 1
                            else position - 1
                        } else {
                            (position + 1) % items.length()
                        }
                        val itemNew = items.optJSONObject(newPosition)

                        // Stored in cellData so that a later tap can find the entry on screen
                        // through the "curposition" key.
                        cellData.put("curposition", newPosition)
                        position = newPosition

                        binding.titleLayout1.apply {
                            val slideOut = AnimationUtils.loadAnimation(binding.root.context,
                                if(isSlidingUp) AnimationResources.alpha_move_up_out else AnimationResources.alpha_move_down_out
                            ).apply {
                                duration = 850
                                fillBefore = true
                                setAnimationListener(object: Animation.AnimationListener {
                                    override fun onAnimationStart(animation: Animation) {}
                                    override fun onAnimationRepeat(animation: Animation) {}
                                    override fun onAnimationEnd(animation: Animation) {
                                        bindTitles(binding.titleLayout1, itemNew)
                                    }
                                })
                            }
                            this.root.startAnimation(slideOut)
                            // Row 1 first shows the old entry while it animates out; the listener
                            // above rebinds it to the new entry only when the animation ends.
                            bindTitles(binding.titleLayout1, itemPrev)
                        }

                        binding.titleLayout2.let { row ->
                            val slideIn = AnimationUtils.loadAnimation(binding.root.context, if(isSlidingUp) AnimationResources.alpha_move_up_in else AnimationResources.alpha_move_down_in).apply {
                                duration = 850
                                // fillAfter keeps row 2 at its final slid-in position after the
                                // animation ends.
                                fillAfter = true
                            }
                            row.root.startAnimation(slideIn)
                            bindTitles(row, itemNew)
                        }

                    } catch (ex: Exception) {
                        AppLog.logException(TAG, ex)
                        return
                    }
                } catch (ex: Exception) {
                    AppLog.logException(TAG, ex)
                }
            }

            // Cancelling first makes a manual step restart the full 2.5 s interval instead of
            // letting a pending tick fire shortly after.
            fun advance() {
                cancelTimer()
                slide()
                startTimer()
            }

            fun retreat() {
                cancelTimer()
                slide(true)
                startTimer()
            }
        }

        /**
         * Touch state shared by every notice cell: only one touch sequence is tracked at a time,
         * and touchDownY holds the y of the latest ACTION_DOWN.
         */
        private var movedUp = false
        private var touchDownY = 0f

        private fun openLink(view: View) {
            try {
                val cellTag = view.tag as CellCreator.CellTag
                cellTag.minHeight = 2

                val position = cellTag.data.optInt("curposition", 0)
                val items = cellTag.data.optJSONArray("list")
                // A stale index falls back to entry 0, for example when curposition is 4 but the
                // list has shrunk to 2 entries.
                val json = items.optJSONObject(if(position < items.length()) position else 0)

                val linkUrl1 = json.optString("linkUrl1")
                // A blank link does nothing: no click log and no navigation.
                if (linkUrl1.isNotBlank()) {
                    val tracker = TrackingLog("click.amz_notice.btn")
                    tracker.putIntField(Log20BodyField.POSITION_L1, json.optInt("PL1"))
                    tracker.putIntField(Log20BodyField.POSITION_L2, json.optInt("PL2"))
                    ClickTracker.sendCustomClickLog(view, tracker)
                    HbComponentManager.getInstance().openAppLink(linkUrl1)
                }
            } catch (e: Exception) {
                AppLog.logExceptionQuietly(e)
            }
        }

        private fun trackImpression(position: Int, cellTag: CellCreator.CellTag) {
            try {
                val items = cellTag.data.optJSONArray("list")
                // A position without an object in "list" sends no impression.
                if (items?.optJSONObject(position) == null) return

                cellTag.minHeight = 2
                val productLog = ClickTracker.getProductLog(cellTag, position) ?: return

                // The "GAIMPRESSED" mark on the log body is set before sending, so a later slide
                // past the same entry, if it reaches the same log body, skips the impression.
                if ("Y" != productLog.dataBody?.optString("GAIMPRESSED")) {
                    try {
                        productLog.dataBody?.put("GAIMPRESSED", "Y")
                    } catch (e: Exception) {
                        AppLog.logExceptionQuietly(e)
                    }
                    TrackerManager.getInstance().sendProductImpression(productLog.product, AnalyticsTracker.getCurrentScreen(), null)
                    AnalyticsTracker.getInstance().addProductImpression(productLog, cellTag)
                }
            } catch (e: Exception) {
                AppLog.logExceptionQuietly(e)
            }
        }

        private fun bindTitles(it: ChipItemBinding, cellData: JSONObject) {
            it.title1.apply {
                cellData.optString("title1").also { title1 ->
                    if(title1.isNotBlank()) {
                        text = title1
                        visibility = View.VISIBLE
                    } else visibility = View.GONE
                }
            }

            it.newIcon.apply {
                // The icon is hidden only when isNew is "N" or missing; any other value, such as
                // "Y" or "", shows it.
                visibility = when (cellData.optString("isNew", "N") == "N") {
                    true -> View.GONE
                    false -> View.VISIBLE
                }
            }

            it.title2.apply {
                cellData.optString("title2").also { title2 ->
                    if(title2.isNotBlank()) {
                        text = title2
                        visibility = View.VISIBLE
                    } else visibility = View.GONE
                }
                requestLayout()
            }
        }

        private fun onTouch(it: PuiContentsNoticeBinding, view: View, event: MotionEvent): Boolean {
            // Measured from the last ACTION_DOWN in view coordinates; negative when the finger
            // moved up.
            val dY = event.y.minus(touchDownY)
            return when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    // 부모 스크롤뷰가 터치를 가로채지 않도록 한다
                    view.parent.requestDisallowInterceptTouchEvent(true)
                    touchDownY = event.y
                    true
                }
                MotionEvent.ACTION_MOVE -> {
                    // Only the last MOVE event decides the direction.
                    movedUp = dY <= 0
                    true
                }
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    view.parent.requestDisallowInterceptTouchEvent(false)

                    // Moves beyond 250 px count as swipes: down at y=400 and up at y=100 gives
                    // dY=-300, so the rotation retreats; smaller moves count as taps and open the
                    // current link even when there is no rotator.
                    if( Math.abs(dY) > 250) {
                        if (movedUp)    rotators[it.root]?.retreat()
                        else            rotators[it.root]?.advance()
                    } else {
                        openLink(it.root)
                    }
                    true
                }
                else -> true
            }
        }

        @JvmStatic
        fun createListCell(context: Context?, cellData: JSONObject?, clickListener: CellCreator.CellClickListener?): View {
            // The touch listener captures this binding, so swipes and taps always act on this
            // cell's own root view and rotator.
            val it = PuiContentsNoticeBinding.inflate(LayoutInflater.from(context))
            it.container.apply {
                setOnTouchListener { v, e -> onTouch(it, v, e) }
            }
            return it.root
        }

        @JvmStatic
        fun updateListCell(context: Context?, cellData: JSONObject, view: View, pos: Int) {
            val it = PuiContentsNoticeBinding.bind(view)
            try {
                it.root.apply {
                    visibility = View.VISIBLE
                    PuiUtil.bindLayoutMargins(context, view, cellData)

                    // getJSONArray throws when "list" is missing, and the catch below then hides
                    // the cell.
                    val items = cellData.getJSONArray("list")
                    // Rotation needs at least two entries; the rotator is matched to data by
                    // identity, so a new JSONObject with equal content gets a fresh rotator that
                    // starts at position 0.
                    if(items.length() > 1) {
                        // getOrPut keeps this view's rotator, with its position and timer, while
                        // the view stays bound to the same cellData.
                        if (rotators[view]?.cellData !== cellData) rotators.remove(view)?.cancelTimer()
                        rotators.getOrPut(view) { NoticeRotator(it, cellData) }.ensureTimer()
                        it.root.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                            override fun onViewAttachedToWindow(v: View) {}

                            override fun onViewDetachedFromWindow(v: View) {
                                // Detaching drops the rotator and stops its timer, so a view that
                                // is reattached and bound again starts a new rotation from
                                // position 0.
                                rotators.remove(v)?.cancelTimer()
                            }

                        })
                    }
                    else {
                        // Stops any rotation left from earlier data and shows entry 0 in row 1
                        // only; an empty list makes current null, bindTitles then throws, and the
                        // cell is hidden below.
                        rotators.remove(view)?.cancelTimer()
                        val current = items.optJSONObject(0)
                        it.titleLayout2.root.visibility = View.GONE
                        it.titleLayout1.root.apply {
                            visibility = View.VISIBLE
                            bindTitles(it.titleLayout1, current)
                        }
                    }
                }
            } catch(e: Exception) {
                AppLog.logException(TAG, e)
                // Any failure while binding hides the whole cell instead of leaving stale or
                // partial titles visible.
                it.root.visibility = View.GONE
            }
        }
    }


}
