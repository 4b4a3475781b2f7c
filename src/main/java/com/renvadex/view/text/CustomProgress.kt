/*
 * onDraw also drives the animation: each frame it adds speed to current, capped at maximum, and
 * asks for another frame until the bar reaches it. setMaximumPercentage starts the fill again from
 * zero.
 */
package com.renvadex.view.text

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

/**
 * Horizontal bar that fills up to a percentage (0..1) of its width, growing by speed of the width
 * each frame until it reaches it.
 */
class CustomProgress @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    private val backgroundPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.LTGRAY }
    private val progressPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.DKGRAY }
    private var maximum = 0f
    private var current = 0f
    private var speed = 0.05f

    fun setMaximumPercentage(percentage: Float) {
        maximum = percentage.coerceIn(0f, 1f)
        current = 0f
        invalidate()
    }

    fun setProgressColor(color: Int) {
        progressPaint.color = color
        invalidate()
    }

    fun setProgressBackgroundColor(color: Int) {
        backgroundPaint.color = color
        invalidate()
    }

    fun setSpeed(speed: Float) {
        this.speed = speed
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // A radius of half the height rounds both ends into a pill shape.
        val radius = height / 2f
        canvas.drawRoundRect(0f, 0f, width.toFloat(), height.toFloat(), radius, radius, backgroundPaint)
        // A speed of 0 or less draws the full bar at once; speed 0.05 with maximum 0.5 reaches it
        // on the tenth frame.
        current = if (speed <= 0f) maximum else minOf(maximum, current + speed)
        if (current > 0f) canvas.drawRoundRect(0f, 0f, width * current, height.toFloat(), radius, radius, progressPaint)
        if (current < maximum) postInvalidateOnAnimation()
    }
}
