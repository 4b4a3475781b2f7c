/*
 * A TextView that passes touch events, pressed-state changes and drawing to its own
 * TouchEffectCore, and can draw a bottom line and turn bold while selected. onTouchEvent hands the
 * touch to the core before the base class handles it. Each draw calls the core after the text,
 * then redraws again while the core reports animating.
 */
package com.renvadex.toucheffect

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.TextView

import com.renvadex.Mobile11stApplication

@SuppressLint("AppCompatCustomView")
class TouchEffectTextView : TextView {
    @JvmField
    val touchEffect = TouchEffectCore()
    var lineVisible: Boolean = false
    var lineColor: Int = 0
    var linePaint: Paint = Paint()
    var boldOnSelect = false

    /**
     * Attributes reach the core only when the context is non-null; the one-argument constructor
     * skips them.
     */
    constructor(context: Context?, attrs: AttributeSet) : super(context, attrs) {
        if (context != null) {
            touchEffect.applyAttributes(this, context, attrs)
        }
    }

    constructor(context: Context) : super(context)

    fun setLineStyle(enable: Boolean, color: Int) {
        lineVisible = enable
        lineColor = color
        linePaint.setColor(color)
        linePaint.style = Paint.Style.FILL
    }

    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)

        // draw touch effect
        touchEffect.drawEffect(canvas)

        if (lineVisible && isSelected) {
            canvas.drawRect(0f, height.toFloat() - Mobile11stApplication.dp2, width.toFloat(), height.toFloat(), linePaint)
        }

        // Invalidating while animating schedules the next frame until the effect ends.
        if (touchEffect.animating) invalidate()
    }

    override fun drawableStateChanged() {
        super.drawableStateChanged()
        TouchEffectCore.updatePressState(this@TouchEffectTextView, touchEffect)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // The core gets the touch before super runs, so it already has it when the base class sets
        // pressed and drawableStateChanged fires.
        touchEffect.setTouchInfo(event, width, height)
        return super.onTouchEvent(event)
    }

    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)

        if (boldOnSelect) {
            if (selected) {
                setTypeface(null, Typeface.BOLD)
            } else {
                // Deselecting resets to Typeface.DEFAULT, not to any earlier custom typeface.
                typeface = Typeface.DEFAULT
            }
        }
    }

    fun setSelectedBold(enable: Boolean) {
        boldOnSelect = enable
    }
}
