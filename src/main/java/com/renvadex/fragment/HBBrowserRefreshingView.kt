/*
 * A swipe-refresh layout whose touch interception can be switched off through refreshEnable.
 */
package com.renvadex.fragment

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent

class HBBrowserRefreshingView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    WrappedSwipeRefreshLayout(context, attrs) {
    var refreshEnable = true

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        // With refreshEnable false, no gesture is intercepted, so a pull can never start a
        // refresh.
        return if (refreshEnable) super.onInterceptTouchEvent(event) else false
    }
}
