/*
 * Draws a circle big enough to cover the view. It is filled first with a flat base color and then
 * with a sweep gradient, and animated by a repeating ten-second progress from 0 to 1. Center,
 * radius and shader are built in onSizeChanged, or in onDraw if still missing, and both circles
 * share them. The animator is built once in init, started on attach and cancelled on detach. Each
 * frame stores the progress and invalidates, and onDraw turns it into a rotation, a scale or both,
 * chosen by flipMode.
 */
package com.renvadex.productDetail.cell.aireviewsummary

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.SweepGradient
import android.util.AttributeSet
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import com.renvadex.util.Logger
import kotlin.math.sqrt

/**
 * angular gradient animation View
 * - 배경 : 연한 회색 Circle
 * - 이펙트 : 위의 배경에 그려지는 그라데이션 Circle
 * - 애니메이션 : progress(0->1, 10sec)를 반복하며 flip 모드에 따라 회전/뒤집기 수행
 */
class AngularGradientBackgroundView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    // 1. 페인트를 두 개로 분리
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)      // 그라데이션용
    private val basePaint = Paint(Paint.ANTI_ALIAS_FLAG)  // 배경색용

    private var sweepGradient: SweepGradient? = null
    private var animator: ValueAnimator? = null

    private var animationProgress: Float = 0f
    private var centerX: Float = 0f
    private var centerY: Float = 0f
    /**
     * Holds the full diagonal rather than half of it. For a 300x400 view the radius is 500, while
     * the corners are only 250 from the center, so the circle covers the view at any rotation and
     * still reaches the corners when a flip scale shrinks to 0.5.
     */
    private var drawRadius: Float = 0f

    /**
     * The first and last colors are equal, so the sweep shows no seam where the angle wraps from
     * 360 back to 0.
     */
    private val gradientColors = intArrayOf(
            Color.parseColor("#1A11DCA8"),
            Color.parseColor("#26FF00EF"),
            Color.parseColor("#338977FF"),
            Color.parseColor("#24EBFF92"),
            Color.parseColor("#1A11DCA8")
    )

    // 애니메이션의 flip 모드
    enum class FlipMode { ROTATE, HORIZONTAL, VERTICAL, BOTH }
    private var flipMode: FlipMode = FlipMode.ROTATE

    init {
        basePaint.color = Color.parseColor(BASE_BG_COLOR)
        setupAnimator()
    }

    private fun setupAnimator() {
        try {
            animator = ValueAnimator.ofFloat(0f, 1f).apply {
                duration = ANIMATION_DURATION
                repeatCount = ValueAnimator.INFINITE
                // With RESTART the progress jumps from 1 back to 0. In ROTATE this does not show,
                // because a 360 degree turn looks the same as 0.
                repeatMode = ValueAnimator.RESTART
                interpolator = AccelerateDecelerateInterpolator()
                addUpdateListener { animation ->
                    try {
                        animationProgress = animation.animatedValue as Float
                        invalidate()
                    } catch (e: Exception) {
                        Logger.e(TAG, e)
                    }
                }
            }
        } catch (e: Exception) {
            Logger.e(TAG, e)
        }
    }

    private fun updateGradientGeometry(viewWidth: Int, viewHeight: Int) {
        // A zero-size view clears the shader and geometry, so onDraw rebuilds them once a real
        // size exists.
        if (viewWidth <= 0 || viewHeight <= 0) {
            sweepGradient = null
            paint.shader = null
            centerX = 0f
            centerY = 0f
            drawRadius = 0f
            return
        }

        centerX = viewWidth / 2f
        centerY = viewHeight / 2f
        drawRadius = sqrt((viewWidth * viewWidth + viewHeight * viewHeight).toDouble()).toFloat()

        // Null positions spread the five colors evenly around the center.
        sweepGradient = SweepGradient(centerX, centerY, gradientColors, null)
        paint.shader = sweepGradient
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        startAnimation()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        stopAnimation()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        try {
            if (width <= 0 || height <= 0) return
            // Covers a draw that arrives before onSizeChanged has produced geometry, or after it
            // was reset for a zero size.
            if (sweepGradient == null || drawRadius <= 0f) {
                updateGradientGeometry(width, height)
            }

            // Saving here and restoring in finally keeps the transform from leaking onto later
            // drawing, even if drawing throws.
            val save = canvas.save()
            try {
                when (flipMode) {
                    FlipMode.ROTATE -> {
                        val rotation = animationProgress * 360f
                        canvas.rotate(rotation, centerX, centerY)
                    }
                    FlipMode.HORIZONTAL -> {
                         // The factor goes from 1 through 0 at progress 0.5 to -1 at progress 1,
                         // so the circle collapses and comes back mirrored.
                         canvas.scale(1f - animationProgress * 2f, 1f, centerX, centerY)
                    }
                    FlipMode.VERTICAL -> {
                        canvas.scale(1f, 1f - animationProgress * 2f, centerX, centerY)
                    }
                    FlipMode.BOTH -> {
                        val s = 1f - animationProgress * 2f
                        canvas.scale(s, s, centerX, centerY)
                        // Adds a half turn on top of the same shrinking, mirroring scale.
                        canvas.rotate(animationProgress * 180f, centerX, centerY)
                    }
                }

                // The base goes first so the translucent gradient colors blend over it.
                canvas.drawCircle(centerX, centerY, drawRadius, basePaint)
                canvas.drawCircle(centerX, centerY, drawRadius, paint)

            } finally {
                canvas.restoreToCount(save)
            }
        } catch (e: Exception) {
            Logger.e(TAG, e)
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        try {
            updateGradientGeometry(w, h)
        } catch (e: Exception) {
            Logger.e(TAG, e)
        }
    }

    /**
     * flip 모드 설정
     * @param mode ROTATE, HORIZONTAL, VERTICAL, BOTH 중 하나
     */
    fun setFlipMode(mode: FlipMode) {
        // Invalidating lets the new mode show even while the animator is stopped.
        flipMode = mode
        invalidate()
    }

    fun startAnimation() {
        try {
            animator?.start()
        } catch (e: Exception) {
            Logger.e(TAG, e)
        }
    }

    fun stopAnimation() {
        try {
            // Cancelling stops the update listener from invalidating a detached view. A later
            // start runs from progress 0 again.
            animator?.cancel()
        } catch (e: Exception) {
            Logger.e(TAG, e)
        }
    }

    companion object {
        private const val TAG = "AngularGradientAdvanced"
        private const val ANIMATION_DURATION = 10000L
        private const val BASE_BG_COLOR = "#F7F7F7"

    }
}
