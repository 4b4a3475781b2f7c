/*
 * Lets a horizontal RecyclerView decide, for each gesture, whether it or its parent scrolls. On
 * touch down it claims the gesture from the parent, and once movement passes the touch slop it
 * keeps the claim only if the motion is mostly horizontal. Up or cancel releases the claim, and
 * every event still goes to the RecyclerView.
 */
package com.renvadex.search.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import androidx.recyclerview.widget.RecyclerView
import com.renvadex.util.AppLog
import kotlin.jvm.JvmOverloads

class LockableHorizontalRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : RecyclerView(context, attrs) {
    private var downX = 0f
    private var downY = 0f
    private var isLocked = false

    companion object {}

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        try {
            when (ev.actionMasked) {
                MotionEvent.ACTION_DOWN -> {
                    downX = ev.rawX
                    downY = ev.rawY
                    isLocked = false
                    // The parent cannot intercept until the gesture's direction is known.
                    parent?.requestDisallowInterceptTouchEvent(true)
                }

                MotionEvent.ACTION_MOVE -> {
                    if (!isLocked) {
                        val dx = kotlin.math.abs(ev.rawX - downX)
                        val dy = kotlin.math.abs(ev.rawY - downY)
                        val slop = ViewConfiguration.get(context).scaledTouchSlop

                        // lock to horizontal scrolling once the gesture is mostly horizontal
                        if (dx > slop || dy > slop) {
                            isLocked = dx >= dy
                            parent?.requestDisallowInterceptTouchEvent(isLocked)
                        }
                    }
                }

                // Resetting here keeps the parent from staying blocked into the next gesture.
                MotionEvent.ACTION_UP,
                MotionEvent.ACTION_CANCEL -> {
                    isLocked = false
                    parent?.requestDisallowInterceptTouchEvent(false)
                }
            }

            return super.dispatchTouchEvent(ev)
        } catch(e: Exception) {
            AppLog.logger.logException("LockableHorizontalRecyclerView", e)
            // The event still reaches the RecyclerView after a logged exception, so scrolling
            // keeps working.
            return super.dispatchTouchEvent(ev)
        }
    }
}
