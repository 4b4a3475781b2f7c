/*
 * Lets a WebView nested in a scrolling parent share vertical drags and flings with a RecyclerView
 * that the caller sets. On each move it lets the parent intercept or blocks it, based on drag
 * direction, whether the WebView is at the top and whether the RecyclerView can still scroll down.
 * When an upward scroll lands the page at the top, the velocity taken from touches is handed to
 * the RecyclerView as a fling. When the DataManager setting is on, flingPending limits this to one
 * fling per gesture and is cleared on each touch down.
 */
package com.renvadex.productDetail.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView
import com.renvadex.data.DataManager
import com.renvadex.game.manager.RenvadexGameManager
import com.renvadex.productDetail.core.ui.util.SwipeVelocityTracker
import com.renvadex.subfragment.product.view.MouseScrollEnableWebView

class NestedScrollableWebView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : MouseScrollEnableWebView(context, attrs) {

    // 설정이 켜져 있으면 다음 터치 다운 전까지 추가 fling을 막음
    private var flingPending = false

    var recyclerView: RecyclerView? = null

    private var touchStartY = 0f
    private val velocityTracker = SwipeVelocityTracker()

    override fun onTouchEvent(event: MotionEvent): Boolean {
        velocityTracker.onMotionEvent(event)

        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                touchStartY = event.y
                flingPending = false
            }

            MotionEvent.ACTION_MOVE -> {
                // Measured from the down point, so a positive value means the finger has moved
                // down since the gesture began.
                val deltaY = event.y - touchStartY

                when {
                    deltaY > 0 && isAtTop() -> {
                        parent.requestDisallowInterceptTouchEvent(false)
                    }
                    deltaY < 0 && getRecyclerViewCanScrollDown() -> {
                        parent.requestDisallowInterceptTouchEvent(false)
                    }
                    else -> {
                        parent.requestDisallowInterceptTouchEvent(true)
                    }
                }
            }
        }
        RenvadexGameManager.requireInstance()?.handleTouch(event)
        return super.onTouchEvent(event)
    }

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        // Upward scroll that ends at scrollY 0, for example oldt 40 to t 0; the tracker's Y
        // velocity is negated before the fling.
        if (t - oldt < 0 && isAtTop() && !flingPending) {
            recyclerView?.fling(0, (-velocityTracker.velocityY).toInt())
            if(DataManager.getInstance().isFlingEnabled()) flingPending = true
        }
        // Each scroll change passes the new top offset on with the context.
        RenvadexGameManager.requireInstance()?.handleGameResult(context, t)
    }

    fun isAtTop(): Boolean {
        return scrollY == 0
    }

    private fun getRecyclerViewCanScrollDown(): Boolean {
        return recyclerView?.canScrollVertically(1) == true
    }
}
