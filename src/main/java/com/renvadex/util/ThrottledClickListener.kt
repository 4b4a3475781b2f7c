package com.renvadex.util

import android.view.View

/**
 * ThrottledClickListener
 * - delayMillis(기본 300ms) 내 중복 클릭 무시.
 * - 기존 리스너를 래핑하여 적용 가능.
 */
class ThrottledClickListener(private val delegate: View.OnClickListener, private val delayMillis: Long = 300L) : View.OnClickListener {
    private var enabled = true

    override fun onClick(v: View?) {
        if (!enabled) return
        // Disabled before delegating, then the view's handler re-enables it after delayMillis, so
        // clicks in between are dropped.
        enabled = false
        if (v != null) {
            v.postDelayed({ enabled = true }, delayMillis)
            delegate.onClick(v)
        }
    }
}
