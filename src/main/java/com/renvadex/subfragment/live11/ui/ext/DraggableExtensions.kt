/*
 * Makes a view draggable inside its parent by installing a touch listener, which replaces any
 * earlier one. Per-gesture state lives in local variables captured by that listener. DOWN records
 * where the finger grabbed the view. MOVE repositions the view, clamped to the parent and the
 * optional fixedY range, and flags a drag once the finger has travelled more than 16 px on either
 * axis. UP or CANCEL optionally snaps the view to the nearer edge, turns a short still tap into
 * performClick, and then calls onDragEnd.
 */
package com.renvadex.subfragment.live11.ui.ext

import android.view.MotionEvent
import android.view.View
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

/**
 * 뷰 드래그 기능 적용 확장 함수.
 *
 * @param stickyAxis 뷰를 부모의 가장자리에 위치시킴.
 * @param animation  뷰 이동시 animation 적용 여부.
 * @param movingX  X축 이동 허용 여부.
 * @param movingY  Y축 이동 허용 여부.
 * @param fixedY  y축 이동 절대값 범위를 제한함. ex) 0..520
 */
fun View.makeDraggable(
    stickyAxis: Draggable.STICKY = Draggable.STICKY.NONE,
    animation: Boolean = true,
    movingX: Boolean = true,
    movingY: Boolean = true,
    fixedY: IntRange? = null,
    onDragStart: () -> Unit = {},
    onDragEnd: () -> Unit = {}
) {
    // These offsets are view position minus raw finger position, so the view keeps its grab point.
    // For example, with view x 100 and rawX 250, dX is -150; when the finger reaches 300, x
    // becomes 150.
    var dX: Float = .0f
    var dY: Float = .0f
    var xInitial = .0f
    var yInitial = .0f
    // Finger travel is accumulated here only until a drag is detected.
    var distanceX = .0f
    var distanceY = .0f
    var lastTouchX = .0f
    var lastTouchY = .0f
    var isDrag = false

    setOnTouchListener { view, motionEvent ->
        val parentView = view.parent as View
        val parentHeight = parentView.height
        val parentWidth = parentView.width
        // maxX is the largest x that keeps the view fully inside the parent. For example, a parent
        // of width 1080 and a view of width 200 give 880.
        val maxX = parentWidth - view.width
        // The half-way lines are compared against the raw finger position, not the view's centre.
        val nearestEdgeX = parentWidth / 2
        val maxY = parentHeight - view.height - parentView.paddingBottom
        val nearestEdgeY = parentHeight / 2
        // Only DOWN, MOVE, UP and CANCEL are consumed. CANCEL ends the drag like UP but never
        // counts as a click.
        when (motionEvent.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                dX = view.x - motionEvent.rawX
                dY = view.y - motionEvent.rawY
                xInitial = view.x
                yInitial = view.y
                distanceX = 0.0f
                distanceY = 0.0f
                lastTouchX = motionEvent.rawX
                lastTouchY = motionEvent.rawY
                isDrag = false
            }
            MotionEvent.ACTION_MOVE -> {
                if (movingX) {
                    view.x = min(maxX.toFloat(), max(0.0f, motionEvent.rawX + dX))
                }
                if (movingY) {
                    // The top limit is paddingTop and the bottom limit maxY, which already
                    // excludes paddingBottom. fixedY then narrows the result further, so with
                    // fixedY 0..520 a clamped 600 becomes 520.
                    var newY = min(maxY.toFloat(), max(parentView.paddingTop.toFloat(), motionEvent.rawY + dY))
                    if (fixedY != null) {
                        if (newY < fixedY.first) {
                            newY = fixedY.first.toFloat()
                        } else if (newY > fixedY.last) {
                            newY = fixedY.last.toFloat()
                        }
                    }
                    view.y = newY
                }

                if (!isDrag) {
                    // Absolute steps are summed, so jitter counts as travel: 10 px right then 10
                    // px left totals 20 and starts a drag.
                    distanceX += abs(lastTouchX - motionEvent.rawX)
                    distanceY += abs(lastTouchY - motionEvent.rawY)
                    if (distanceX > 16.0f || distanceY > 16.0f) {
                        isDrag = true
                        onDragStart()
                    }

                    lastTouchX = motionEvent.rawX
                    lastTouchY = motionEvent.rawY
                }
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // Snapping targets 0 or maxX on X. On Y the targets are 0 or fixedY.last capped at
                // maxY, so fixedY 0..520 with maxY 700 snaps down to 520.
                when (stickyAxis) {
                    Draggable.STICKY.AXIS_X -> {
                        if (motionEvent.rawX >= nearestEdgeX) {
                            if (animation) {
                                view.animate().x(maxX.toFloat()).setDuration(250L).start()
                            } else {
                                view.x = maxX.toFloat()
                            }
                        } else {
                            if (animation) {
                                view.animate().x(0.0f).setDuration(250L).start()
                            } else {
                                view.x = 0.0f
                            }
                        }
                    }
                    Draggable.STICKY.AXIS_Y -> {
                        if (motionEvent.rawY >= nearestEdgeY) {
                            if (animation) {
                                view.animate().y((fixedY?.last?.coerceAtMost(maxY) ?: maxY).toFloat()).setDuration(250L).start()
                            } else {
                                view.y = (fixedY?.last?.coerceAtMost(maxY) ?: maxY).toFloat()
                            }
                        } else {
                            if (animation) {
                                view.animate().y(0.0f).setDuration(250L).start()
                            } else {
                                view.y = 0.0f
                            }
                        }
                    }
                    Draggable.STICKY.AXIS_XY -> {
                        if (motionEvent.rawX >= nearestEdgeX) {
                            if (animation) {
                                view.animate().x(maxX.toFloat()).setDuration(250L).start()
                            } else {
                                view.x = maxX.toFloat()
                            }
                        } else {
                            if (animation) {
                                view.animate().x(0.0f).setDuration(250L).start()
                            } else {
                                view.x = 0.0f
                            }
                        }
                        if (motionEvent.rawY >= nearestEdgeY) {
                            if (animation) {
                                view.animate().y((fixedY?.last?.coerceAtMost(maxY) ?: maxY).toFloat()).setDuration(250L).start()
                            } else {
                                view.y = (fixedY?.last?.coerceAtMost(maxY) ?: maxY).toFloat()
                            }
                        } else {
                            if (animation) {
                                view.animate().y(0.0f).setDuration(250L).start()
                            } else {
                                view.y = 0.0f
                            }
                        }
                    }
                    else -> {}
                }
                // 드래그 없이 거의 움직이지 않았으면 클릭으로 처리
                if (motionEvent.actionMasked == MotionEvent.ACTION_UP && !isDrag && abs(view.x - xInitial) <= 16.0f && abs(view.y - yInitial) <= 16.0f) {
                    // This check runs after snapping. An animated snap has not moved the view yet,
                    // but an instant snap has, so without animation a tap away from an edge fails
                    // the 16 px test and no click fires.
                    this@makeDraggable.performClick()
                }
                // Called on every ACTION_UP and ACTION_CANCEL, even when onDragStart never fired.
                onDragEnd()
            }
            else -> return@setOnTouchListener false
        }
        // Consuming DOWN is what keeps the MOVE and UP events coming to this listener.
        true
    }
}
