/*
 * Frame layout that paints a TouchEffectCore press effect beneath its children. The effect starts
 * when the pressed state turns on and is released when it turns off.
 */
package com.renvadex.view

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.widget.FrameLayout
import com.renvadex.toucheffect.TouchEffectCore

class RedTouchFrameLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    private val touchEffect = TouchEffectCore()

    override fun dispatchDraw(canvas: Canvas) {
        // The effect is drawn first, so child views paint over it.
        touchEffect.drawEffect(canvas)
        super.dispatchDraw(canvas)
    }

    override fun drawableStateChanged() {
        super.drawableStateChanged()
        if (drawableState.any { it == android.R.attr.state_pressed }) {
            touchEffect.startPress(this)
            invalidate()
        } else {
            touchEffect.releasePress()
            invalidate()
        }
    }
}
