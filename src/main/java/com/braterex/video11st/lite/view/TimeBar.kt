/*
 * Draws a red rectangle from the left edge at full height, progress times the width wide: at 0.25
 * on a 400-pixel view it is 100 pixels. setProgress clamps the value and invalidates to redraw.
 */
package com.braterex.video11st.lite.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.view.View

/**
 * 재생 위치를 막대로 보여 준다. progress 는 0..1.
 */
class TimeBar(context: Context) : View(context) {
    private val paint = Paint().apply { color = Color.RED }
    private var progress = 0f

    fun setProgress(progress: Float) {
        this.progress = progress.coerceIn(0f, 1f)
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        canvas.drawRect(0f, 0f, width * progress, height.toFloat(), paint)
    }
}
