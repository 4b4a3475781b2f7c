/*
 * Adds the shared touch effect to a ConstraintLayout by forwarding three hooks to one
 * TouchEffectCore. Each touch event hands the core the event and current size. The resulting
 * pressed-state change starts or releases the press. Every dispatchDraw paints the effect above
 * the children and keeps invalidating while the release fade runs.
 */
package com.renvadex.toucheffect

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.MotionEvent

import androidx.constraintlayout.widget.ConstraintLayout

class TouchEffectConstraintLayout : ConstraintLayout {

    val touchEffect = TouchEffectCore()
    private val effectCore get() = touchEffect

    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)

        effectCore.drawEffect(canvas)
        if (effectCore.animating) {
            invalidate()
        }
    }

    override fun drawableStateChanged() {
        super.drawableStateChanged()
        TouchEffectCore.updatePressState(this, effectCore)
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        return super.onInterceptTouchEvent(ev)
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {

        // Runs before super because super may set the pressed state, which reaches startPress
        // through drawableStateChanged and reads this event and size.
        effectCore.setTouchInfo(ev, width, height)

        return super.onTouchEvent(ev)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        effectCore.applyAttributes(this, context, attrs)
    }

    /**
     * This constructor skips applyAttributes, so the core keeps no view and draws no outer line.
     */
    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs){
        effectCore.applyAttributes(this, context, attrs)
    }

}
