/*
 * A custom view that draws a circular progress ring inside a square: a filled background disc, a
 * full guide circle, and a progress arc that sweeps clockwise from the top. Values come from XML
 * attributes in init and can later be changed through the setters. The setters only store state
 * and call invalidate. onLayout sizes the drawing rectangles and onDraw works out the sweep angle
 * from progress, minProgress and maxProgress. onLayout must run before the first draw, or the
 * rectangles are still empty.
 */
package com.skplanet.resource

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import kotlin.math.min

@SuppressLint("ClassNamePrefixIssue")
class SKPAdCircleProgressView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(
    context, attrs, defStyleAttr
) {
    
    /**
     * Public and writable, so changing these directly does not redraw; setProgressSettings sets
     * both and calls invalidate.
     */
    var minProgress = defaultMinProgress
    var maxProgress = defaultMaxProgress
    /**
     * Always holds the clamped value written by setProgress, not the raw input.
     */
    private var progress = 0
    
    private var progressColor = ContextCompat.getColor(context, R.color.skpad_circle_progress_view_progress)
    private var guideColor = ContextCompat.getColor(context, R.color.skpad_circle_progress_view_guide)
    private var backgroundColor = ContextCompat.getColor(context, android.R.color.transparent)
    /**
     * Read once in init and shared by both ring paints; it also decides how far the ring is inset
     * in onLayout.
     */
    private val strokeWidth: Float
    
    private val progressPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val guidePaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val backgroundPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    
    private val progressRect = RectF()
    private val backgroundRect = RectF()
    /**
     * Recomputed on every draw, so it always reflects the current progress and range.
     */
    private var sweepAngle = 0f
    
    init {
        // Attributes missing from XML fall back to the defaults and the colour resources set
        // above.
        val typedArray = context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.SKPAdCircleProgressView,
            0,
            0
        ).also {
            minProgress = it.getInteger(
                R.styleable.SKPAdCircleProgressView_skpad_cpv_min_progress,
                defaultMinProgress
            )
            maxProgress = it.getInteger(
                R.styleable.SKPAdCircleProgressView_skpad_cpv_max_progress,
                defaultMaxProgress
            )
            progress = it.getInteger(R.styleable.SKPAdCircleProgressView_skpad_cpv_progress, 0)
            progressColor = it.getColor(R.styleable.SKPAdCircleProgressView_skpad_cpv_color_progress, progressColor)
            guideColor = it.getColor(R.styleable.SKPAdCircleProgressView_skpad_cpv_color_progress_guide, guideColor)
            backgroundColor = it.getColor(R.styleable.SKPAdCircleProgressView_skpad_cpv_color_background, backgroundColor)
        }
        
        // Falls back to the stroke dimension resource, converted to a Float because Paint stroke
        // widths are floats.
        strokeWidth = typedArray.getDimension(
            R.styleable.SKPAdCircleProgressView_skpad_cpv_stroke_width,
            resources.getDimensionPixelSize(R.dimen.skpad_circle_progress_view_stroke_border).toFloat()
        )
        
        progressPaint.apply {
            color = progressColor
            strokeWidth = this@SKPAdCircleProgressView.strokeWidth
            style = Paint.Style.STROKE
        }
    
        guidePaint.apply {
            color = guideColor
            strokeWidth = this@SKPAdCircleProgressView.strokeWidth
            style = Paint.Style.STROKE
        }
        
        backgroundPaint.apply {
            color = backgroundColor
        }
        
        // Runs the XML progress through the same clamping as later calls.
        setProgress(progress)
    }
    
    override fun onDraw(canvas: Canvas) {
        
        // Maps progress into degrees of a full turn: with min 0, max 100 and progress 25, the
        // result is 25 / 100 * 360 = 90 degrees.
        sweepAngle = (progress - minProgress).coerceAtLeast(0).toFloat() / (maxProgress - minProgress) * 360f
        
        // Drawn in order so that each layer covers the one before: the background disc (useCenter
        // true fills it), then the full guide ring, then the progress arc on top.
        canvas.drawArc(backgroundRect, 0f, 360f, true, backgroundPaint)
        canvas.drawArc(progressRect, 0f, 360f, false, guidePaint)
        // Starts at -90 degrees, which is 12 o'clock, so a 90-degree sweep ends at 3 o'clock.
        canvas.drawArc(progressRect, -90f, sweepAngle, false, progressPaint)
        
        super.onDraw(canvas)
    }
    
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        
        // Uses the smaller side so the circle stays round in a non-square view; it is anchored at
        // the top-left corner.
        val sizeWidth = min(width, height).toFloat()
        
        // A stroke is centred on its path, so the ring is inset by half the stroke to keep it
        // inside the square; with a size of 100 and a stroke of 8, the ring runs from 4 to 96.
        progressRect.set(
            0f + strokeWidth / 2,
            0f + strokeWidth / 2,
            sizeWidth - strokeWidth / 2,
            sizeWidth - strokeWidth / 2
        )
        
        backgroundRect.set(0f, 0f, sizeWidth, sizeWidth)
    }
    
    /**
     * 잔행률 표시기의 현재 값을 변경한다.
     *
     * @param progress 표시할 현재 값
     */
    fun setProgress(progress: Int) {
        // Values at or below minProgress become 0 and values at or above maxProgress become
        // maxProgress; for example, with a range of 0..100, -5 gives 0, 150 gives 100 and 40 stays
        // 40.
        this.progress = when {
            progress <= minProgress -> 0
            progress >= maxProgress -> maxProgress
            else -> progress
        }
    
        invalidate()
    }
    
    /**
     * 원형 진행률 뒷 배경 색상을 변경한다.
     *
     * @param color 변경할 색상
     */
    fun setProgressBackgroundColor(@ColorInt color: Int) {
        backgroundColor = color
        backgroundPaint.color = color
        
        invalidate()
    }
    
    @JvmOverloads
    fun setProgressColor (@ColorInt colorProgress: Int, @ColorInt colorProgressGuide: Int? = null){
        progressColor = colorProgress
        progressPaint.color = colorProgress

        colorProgressGuide?.let {
            guideColor = it
            guidePaint.color = it
        }

        invalidate()
    }
    
    /**
     * 원형 진행률 설정값을 변경한다.
     *
     * @param minProgress 변경할 최소값
     * @param maxProgress 변경할 최대값
     */
    fun setProgressSettings(minProgress: Int, maxProgress: Int) {
        // The stored progress is not clamped again against the new range; onDraw only coerces the
        // difference to at least 0.
        this.minProgress = minProgress
        this.maxProgress = maxProgress
        
        invalidate()
    }
    
    companion object {
        private const val emptyValue = -1
        private const val defaultMinProgress = 0
        private const val defaultMaxProgress = 100
    }
}
