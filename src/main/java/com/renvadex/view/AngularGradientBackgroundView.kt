/*
 * Draws an animated sweep gradient over a solid backdrop circle that covers the whole view. A
 * ValueAnimator built at construction moves progress from 0 to 1 every ten seconds and repeats
 * forever, and each update triggers a redraw. The animator is started when the view is attached
 * and cancelled when it is detached. onSizeChanged sets the center, radius and SweepGradient, and
 * onDraw rebuilds them if they are missing before transforming the canvas by flipMode and drawing
 * both circles. Each step logs any exception it catches and swallows it.
 */
package com.renvadex.view

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.SweepGradient
import android.util.AttributeSet
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.compose.runtime.internal.StabilityInferred
import com.renvadex.util.AppLog
import kotlin.jvm.JvmOverloads
import kotlin.math.sqrt

@StabilityInferred(parameters = 0)
class AngularGradientBackgroundView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : View(context, attrs, defStyle) {

    companion object

    private val gradientPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val backgroundPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    /**
     * The last color repeats the first so the sweep closes at 360 degrees without a seam. Because
     * updateGradient passes null positions, the five colors are spaced evenly at 0, 0.25, 0.5,
     * 0.75 and 1 of the turn.
     */
    private val colors = intArrayOf(
        Color.parseColor("#1A11DCA8"),
        Color.parseColor("#26FF00EF"), // 보라
        Color.parseColor("#338977FF"), // 파랑
        Color.parseColor("#24EBFF92"), // 노랑
        Color.parseColor("#1A11DCA8")  // 시작 색으로 마무리
    )

    private var gradient: SweepGradient? = null
    private var animator: ValueAnimator? = null
    /**
     * Latest animated value in 0..1. The update listener writes it and onDraw reads it, and it
     * keeps its last value after the animator is cancelled.
     */
    private var progress = 0f

    /**
     * Center and radius are set together in updateGradient, and all three are 0 when the view has
     * no area.
     */
    private var centerX = 0f
    private var centerY = 0f
    private var radius = 0f

    init {
        initAnimator()
        backgroundPaint.color = Color.parseColor("#F7F7F7")
    }

    /**
     * 각도 그래디언트의 진행 방식을 결정합니다.
     * - ROTATE: 중심을 기준으로 회전합니다.
     * - HORIZONTAL: 가로 축을 따라 뒤집힙니다.
     * - VERTICAL: 세로 축을 따라 뒤집힙니다.
     * - BOTH: 양 축으로 뒤집으며 회전합니다.
     */
    enum class FlipMode { ROTATE, HORIZONTAL, VERTICAL, BOTH }

    /**
     * Changing the mode only redraws, and the animator keeps running, so the new transform picks
     * up at the current progress.
     */
    var flipMode: FlipMode = FlipMode.ROTATE
        set(value) {
            field = value
            invalidate()
        }

    /*
    10초 동안 진행도를 0에서 1로 바꾸는 애니메이션을 무한 반복하며,
    매 프레임마다 다시 그립니다.
     */
    private fun initAnimator() {
        try {
            animator = ValueAnimator.ofFloat(0f, 1f).apply {
                duration = 10_000L
                repeatCount = ValueAnimator.INFINITE
                repeatMode = ValueAnimator.RESTART
                // The interpolator eases the value, so progress moves slowly near 0 and 1 and
                // fastest near 0.5. A full turn in ROTATE mode therefore speeds up and then slows
                // down in each cycle.
                interpolator = AccelerateDecelerateInterpolator()
                addUpdateListener(ValueAnimator.AnimatorUpdateListener {
                    try {
                        val animatedValue = it.animatedValue
                        // The cast holds because the animator was built with ofFloat. Invalidating
                        // schedules onDraw for the new value.
                        progress = animatedValue as Float
                        invalidate()
                    } catch (e: Exception) {
                        AppLog.e("AngularGradientAdvanced", e)
                    }
                })
            }
        } catch (e: Exception) {
            AppLog.e("AngularGradientAdvanced", e)
        }
    }

    fun startSweep() {
        try {
            animator?.start()
        } catch (e: Exception) {
            AppLog.e("AngularGradientAdvanced", e)
        }
    }

    /**
     * cancel stops updates where they are, so the last frame stays on screen and progress is
     * unchanged.
     */
    fun stopSweep() {
        try {
            animator?.cancel()
        } catch (e: Exception) {
            AppLog.e("AngularGradientAdvanced", e)
        }
    }

    private fun updateGradient(width: Int, height: Int) {
        // With no area the view gets no shader and zeroed geometry. onDraw returns early while the
        // size is zero and rebuilds once the view has area.
        if (width <= 0 || height <= 0) {
            gradient = null
            gradientPaint.shader = null
            centerX = 0f
            centerY = 0f
            radius = 0f
            return
        }

        centerX = width / 2f
        centerY = height / 2f
        // The radius is the full diagonal rather than half of it, so the circle still covers every
        // corner after any rotation about the center. For a 300 x 400 view it is 500, while the
        // farthest corner is only 250 away.
        radius = sqrt((width * width + height * height).toDouble()).toFloat()
        gradient = SweepGradient(centerX, centerY, colors, null)
        gradientPaint.shader = gradient
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        startSweep()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        stopSweep()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        try {
            updateGradient(w, h)
        } catch (e: Exception) {
            AppLog.e("AngularGradientAdvanced", e)
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        try {
            if (width <= 0 || height <= 0) return
            // Rebuilds lazily when onSizeChanged did not leave a gradient, for example when it
            // threw.
            if (gradient == null || radius <= 0f) {
                updateGradient(width, height)
            }
            // The transform is undone in finally so it never carries into later drawing, even when
            // a draw call throws.
            val checkpoint = canvas.save()
            try {
                // FlipMode에 따라 진행도를 이용해 변환을 적용합니다.
                when (flipMode) {
                    FlipMode.ROTATE -> {
                        canvas.rotate(360f * progress, centerX, centerY)
                    }
                    FlipMode.HORIZONTAL -> {
                        // Scaling x from 1 to -1 about the center mirrors the gradient. At
                        // progress 0.25 the scale is 0.5, and at 0.5 it is 0.
                        val sx = 1f - 2f * progress              // 1 → -1 로 뒤집힘
                        canvas.scale(sx, 1f, centerX, centerY)
                    }
                    FlipMode.VERTICAL -> {
                        val sy = 1f - 2f * progress
                        canvas.scale(1f, sy, centerX, centerY)
                    }
                    FlipMode.BOTH -> {
                        val s = 1f - 2f * progress
                        canvas.scale(s, s, centerX, centerY)
                        // After both axes are flipped, a further rotation by half the progress
                        // angle turns the gradient up to 180 degrees per cycle. At progress 0.5, s
                        // is 0 and the rotation is 90 degrees.
                        canvas.rotate(360f * (progress / 2), centerX, centerY)
                    }
                }
                // The backdrop circle is drawn first, so the gradient is painted over the backdrop
                // color rather than over whatever lies behind the view.
                canvas.drawCircle(centerX, centerY, radius, backgroundPaint)
                canvas.drawCircle(centerX, centerY, radius, gradientPaint)
            } finally {
                canvas.restoreToCount(checkpoint)
            }
        } catch (e: Exception) {
            AppLog.e("AngularGradientAdvanced", e)
        }
    }
}
