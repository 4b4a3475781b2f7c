/*
 * Feeds this layout's touch events, press-state changes and draw passes to its own
 * TouchEffectCore, which paints after the children and so above them.
 */
package com.renvadex.toucheffect

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.RelativeLayout

/**
 * RelativeLayout that draws TouchEffectCore feedback on top of its content.
 */
class TouchEffectRelativeLayout : RelativeLayout {

    @JvmField
    val touchEffect = TouchEffectCore()

    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)

        touchEffect.drawEffect(canvas)
        // Requesting another draw while animating keeps frames coming; once animating is false the
        // view stops redrawing itself.
        if (touchEffect.animating) {
            invalidate()
        }
    }

    override fun drawableStateChanged() {
        super.drawableStateChanged()
        TouchEffectCore.updatePressState(this, touchEffect)
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {

        touchEffect.setTouchInfo(ev, width, height)

        return super.onTouchEvent(ev)
    }

    constructor(context: Context) : super(context)

    /**
     * Attributes from XML reach the core only through this constructor.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        touchEffect.applyAttributes(this, context, attrs)
    }
}
