/*
 * Gives a FrameLayout the same touch effect as the RelativeLayout wrapper, and also forces it
 * square and ties the effect to clickability. Touch events pass their position and the view size
 * to TouchEffectCore. Drawable-state changes switch the effect between press and release.
 * dispatchDraw draws it above the children and keeps redrawing while it animates. Unlike the
 * RelativeLayout wrapper, this class catches no exceptions.
 */
package com.renvadex.review.toucheffect

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout

/**
 * FrameLayout 버전 터치효과 래퍼 — TouchEffectHelper 사용
 */
class TouchEffectSquareFrameLayout(
    context: Context,
    attrs: AttributeSet
) : FrameLayout(context, attrs) {

    private val touchEffect = TouchEffectCore()

    init {
        touchEffect.init(this, context, attrs)
    }

    // ── Drawing ──────────────────────────────────────────────────────────────

    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)
        touchEffect.drawEffect(canvas)
        if (touchEffect.isAnimating()) invalidate()
    }

    // ── State detection ──────────────────────────────────────────────────────

    override fun drawableStateChanged() {
        super.drawableStateChanged()
        val state = drawableState
        for (s in state) {
            if (s == android.R.attr.state_pressed) {
                touchEffect.press(this)
                invalidate()
                return
            }
        }
        touchEffect.release()
        invalidate()
    }

    // ── onTouch / onInterceptTouchEvent ──────────────────────────────────────

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        return super.onInterceptTouchEvent(ev)
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        touchEffect.setTouchInfo(ev, width, height)
        return super.onTouchEvent(ev)
    }

    // ── Square layout ────────────────────────────────────────────────────────

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Passing the width spec for both axes makes the height obey the width's constraint. For
        // example, an EXACTLY 300px width also yields a 300px height.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec)
    }

    // ── Public API ───────────────────────────────────────────────────────────

    override fun setClickable(clickable: Boolean) {
        super.setClickable(clickable)
        // Keeps the effect enabled exactly when the view is clickable.
        touchEffect.setEffectOn(clickable)
    }

}
