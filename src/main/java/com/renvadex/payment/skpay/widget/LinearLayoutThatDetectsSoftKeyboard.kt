/*
 * LinearLayout that, on each measure pass, queries the window's visible display frame and the
 * display height, then hands measurement unchanged to LinearLayout; the listener setter and
 * interface have empty bodies.
 */
package com.renvadex.payment.skpay.widget

import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.widget.LinearLayout

class LinearLayoutThatDetectsSoftKeyboard @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : LinearLayout(context, attrs, defStyleAttr, defStyleRes) {

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The measured sizes are read but not used; no listener is notified.
        val height = MeasureSpec.getSize(heightMeasureSpec)
        // The cast requires the view to be inflated with an Activity context; any other Context
        // throws ClassCastException during measurement.
        val activity = context as Activity
        val rect = Rect()
        // Fills rect with the part of the window not covered by system decorations such as the
        // soft keyboard.
        activity.window.decorView.getWindowVisibleDisplayFrame(rect)
        val screenHeight = activity.windowManager.defaultDisplay.height
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    fun setListener(listener: SoftKeyboardListener) { }

    interface SoftKeyboardListener { }

}
