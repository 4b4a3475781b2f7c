/*
 * Static, stateless helpers that the tooltip classes use to measure views in window or screen
 * coordinates, pick the group to attach to, convert units, set size and position, and map gravity
 * to an arrow direction.
 */
package com.renvadex.tooltip

import android.content.Context
import android.content.res.Resources
import android.graphics.RectF
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat

abstract class ViewUtils {
    companion object {
        /**
         * The size comes from the measured width and height, so an unmeasured view yields a
         * zero-size rectangle at its position.
         */
        fun getRectInWindow(view: View): RectF {
            val location = IntArray(2)
            view.getLocationInWindow(location)
            return RectF(
                location[0].toFloat(), location[1].toFloat(), location[0].toFloat()
                        + view.measuredWidth, location[1].toFloat() + view.measuredHeight
            )
        }

        fun getRectOnScreen(view: View): RectF {
            val location = IntArray(2)
            view.getLocationOnScreen(location)
            return RectF(
                location[0].toFloat(), location[1].toFloat(), location[0].toFloat()
                        + view.measuredWidth, location[1].toFloat() + view.measuredHeight
            )
        }

        fun getRootGroup(anchor: View): ViewGroup {
            val rootView = anchor.rootView as ViewGroup
            if (rootView.childCount == 1 && rootView.getChildAt(0) is FrameLayout) {
                return rootView.getChildAt(0) as ViewGroup
            }

            return rootView
        }

        fun getColor(context: Context, lightColorId: Int): Int {
            return ContextCompat.getColor(context, lightColorId)
        }

        fun dpToPx(dp: Float): Float {
            // Uses the system display density, not a context's. At density 2.75, 8 dp becomes 22
            // px.
            return dp * Resources.getSystem().displayMetrics.density
        }

        fun removeGlobalLayoutListener(v: View, listener: ViewTreeObserver.OnGlobalLayoutListener) {
            v.viewTreeObserver.removeOnGlobalLayoutListener(listener)
        }

        fun setTextAppearance(v: TextView, resId: Int) {
            v.setTextAppearance(resId)
        }

        fun setWidth(v: View, newWidth: Float) {
            val params = v.layoutParams
            var layoutParams = params

            if (layoutParams == null) {
                // New params keep the view's current height, which is 0 before layout.
                layoutParams = ViewGroup.LayoutParams(newWidth.toInt(), v.height)
            } else {
                layoutParams.width = newWidth.toInt()
            }

            v.layoutParams = layoutParams
        }

        fun setViewX(v: View, newValue: Int) {
            v.x = newValue.toFloat()
        }

        fun setViewY(v: View, newValue: Int) {
            v.y = newValue.toFloat()
        }

        fun gravityToDirection(gravity: Int): Int {
            // Returns ArrowDrawable direction codes: END points left, START right, TOP down, and
            // both CENTER and BOTTOM point up. Only these exact values match, so combined flags
            // such as TOP with START throw.
            when (gravity) {
                Gravity.END -> return 0
                Gravity.CENTER -> return 1
                Gravity.START -> return 2
                Gravity.TOP -> return 3
                Gravity.BOTTOM -> return 1
                else -> {
                    throw IllegalArgumentException("Gravity must have be CENTER, START, END, TOP or BOTTOM.")
                }
            }
        }
    }
}
