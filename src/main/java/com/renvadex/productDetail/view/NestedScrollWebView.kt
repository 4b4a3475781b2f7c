/*
 * Makes a web view act as a nested-scrolling child, so that a parent layout can share its vertical
 * scrolling. During a drag, onTouchEvent offers each move to the parent first, lets the web view
 * scroll the rest, and reports back what it could not scroll. When the finger lifts, a fast enough
 * drag starts an OverScroller fling that computeScroll steps frame by frame. Each step is clamped
 * to the page, and the excess goes to the parent as a non-touch nested scroll. Every
 * NestedScrollingChild3 method forwards to one NestedScrollingChildHelper.
 */
package com.renvadex.productDetail.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.VelocityTracker
import android.view.ViewConfiguration
import android.widget.OverScroller

import androidx.core.view.NestedScrollingChild3
import androidx.core.view.NestedScrollingChildHelper
import androidx.core.view.ViewCompat

import com.renvadex.subfragment.product.view.MouseScrollEnableWebView

import kotlin.math.abs

class NestedScrollWebView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : MouseScrollEnableWebView(context, attrs), NestedScrollingChild3 {

    /**
     * Raw screen Y of the previous touch event. Raw coordinates do not shift when a parent moves
     * this view mid-drag, so each delta reflects only the finger.
     */
    private var lastTouchY: Int = 0
    /**
     * The parent fills this in dispatchNestedPreScroll; index 1 holds the vertical pixels it took.
     */
    private val scrollConsumed = IntArray(2)
    private val scrollOffset = IntArray(2)
    /**
     * Reset on each down, up and cancel. It is fed the shifted copies of down and move events, so
     * distance taken by the parent does not count toward fling speed.
     */
    private var velocityTracker: VelocityTracker = VelocityTracker.obtain()
    private val scroller = OverScroller(context)
    private val minFlingVelocity: Int
    private val maxFlingVelocity: Int
    /**
     * The scroller's Y at the previous frame, which lets computeScroll turn the absolute position
     * into per-frame steps. It is reset to 0 when the fling ends.
     */
    private var lastFlingY = 0
    /**
     * Frame steps of this many pixels or fewer are not applied. Because lastFlingY still advances,
     * such a step is not carried into the next frame.
     */
    private val scrollThreshold = 10

    private val nestedScrollHelper = NestedScrollingChildHelper(this)

    /**
     * The first assignment goes through the setNestedScrollingEnabled override, which uses the
     * helper, so this block must stay below the helper's declaration.
     */
    init {
        isNestedScrollingEnabled = true
        nestedScrollHelper.isNestedScrollingEnabled = true

        val viewConfiguration = ViewConfiguration.get(context)
        minFlingVelocity = viewConfiguration.scaledMinimumFlingVelocity
        maxFlingVelocity = viewConfiguration.scaledMaximumFlingVelocity
    }

    /**
     * velocityY is in pixels per second, positive meaning further down the page. The parent gets
     * first refusal; only if it declines the pre-fling does this view report the fling as
     * consumed, open a non-touch nested scroll and run its own scroller.
     */
    private fun fling(velocityY: Int) {
        if (!dispatchNestedPreFling(0f, velocityY.toFloat())) {
            dispatchNestedFling(0f, velocityY.toFloat(), true)
            startNestedScroll(ViewCompat.SCROLL_AXIS_VERTICAL, ViewCompat.TYPE_NON_TOUCH)
            // Vertical only. The bounds let the scroller run from -scrollY upward without limit,
            // and computeScroll clamps each step to the page instead.
            scroller.fling(
                scrollX,
                scrollY,
                0,
                velocityY,
                0,
                0,
                -scrollY,
                Integer.MAX_VALUE,
                0,
                0
            )
            // Starts the step baseline at the fling's origin, so the first frame's delta is
            // measured from here.
            lastFlingY = scrollY
            // Schedules a redraw, which makes the framework call computeScroll for the first step.
            ViewCompat.postInvalidateOnAnimation(this)
        }
    }

    override fun computeScroll() {
        if (scroller.computeScrollOffset()) {
            val newY = scroller.currY
            val dy = newY - lastFlingY
            lastFlingY = newY

            if (dy != 0 && abs(dy) > scrollThreshold) {
                // Largest scrollY the page allows. Example: at scrollY 980 with 1000 available and
                // dy 50, desiredY is 1030, so the view stops at 1000, consumes 20 and hands 30 to
                // the parent.
                val availableToScroll = computeVerticalScrollRange() - height

                val desiredY = scrollY + dy
                val newScrollY = if (desiredY < 0) 0 else if (desiredY > availableToScroll) availableToScroll else desiredY
                val dyConsumed = newScrollY - scrollY
                val dyUnconsumed = dy - dyConsumed

                val offsetInWindow = IntArray(2)
                scrollTo(0, newScrollY)
                dispatchNestedScroll(
                    0, dyConsumed, 0, dyUnconsumed,
                    offsetInWindow, ViewCompat.TYPE_NON_TOUCH
                )
            }
            // Keeps the frame loop going while the scroller runs, including frames whose step was
            // skipped.
            ViewCompat.postInvalidateOnAnimation(this)
        } else {
            // The fling is over, so this closes the non-touch nested scroll that fling opened.
            if (hasNestedScrollingParent(ViewCompat.TYPE_NON_TOUCH)) {
                stopNestedScroll(ViewCompat.TYPE_NON_TOUCH)
            }
            lastFlingY = 0
        }
    }

    override fun dispatchNestedFling(velocityX: Float, velocityY: Float, consumed: Boolean): Boolean {
        return nestedScrollHelper.dispatchNestedFling(velocityX, velocityY, consumed)
    }

    override fun dispatchNestedPreFling(velocityX: Float, velocityY: Float): Boolean {
        return nestedScrollHelper.dispatchNestedPreFling(velocityX, velocityY)
    }

    override fun dispatchNestedPreScroll(
        dx: Int, dy: Int, consumed: IntArray?, offsetInWindow: IntArray?, type: Int
    ): Boolean {
        return nestedScrollHelper.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow, type)
    }

    override fun dispatchNestedScroll(
        dxConsumed: Int, dyConsumed: Int, dxUnconsumed: Int, dyUnconsumed: Int,
        offsetInWindow: IntArray?, type: Int, consumed: IntArray
    ) {
        nestedScrollHelper.dispatchNestedScroll(
            dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed,
            offsetInWindow, type, consumed
        )
    }

    override fun hasNestedScrollingParent(): Boolean {
        return nestedScrollHelper.hasNestedScrollingParent()
    }

    override fun isNestedScrollingEnabled(): Boolean {
        return nestedScrollHelper.isNestedScrollingEnabled
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        var returns = false

        // A copy that can be shifted by the distance the parent consumed without changing the
        // caller's event; it is recycled on every path.
        val vtev = MotionEvent.obtain(event)
        val action = event.action

        if (action == MotionEvent.ACTION_DOWN) {
            lastTouchY = event.rawY.toInt()
            startNestedScroll(ViewCompat.SCROLL_AXIS_VERTICAL)
            velocityTracker.clear()
            velocityTracker.addMovement(vtev)

            // Updates the scroller's state first so isFinished is current; a finger going down
            // stops any running fling.
            scroller.computeScrollOffset()
            if (!scroller.isFinished)
                scroller.abortAnimation()
        } else if (action == MotionEvent.ACTION_UP) {
            // Velocity is in pixels per second, capped at the system maximum. The sign is flipped
            // because an upward finger (negative velocity) means scrolling down the page.
            velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity.toFloat())
            val initialVelocity = velocityTracker.yVelocity.toInt()
            if (abs(initialVelocity) > minFlingVelocity) {
                fling(-initialVelocity)
            }
            stopNestedScroll()
            velocityTracker.clear()
        } else if (action == MotionEvent.ACTION_MOVE) {
            var deltaY = 0
            val y = event.rawY.toInt()
            // Positive when the finger moves up, meaning the page should scroll down.
            var dy = lastTouchY - y
            val deltaX = 0

            // The parent may take part or all of the move first, and the rest stays in dy. The
            // copy is shifted back by the amount taken, so the web view and the velocity tracker
            // only see what remains.
            if (dispatchNestedPreScroll(deltaX, dy, scrollConsumed, scrollOffset)) {
                dy -= scrollConsumed[1]
                vtev.offsetLocation(0f, scrollConsumed[1].toFloat())
            }
            lastTouchY = y

            val oldY = scrollY
            val newScrollY = oldY + dy

            // The part of the move this view cannot scroll itself is handed to the nested parent
            deltaY = when {
                oldY == 0 && dy < 0 -> dy
                newScrollY < 0 -> dy
                // The whole dy goes to the parent, not just the overshoot. Example: scrollY 990,
                // 1000 available and dy 30 give newScrollY 1020, so deltaY is 30.
                newScrollY > computeVerticalScrollRange() - height -> dy
                else -> 0
            }

            velocityTracker.addMovement(vtev)

            returns = super.onTouchEvent(vtev)

            // The parent is told dy minus deltaY was consumed. Example: at the top with dy -20, it
            // reports consumed 0 and unconsumed -20.
            dispatchNestedScroll(deltaX, dy - deltaY, 0, deltaY, scrollOffset)
            vtev.recycle()
            // Returns here so the shared super call below does not handle this move a second time.
            return returns
        } else if (action == MotionEvent.ACTION_CANCEL) {
            stopNestedScroll()
            velocityTracker.clear()
        }
        // Down, up, cancel and any other action reach the web view here with the unshifted copy.
        returns = super.onTouchEvent(vtev)
        vtev.recycle()

        return returns
    }

    override fun setNestedScrollingEnabled(enabled: Boolean) {
        nestedScrollHelper.isNestedScrollingEnabled = enabled
    }

    /**
     * The one-argument start and stop forms and the shorter dispatch forms use the helper's touch
     * type. The forms that take a type argument serve the fling's non-touch scroll.
     */
    override fun startNestedScroll(axes: Int): Boolean {
        return nestedScrollHelper.startNestedScroll(axes)
    }

    override fun stopNestedScroll() {
        nestedScrollHelper.stopNestedScroll()
    }

    override fun stopNestedScroll(type: Int) {
        nestedScrollHelper.stopNestedScroll(type)
    }

    override fun hasNestedScrollingParent(type: Int): Boolean {
        return nestedScrollHelper.hasNestedScrollingParent(type)
    }

    override fun startNestedScroll(axes: Int, type: Int): Boolean {
        return nestedScrollHelper.startNestedScroll(axes, type)
    }

    override fun dispatchNestedPreScroll(
        dx: Int, dy: Int, consumed: IntArray?, offsetInWindow: IntArray?
    ): Boolean {
        return nestedScrollHelper.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow)
    }

    override fun dispatchNestedScroll(
        dxConsumed: Int, dyConsumed: Int, dxUnconsumed: Int, dyUnconsumed: Int,
        offsetInWindow: IntArray?
    ): Boolean {
        return nestedScrollHelper.dispatchNestedScroll(
            dxConsumed,
            dyConsumed,
            dxUnconsumed,
            dyUnconsumed,
            offsetInWindow
        )
    }

    override fun dispatchNestedScroll(
        dxConsumed: Int, dyConsumed: Int, dxUnconsumed: Int, dyUnconsumed: Int,
        offsetInWindow: IntArray?, type: Int
    ): Boolean {
        return nestedScrollHelper.dispatchNestedScroll(
            dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed,
            offsetInWindow, type
        )
    }
}
