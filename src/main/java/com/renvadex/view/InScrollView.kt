/*
 * A ScrollView for use inside a ListView or RecyclerView: while enabled, each touch event asks the
 * nearest such ancestor not to intercept, so this view keeps the drag.
 */
package com.renvadex.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.ListView
import android.widget.ScrollView
import androidx.recyclerview.widget.RecyclerView

@SuppressLint("ClickableViewAccessibility")
class InScrollView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ScrollView(context, attrs) {
    var interceptTouchEventEnabled = true
    /**
     * Walks up the parent chain and stops at the first ListView or RecyclerView. Ancestors above
     * it are not told, and if there is no such ancestor, nothing happens.
     */
    private fun requestParentDisallowIntercept(disallowIntercept: Boolean) {
        var v: View = this
        while (v.parent is View) {
            val p = v.parent
            if (p is ListView || p is RecyclerView) {
                p.requestDisallowInterceptTouchEvent(disallowIntercept)
                break
            }
            v = p as View
        }
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        if (interceptTouchEventEnabled) {
            requestParentDisallowIntercept(true)
        }
        return super.onInterceptTouchEvent(ev)
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        if (interceptTouchEventEnabled) {
            requestParentDisallowIntercept(true)
        }
        return super.onTouchEvent(ev)
    }
}
