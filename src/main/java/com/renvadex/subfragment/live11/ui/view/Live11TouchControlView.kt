/*
 * FrameLayout whose whole touch dispatch can be switched off with setTouchEnabled; the flag starts
 * as true.
 */
package com.renvadex.subfragment.live11.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewGroup
import android.widget.FrameLayout

/**
 * FrameLayout with touch intercept.
 */
class Live11TouchControlView : FrameLayout {

    private var touchEnabled = true

    constructor(context: Context) : super(context) {
        initTouchHandling(this)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initTouchHandling(this)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context, attrs, defStyle
    ) {
        initTouchHandling(this)
    }

    private fun initTouchHandling(vg: ViewGroup) {
    }

    fun setTouchEnabled(enable: Boolean) {
        touchEnabled = enable
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // When disabled, super is not called, so neither this view nor its children see the event,
        // and it is reported to the parent as not handled.
        if (touchEnabled) {
            return super.dispatchTouchEvent(ev)
        } else {
            return false
        }
    }
}
