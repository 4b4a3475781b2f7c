/*
 * Wraps SwipeRefreshLayout so that getChildDrawingOrder always returns an index within the child
 * count.
 */
package com.renvadex.fragment

import android.content.Context
import android.util.AttributeSet
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.renvadex.util.AppLog

open class WrappedSwipeRefreshLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : SwipeRefreshLayout(context,  attrs) {
    override fun getChildDrawingOrder(childCount: Int, drawingPosition: Int): Int {
        if (childCount <= 1) {
            return 0
        }

        return try {
            // For example, with childCount 3, a super result of 5 fails the check, so
            // drawingPosition, clamped to 0..2, is used.
            super.getChildDrawingOrder(childCount, drawingPosition).takeIf { it in 0 until childCount }
                ?: drawingPosition.coerceIn(0, childCount - 1)
        } catch (e: RuntimeException) {
            AppLog.w("WrappedSwipeRefreshLayout", e)
            drawingPosition.coerceIn(0, childCount - 1)
        }
    }
}
