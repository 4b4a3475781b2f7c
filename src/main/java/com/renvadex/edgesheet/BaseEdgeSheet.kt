/*
 * Base for bottom overlay sheets built on FrameLayout: subclasses supply onShown and dismiss and
 * reuse its slide animations, drag-to-dismiss handling, system bar inset binding and a
 * scroll-to-top button tied to a RecyclerView. One isActive flag gates impression logging and lets
 * deactivate run its body once; detaching from the window calls deactivate, which reports a back
 * event and then invokes onDismissed. A main-thread Handler carries the delayed scroll-idle
 * callback, and any scroll start clears every message pending on it. visibleItemCount and initData
 * are shared by the scroll listener and the top button's click.
 */
package com.renvadex.edgesheet

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import androidx.core.graphics.Insets
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.renvadex.tracker.AnalyticsTracker
import com.renvadex.tracker.Log20Tracker
import com.renvadex.tracker.TrackingLog
import com.renvadex.util.AppLog
import kotlin.math.max
import org.json.JSONObject

abstract class BaseEdgeSheet(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int,
    val onDismissed: () -> Unit,
) : FrameLayout(context, attrs, defStyleAttr) {

    val tagName: String? = this::class.simpleName
    private val createdAt: Long = System.currentTimeMillis()
    /**
     * Class name plus creation time, so log lines from separate instances of one sheet type can be
     * told apart.
     */
    protected val logTag = "[$tagName $createdAt]"

    /**
     * Largest span seen between the first and last visible list positions; the top button's
     * threshold depends on it, and the button's click resets it to 0.
     */
    var visibleItemCount = 0
    /**
     * Guards the scrim fades so it fades in only while hidden and out only while shown, even if
     * slide calls repeat.
     */
    var isBackgroundShown: Boolean = false
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * True from construction until deactivate runs; it gates impression logging and lets
     * deactivate act only once.
     */
    private var isActive: Boolean = true
    /**
     * Cleared the first time the scroll button would appear, so only that first appearance goes
     * through a short post delay.
     */
    var initData: Boolean = true

    companion object {
        /**
         * Resetting the count makes the button's threshold rebuild from the next scroll; the list
         * jumps to the top without smooth scrolling.
         */
        private fun onTopButtonClick(
            sheet: BaseEdgeSheet,
            scrollButtonV: View,
            mScrollListV: RecyclerView,
            v1: View,
        ) {
            sheet.visibleItemCount = 0
            scrollButtonV.visibility = View.GONE
            mScrollListV.scrollToPosition(0)
        }

        /**
         * Sizes the spacer view to the status bar's top inset, hides it when that inset is 0, and
         * returns the insets with that top amount removed so views further down do not pad for it
         * again; a 63 px status bar gives a visible 63 px view.
         */
        fun applyStatusBarInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
            val statusBarInsets = insets.getInsets(WindowInsetsCompat.Type.statusBars())
            val insetTypes = Insets.of(0, statusBarInsets.top, 0, 0)

            if (statusBarInsets.top > 0) {
                view.visibility = View.VISIBLE
            } else {
                view.visibility = View.GONE
            }

            // The view must already have layout params; the cast fails on null.
            view.layoutParams = (view.layoutParams as ViewGroup.LayoutParams).apply {
                height = statusBarInsets.top
            }

            return insets.inset(insetTypes)
        }

        /**
         * Same steps for the bottom navigation inset: the view takes its height and the returned
         * insets lose that bottom amount.
         */
        fun applyNavigationBarInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
            val navigationBarInsets = insets.getInsets(WindowInsetsCompat.Type.navigationBars())
            val insetTypes = Insets.of(0, 0, 0, navigationBarInsets.bottom)

            if (navigationBarInsets.bottom > 0) {
                view.visibility = View.VISIBLE
            } else {
                view.visibility = View.GONE
            }

            view.layoutParams = (view.layoutParams as ViewGroup.LayoutParams).apply {
                height = navigationBarInsets.bottom
            }

            return insets.inset(insetTypes)
        }
    }

    fun isActive(): Boolean = isActive

    fun isInitData(): Boolean = initData

    abstract fun onShown()
    abstract fun dismiss()

    /**
     * Starts the content one full height below rest and slides it to 0 over 300 ms; a view not yet
     * laid out has height 0 and appears without motion. A null content returns before
     * withEndAction, so the caller's completion never runs.
     */
    protected fun slideInFromBottom(sheetContent: View?, backgroundScrim: View? = null, withEndAction: () -> Unit) {
        sheetContent ?: return
        sheetContent.translationY = sheetContent.height.toFloat()
        sheetContent.animate()
            .translationY(0f)
            .setDuration(300L)
            .setInterpolator(DecelerateInterpolator())
            .withEndAction { withEndAction() }.start()

        if (backgroundScrim != null && !isBackgroundShown) {
            isBackgroundShown = true
            BackgroundAlphaAnimator.fadeInBackground(backgroundScrim, 300L)
        }
    }

    /**
     * If starting the animator throws, the error is logged and withEndAction runs at once so the
     * caller's completion still happens; the scrim fade-out runs either way, but a null content
     * returns before both.
     */
    protected fun slideOutToBottom(sheetContent: View?, backgroundScrim: View?, withEndAction: () -> Unit) {
        sheetContent ?: return
        try {
            sheetContent.animate()
                .translationY(sheetContent.height.toFloat())
                .setDuration(300L)
                .setInterpolator(AccelerateInterpolator())
                .withEndAction { withEndAction() }.start()
        } catch (e: Exception) {
            AppLog.logger.logException(logTag, e)
            withEndAction()
        }

        if (backgroundScrim != null && isBackgroundShown) {
            isBackgroundShown = false
            BackgroundAlphaAnimator.fadeOutBackground(backgroundScrim, 300L)
        }
    }

    /**
     * Slides from any given offset back to 0 with the given duration; snapBack uses it to return a
     * partly dragged sheet from wherever the finger left it.
     */
    protected fun slideInFromOffset(
        sheetContent: View?,
        backgroundScrim: View?,
        startOffset: Float,
        duration: Long,
        withEndAction: () -> Unit,
    ) {
        sheetContent ?: return
        sheetContent.translationY = startOffset
        sheetContent.animate()
            .translationY(0f)
            .setDuration(duration)
            .setInterpolator(DecelerateInterpolator())
            .withEndAction { withEndAction() }.start()
    }

    /**
     * Logs a cell impression once per item: after tracking, the JSONObject is stamped with the
     * flag the check reads, so later binds of the same object skip it. Items without logData, or
     * any item once the sheet is inactive, are not tracked.
     */
    protected fun logImpression(cellItem: JSONObject) {
        if ("Y" != cellItem.optString("GAIMPRESSED") && cellItem.optJSONObject("logData") != null && isActive()) {
            Log20Tracker.trackCellSimple(TrackingLog(cellItem, true))
            cellItem.put("GAIMPRESSED", "Y")
        }
    }

    /**
     * Removal from the window by any route deactivates the sheet, so onDismissed fires even when
     * dismiss was never called.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        deactivate()
    }

    /**
     * Runs 300 ms later on the main thread and only if the sheet is still attached; the scroll
     * listener cancels it by clearing the handler when scrolling starts again.
     */
    protected fun invokeDelayed(withEndAction: () -> Unit) {
        this.mainHandler.postDelayed({
            if (isAttachedToWindow) {
                withEndAction()
            }
        }, 300L)
    }

    /**
     * The drag state lives in these locals, captured by both listeners, so each call sets up its
     * own gesture state.
     */
    protected fun setupTouchDismiss(contentView: View, touchTargetView: View) {
        var dragStartRawY = 0f
        var dragPending = false
        var dragStartOffset = 0f

        val gestureDetector = GestureDetector(
            context,
            object : GestureDetector.SimpleOnGestureListener() {
                // Claiming the down event lets the detector receive the rest of the gesture, which
                // it needs in order to report a fling.
                override fun onDown(e: MotionEvent): Boolean {
                    return true
                }

                // A downward fling faster than 200 px/s dismisses and an upward one faster than
                // 200 px/s snaps back; both clear dragPending so the ACTION_UP branch does not act
                // on the same gesture again.
                override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
                    if (velocityY > 200) {
                        dragPending = false
                        dismiss()
                        return true
                    } else if (velocityY < -200) {
                        dragPending = false
                        snapBack(contentView)
                        return true
                    }
                    return false
                }
            })

        // The detector sees each event before the when block, so a fling recognised on ACTION_UP
        // has already cleared dragPending when that branch runs.
        touchTargetView.setOnTouchListener { _, event ->
            gestureDetector.onTouchEvent(event)

            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    dragStartRawY = event.rawY
                    dragPending = true
                    dragStartOffset = contentView.translationY
                    return@setOnTouchListener true
                }

                MotionEvent.ACTION_MOVE -> {
                    if (dragPending) {
                        val deltaY = event.rawY - dragStartRawY
                        // The sheet follows the finger from its offset at touch-down but never
                        // rises above rest: from offset 0, a 120 px drag down gives 120 and a 50
                        // px drag up gives 0.
                        contentView.translationY = max(0f, dragStartOffset + deltaY)
                    }
                    return@setOnTouchListener true
                }

                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    if (dragPending) {
                        dragPending = false
                        // Released past a third of its height it dismisses, otherwise it slides
                        // back; for a 900 px sheet the cutoff is 300 px of translation.
                        if (contentView.translationY > contentView.height / 3f) {
                            dismiss()
                        } else {
                            snapBack(contentView)
                        }
                    }
                    return@setOnTouchListener true
                }
            }

            // Only down, move, up and cancel are consumed; other actions are left unhandled.
            return@setOnTouchListener false
        }
    }

    protected fun bindNavigationInsets(view: View) {
        ViewCompat.setOnApplyWindowInsetsListener(view, ::applyNavigationBarInsets)
    }

    protected fun bindStatusBarInsets(view: View) {
        ViewCompat.setOnApplyWindowInsetsListener(view, ::applyStatusBarInsets)
    }

    /**
     * Only while attached; returns the sheet to 0 over 150 ms from its current translation.
     */
    private fun snapBack(sheetContent: View) {
        if (isAttachedToWindow) {
            slideInFromOffset(sheetContent, null, sheetContent.translationY, 150L) {}
        }
    }

    /**
     * Any layout manager set on the list earlier is replaced by a vertical LinearLayoutManager,
     * and item animations are turned off.
     */
    protected fun setupScrollButton(
        mScrollListV: RecyclerView,
        scrollButtonV: View?,
        doWhenStopScroll: () -> Unit,
    ) {
        scrollButtonV?.let { it ->
            it.setOnClickListener { v1 ->
                onTopButtonClick(this, it, mScrollListV, v1)
            }
        }

        mScrollListV.itemAnimator = null
        val linearLayoutManager = LinearLayoutManager(mScrollListV.context)
        mScrollListV.layoutManager = linearLayoutManager

        mScrollListV.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // When the list settles, doWhenStopScroll is scheduled 300 ms later; any other
                // state removes every pending message on mainHandler, so a settle quickly followed
                // by more scrolling never fires it.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    invokeDelayed(doWhenStopScroll)
                } else {
                    mainHandler.removeCallbacksAndMessages(null)
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                var nowShow = false
                var needPostDelay = false

                try {
                    scrollButtonV?.run {
                        val firstVisibleItemPosition: Int = linearLayoutManager.findFirstVisibleItemPosition()
                        // Last minus first visible position, one less than the rows in view; the
                        // running maximum is kept in visibleItemCount.
                        val nowVisibleItemCount: Int =
                            linearLayoutManager.findLastVisibleItemPosition() -
                                    linearLayoutManager.findFirstVisibleItemPosition()
                        if (visibleItemCount < nowVisibleItemCount) {
                            visibleItemCount = nowVisibleItemCount
                        }
                        // The button shows once the first visible position is past 0 and at least
                        // that maximum span, about one screen down: with rows 0 to 7 on screen the
                        // span is 7, so the button appears when row 7 reaches the top and hides
                        // above it.
                        if (firstVisibleItemPosition > 0 && firstVisibleItemPosition >= visibleItemCount) {
                            if (visibility != View.VISIBLE) {
                                if (isInitData()) {
                                    initData = false
                                    needPostDelay = true
                                } else {
                                    nowShow = true
                                }
                            }
                        } else {
                            if (visibility != View.GONE) {
                                visibility = View.GONE
                            }
                        }

                        // The first appearance is posted 10 ms later on the button and later ones
                        // are immediate; inside run, visibility and postDelayed refer to the
                        // button.
                        if (nowShow) {
                            visibility = View.VISIBLE
                        } else if (needPostDelay) {
                            postDelayed({
                                visibility = View.VISIBLE
                            }, 10)
                        }
                    }
                } catch (e: Exception) {
                    AppLog.logger.logException(logTag, e)
                }
            }
        })
    }

    /**
     * Acts once; a failure in the back tracking is swallowed so onDismissed still fires.
     */
    open fun deactivate() {
        if (isActive) {
            isActive = false
            runCatching {
                AnalyticsTracker.trackBack()
            }
            onDismissed.invoke()
        }
    }

}
