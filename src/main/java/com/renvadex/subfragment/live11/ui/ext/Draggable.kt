/*
 * Lets a view be dragged around inside its parent, held within the parent's bounds and an optional
 * vertical range, and snaps it to an edge when the finger lifts. All drag state lives in local
 * variables captured by one touch listener and carried from event to event. ACTION_DOWN records
 * the offsets, ACTION_MOVE moves the view and decides when the gesture becomes a drag, and
 * ACTION_UP or ACTION_CANCEL snaps the view, may fire a click and calls onDragEnd. Calling
 * setDraggable replaces any touch listener the view already had. Draggable only holds the STICKY
 * choices.
 */
package com.renvadex.subfragment.live11.ui.ext

import android.view.MotionEvent
import android.view.View
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

/**
 * sticky picks the axis snapped on release, and bound limits y in parent coordinates; bound is
 * applied after the parent clamp, so it wins where the two disagree.
 */
fun View.setDraggable(sticky: Draggable.STICKY = Draggable.STICKY.NONE, animate: Boolean = true, allowX: Boolean = true, allowY: Boolean = true, bound: IntRange? = null, onDragStart: () -> Unit = {}, onDragEnd: () -> Unit = {}) {
    // These locals persist across events for this view and are reset on each ACTION_DOWN.
    var dx = 0F
    var app = 0F
    var dy = 0F
    var apy = 0F
    var apx = 0F
    var apdy = 0F
    var lpx = 0F
    var lpy = 0F
    var moved = false
    this.setOnTouchListener { view, event ->
        val parentView = view.parent as View
        val parentHeight = parentView.height
        val parentWidth = parentView.width
        val viewWidth = view.width
        val viewHeight = view.height
        val maxPx = parentWidth - viewWidth
        // With parent height 1000, view height 200 and bottom padding 50, maxPy is 750; the top
        // limit used in ACTION_MOVE is paddingTop.
        val maxPy = parentHeight - viewHeight - parentView.paddingBottom
        val midX = parentWidth / 2
        val midY = parentHeight / 2
        // ACTION_CANCEL ends the drag like ACTION_UP but never counts as a tap. Other actions
        // fall through to else and return false.
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // Keeps the finger at the same spot on the view: with view.x 100 and rawX 300, dx
                // is -200, so a later rawX of 350 places the view at 150.
                dx = view.x - event.rawX
                dy = view.y - event.rawY
                // The start position is kept for the tap test on release.
                app = view.x
                apy = view.y
                apx = 0F
                apdy = 0F
                moved = false
                lpx = event.rawX
                lpy = event.rawY
            }
            MotionEvent.ACTION_MOVE -> {
                if (allowX) view.x = min(maxPx.toFloat(), max(0f, event.rawX + dx))
                if (allowY) {
                    val evalY = event.rawY + dy
                    var newY = min(maxPy.toFloat(), max(parentView.paddingTop.toFloat(), evalY))
                    // With bound 100..600, a clamped newY of 50 becomes 100 and 700 becomes 600.
                    if (bound != null) {
                        if (newY < bound.first) newY = bound.first.toFloat()
                        else if (newY > bound.last) newY = bound.last.toFloat()
                    }
                    view.y = newY
                }
                if (!moved) {
                    // Treat the gesture as a drag once the accumulated movement passes 16px
                    apx += abs(lpx - event.rawX)
                    apdy += abs(lpy - event.rawY)
                    if (apx > 16 || apdy > 16) {
                        moved = true
                        onDragStart.invoke()
                    }
                    // The last position is only tracked until the drag starts.
                    lpx = event.rawX
                    lpy = event.rawY
                }
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // Snap to the nearer edge of the sticky axis
                when (sticky) {
                    Draggable.STICKY.AXIS_X -> {
                        if (event.rawX >= midX) {
                            if (animate) view.animate().x(maxPx.toFloat()).setDuration(250).start()
                            else view.x = maxPx.toFloat()
                        } else {
                            if (animate) view.animate().x(0f).setDuration(250).start()
                            else view.x = 0f
                        }
                    }
                    Draggable.STICKY.AXIS_Y -> {
                        if (event.rawY >= midY) {
                            // With bound 100..900 and maxPy 750, the view snaps down to 750; with
                            // no bound it snaps to maxPy.
                            val bottomY = bound?.last?.coerceAtMost(maxPy) ?: maxPy
                            if (animate) view.animate().y(bottomY.toFloat()).setDuration(250).start()
                            else view.y = bottomY.toFloat()
                        } else {
                            // Snapping up always goes to y 0, without regard to paddingTop or
                            // bound.first.
                            if (animate) view.animate().y(0f).setDuration(250).start()
                            else if (animate) view.animate().y(0f).setDuration(250).start()
                            else view.y = 0f
                        }
                    }
                    Draggable.STICKY.AXIS_XY -> {
                        if (event.rawX >= midX) {
                            if (animate) view.animate().x(maxPx.toFloat()).setDuration(250).start()
                            else view.x = maxPx.toFloat()
                        } else {
                            if (animate) view.animate().x(0f).setDuration(250).start()
                            else view.x = 0f
                        }
                        if (event.rawY >= midY) {
                            val bottomY = bound?.last?.coerceAtMost(maxPy) ?: maxPy
                            if (animate) view.animate().y(bottomY.toFloat()).setDuration(250).start()
                            else view.y = bottomY.toFloat()
                        } else {
                            if (animate) view.animate().y(0f).setDuration(250).start()
                            else view.y = 0f
                        }
                    }
                    else -> {}
                }
                // A tap needs ACTION_UP, no detected drag and a view still within 16px of its
                // start; view.x here already reflects a non-animated snap, so a long snap
                // suppresses the click.
                if (event.actionMasked == MotionEvent.ACTION_UP && !moved && abs(view.x - app) <= 16 && abs(view.y - apy) <= 16) {
                    this.performClick()
                }
                // Runs on every ACTION_UP and ACTION_CANCEL, including taps where onDragStart never
                // fired.
                onDragEnd.invoke()
            }
            else -> return@setOnTouchListener false
        }
        // Returning true consumes the handled actions, so the view keeps receiving the rest of the
        // gesture.
        return@setOnTouchListener true
    }
}

class Draggable {
    /**
     * NONE leaves the view where it was dropped.
     */
    enum class STICKY {
        NONE, AXIS_X, AXIS_Y, AXIS_XY
    }
}
