/*
 * A plain View carrying the shared touch effect. Each touch records position and size in the core,
 * and pressed-state changes start or release the press. dispatchDraw paints the effect and asks
 * for another frame while the fade runs. Only the two-argument constructor with a non-null context
 * applies the TouchEffect attributes.
 */
package com.renvadex.toucheffect

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

class TouchEffectView : View {

    private val effectCore = TouchEffectCore()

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

    override fun onTouchEvent(ev: MotionEvent): Boolean {

        effectCore.setTouchInfo(ev, width, height)

        return super.onTouchEvent(ev)
    }

    constructor(context: Context?) : super(context)

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs){
        if (context != null)
            effectCore.applyAttributes(this, context, attrs)
    }
}
