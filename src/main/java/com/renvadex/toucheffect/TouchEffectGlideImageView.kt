/*
 * Puts the shared touch effect on a GlideImageView. Each touch stores position and size in the
 * core, and pressed-state changes start or release the press. dispatchDraw paints the effect last
 * and keeps invalidating while the fade runs. Attributes apply only through the two-argument
 * constructor and only with a non-null context.
 */
package com.renvadex.toucheffect

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.MotionEvent

import com.renvadex.view.GlideImageView

class TouchEffectGlideImageView: GlideImageView {

    @JvmField val effectCore = TouchEffectCore()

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
