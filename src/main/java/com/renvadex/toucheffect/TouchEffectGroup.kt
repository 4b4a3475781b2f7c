/*
 * Gives a ConstraintLayout Group the shared touch effect by making it cover its referenced views
 * after layout, so it receives their taps and draws over them. Each touch stores position and size
 * in the core, and pressed-state changes start or release the press. dispatchDraw paints the
 * effect and keeps invalidating during the fade.
 */
package com.renvadex.toucheffect

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.MotionEvent

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group

class TouchEffectGroup : Group {

    private val effectCore = TouchEffectCore()

    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)

        effectCore.drawEffect(canvas)
        if (effectCore.animating) {
            invalidate()
        }
    }

    /**
     * Lays itself over its referenced views, so it takes their taps and draws the effect over
     * them; Group alone stays at zero size.
     */
    override fun updatePostLayout(container: ConstraintLayout) {
        super.updatePostLayout(container)
        // Null entries for ids that do not resolve are dropped, and with no views the group keeps
        // its own layout. Example: views spanning 10 to 50 and 40 to 100 horizontally give a group
        // from 10 to 100.
        val views = getViews(container).filterNotNull()
        if (views.isNotEmpty()) {
            layout(views.minOf { it.left }, views.minOf { it.top }, views.maxOf { it.right }, views.maxOf { it.bottom })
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
