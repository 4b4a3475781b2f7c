/*
 * A swipe-refresh layout that owns a ListView it creates in initialize, and decides per touch
 * event whether a pull may start a refresh. Once a drag moves sideways past the touch slop, no
 * gesture is intercepted until the next ACTION_DOWN. A pull is also refused while the list's first
 * child's top is above a threshold made from dp56, dp44 and dp10. Vertical speed from the last
 * move is kept for callers through touchMoveVelocityY.
 */
package com.renvadex.fragment

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.VelocityTracker
import android.view.ViewConfiguration
import android.widget.ListView
import com.renvadex.Mobile11stApplication
import com.renvadex.game.manager.RenvadexGameManager
import com.renvadex.intro.Intro
import com.renvadex.util.AppLog

class MainNativeRefreshingView : WrappedSwipeRefreshLayout {
    private var touchStartX = 0f
    private var hasMoved = false
    lateinit var refreshableView: ListView
    private var velocityTracker: VelocityTracker? = null
    private var velocityY: Float = 0.toFloat()

    /**
     * This is in pixels per millisecond, because computeCurrentVelocity is called with units of 1.
     */
    val touchMoveVelocityY: Float
        get() = Math.abs(velocityY)


    /**
     * A null context falls back to Intro.instance for the layout, but initialize still gets null,
     * so touchSlop stays INVALID.
     */
    constructor(context: Context?) : super(context ?: Intro.instance) {
        initialize(context)
    }


    constructor(context: Context, attr: AttributeSet?) : super(context, attr) {
        initialize(context)
    }

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        try {
            RenvadexGameManager.requireInstance()?.handleTouch(event)
            if (velocityTracker == null) {
                velocityTracker = VelocityTracker.obtain()
            }
            velocityTracker?.addMovement(event)
            // INVALID means the slop could not be read or an earlier event threw, so sideways
            // detection and velocity updates are skipped.
            if (touchSlop != INVALID) {
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        touchStartX = event.x
                        hasMoved = false
                    }
                    MotionEvent.ACTION_UP -> {
                        velocityTracker?.recycle()
                        velocityTracker = null
                    }
                    MotionEvent.ACTION_MOVE -> {
                        val endX = event.x
                        val dx = Math.abs(endX - touchStartX)
                        velocityTracker?.computeCurrentVelocity(1)
                        velocityY = velocityTracker?.yVelocity ?: 0f
                        // Once hasMoved is set, every later move in the gesture returns false
                        // without re-checking dx.
                        if (hasMoved || dx > touchSlop) {
                            hasMoved = true
                            return false
                        }
                    }
                }
            }

            // An empty list yields 0 here.
            val relativeTop = refreshableView.getChildAt(0)?.top ?: 0

            if (relativeTop < Mobile11stApplication.dp56 + Mobile11stApplication.dp44 - Mobile11stApplication.dp10) {
                return false
            }

        } catch (e: Exception) {
            // After any exception, slop tracking stays off for the life of this view.
            touchSlop = INVALID
            AppLog.w("MainNativeRefreshingView", e)
        }

        return super.onInterceptTouchEvent(event)
    }

    /**
     * This initializer runs before the constructor bodies call initialize, so the slop set there
     * is not overwritten.
     */
    private var touchSlop: Int = INVALID
    fun initialize(context: Context?) {
        if (context != null) {
            try {
                touchSlop = ViewConfiguration.get(context).scaledTouchSlop
            } catch (e: Exception) {
                AppLog.w("MainNativeRefreshingView", e)
            }
        }

        // this.context is the non-null context handed to the layout, including the Intro.instance
        // fallback.
        refreshableView = ListView(this.context).apply {
            isNestedScrollingEnabled = true
        }

        addView(refreshableView)

    }

    fun hideRefreshing() {
        isRefreshing = false
    }

    companion object {
        private const val INVALID = -99999
    }

}
