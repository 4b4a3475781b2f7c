/*
 * Shows one line of text cut at the last character that fits the available width, with no ellipsis
 * glyph, and can first shrink the text size within a set range. fullText keeps the whole string
 * while the view shows a prefix of it; ignoreTextChange lets ellipsize write that prefix through
 * setText without replacing fullText. onMeasure records the spec width, and onLayout runs
 * ellipsize when that width changes or an earlier pass was deferred through needsRelayout.
 */
package com.renvadex.view.text

import android.content.Context
import android.graphics.Typeface
import android.graphics.text.LineBreaker
import android.text.Spanned
import android.text.TextPaint
import android.text.style.MetricAffectingSpan
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import com.renvadex.util.AppLog
import kotlin.math.ceil
import kotlin.math.min

class EllipsizeNoneTextView : AppCompatTextView {

    private var pendingLayout = 0
    private var lastTextSize = 0f
    /**
     * Set just before ellipsize writes the cut text, so the setText override skips updating
     * fullText once.
     */
    private var ignoreTextChange = false
    private var needsRelayout = false
    private var fixedWidth = 0
    private var minTextSize = 0f
    private var maxTextSize = 0f
    /**
     * True once the size step has run for the current text, so the next pass only cuts characters;
     * setText and resetSizeRange clear it.
     */
    private var textSizeAdjusted = false

    /**
     * Assigned after the superclass constructor returns, so it holds any text applied from XML
     * attributes.
     */
    private var fullText: CharSequence = text ?: ""

    constructor(context: Context) : super(context) {
        configure()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        configure()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        configure()
    }

    private fun configure() {
        // Lets the line run past the view width instead of wrapping, so the cut prefix is what
        // limits it.
        setHorizontallyScrolling(true)
        breakStrategy = LineBreaker.BREAK_STRATEGY_SIMPLE
        hyphenationFrequency = LineBreaker.HYPHENATION_FREQUENCY_NONE
    }

    fun ellipsize() {
        try {
            val baseWidth = if (fixedWidth > 0) fixedWidth else width
            if (baseWidth <= 0) return

            if (fullText.isEmpty()) return

            val paint = getPaint()
            val availableWidth = (baseWidth - compoundPaddingStart - compoundPaddingEnd).toFloat()
            if (availableWidth <= 0f) return

            // Shrink the text size within the configured range before cutting characters.
            if (!textSizeAdjusted && minTextSize > 0f && maxTextSize > minTextSize) {
                // If the fitting size differs by more than half a pixel, it is applied and this
                // pass ends; the posted requestLayout makes onLayout see needsRelayout and call
                // ellipsize again, which then goes straight to cutting because textSizeAdjusted is
                // set.
                val fitTextSize = findFittingTextSize(availableWidth)
                val delta = paint.textSize - fitTextSize
                if (delta > 0.5f || delta < -0.5f) {
                    textSizeAdjusted = true
                    needsRelayout = true
                    setTextSize(TypedValue.COMPLEX_UNIT_PX, fitTextSize)
                    post { requestLayout() }
                    return
                }
            }

            // Cut the text at the last character that fits, without an ellipsis.
            val measuredWidth = measureTextWidth(fullText, paint)
            val fitCount = if (measuredWidth <= availableWidth) {
                fullText.length
            } else {
                measureFittingLength(fullText, paint, availableWidth)
            }
            val displayed = fullText.subSequence(0, fitCount)
            if (displayed != text) {
                ignoreTextChange = true
                text = displayed
            }
        } catch (e: Exception) {
            AppLog.e(e)
        }
    }

    /**
     * While a layout is pending the width may be stale, so the pass is left to onLayout.
     */
    fun ellipsizeIfLaidOut() {
        if (!isLayoutRequested) {
            ellipsize()
        } else {
            needsRelayout = true
        }
    }

    fun resetSizeRange() {
        minTextSize = 0f
        maxTextSize = 0f
        textSizeAdjusted = false
    }

    /**
     * Steps down from maxTextSize by one dp in pixels until fullText fits; with density 2, max 40
     * px and min 24 px it tries 40, 38 and so on to 24, and returns minTextSize if none fits.
     */
    fun findFittingTextSize(availableWidth: Float): Float {
        val workingPaint = TextPaint(paint)
        var candidate = maxTextSize
        val step = resources.displayMetrics.density
        while (candidate >= minTextSize) {
            workingPaint.textSize = candidate
            if (measureTextWidth(fullText, workingPaint) <= availableWidth) {
                return candidate
            }
            candidate -= step
        }
        return minTextSize
    }

    /**
     * Spanned text is walked in runs between MetricAffectingSpan boundaries, each measured with a
     * fresh paint copy updated by its spans, and the first run that does not fit whole ends the
     * walk. With 100 px left, a 60 px run leaves 40, then a run where only 3 characters fit adds 3
     * and stops.
     */
    fun measureFittingLength(text: CharSequence, paint: TextPaint, availableWidth: Float): Int {
        if (availableWidth <= 0f) return 0
        if (text !is Spanned) {
            return paint.breakText(text, 0, text.length, true, availableWidth, null)
        }

        val measurePaint = TextPaint(paint)
        val widths = FloatArray(1)
        var remaining = availableWidth
        var fitCount = 0
        var start = 0

        while (start < text.length) {
            val end = text.nextSpanTransition(start, text.length, MetricAffectingSpan::class.java)
            measurePaint.set(paint)
            text.getSpans(start, end, MetricAffectingSpan::class.java)
                .forEach { it.updateMeasureState(measurePaint) }

            val count = measurePaint.breakText(text, start, end, true, remaining, widths)
            fitCount += count
            if (count < end - start) break

            remaining -= widths[0]
            if (remaining <= 0f) break
            start = end
        }
        return fitCount
    }

    /**
     * Sums run widths the same way, so a span that resizes part of the text counts at its own
     * size.
     */
    fun measureTextWidth(text: CharSequence, paint: TextPaint): Float {
        if (text.isEmpty()) return 0f
        if (text !is Spanned) {
            return paint.measureText(text, 0, text.length)
        }

        val measurePaint = TextPaint(paint)
        var width = 0f
        var start = 0

        while (start < text.length) {
            val end = text.nextSpanTransition(start, text.length, MetricAffectingSpan::class.java)
            measurePaint.set(paint)
            text.getSpans(start, end, MetricAffectingSpan::class.java)
                .forEach { it.updateMeasureState(measurePaint) }
            width += measurePaint.measureText(text, start, end)
            start = end
        }
        return width
    }

    /**
     * Converts by display density; 12 and 20 at density 3 give 36 and 60 px. The range only
     * applies on a pass while textSizeAdjusted is false.
     */
    fun setAutoSizeRange(minSp: Float, maxSp: Float) {
        val density = resources.displayMetrics.density
        minTextSize = minSp * density
        maxTextSize = maxSp * density
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        val baseWidth = if (fixedWidth > 0) fixedWidth else width
        // pendingLayout holds the base width of the last pass here, so layouts after ellipsize's
        // own text write do not repeat it.
        val shouldReEllipsize = baseWidth != pendingLayout || needsRelayout
        if (shouldReEllipsize) {
            pendingLayout = baseWidth
            needsRelayout = false
            ellipsize()
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        val widthMode = View.MeasureSpec.getMode(widthMeasureSpec)
        val widthSize = View.MeasureSpec.getSize(widthMeasureSpec)

        // The default measure sizes to the shown prefix, so under AT_MOST the width grows to fit
        // fullText, capped at the spec; paddings of 8 and 8 with 200.3 px of content give 217,
        // limited to 180 by a 180 px spec.
        if (widthMode == View.MeasureSpec.AT_MOST && fullText.isNotEmpty()) {
            val contentWidth = ceil(measureTextWidth(fullText, paint)).toInt()
            val totalWidth = compoundPaddingStart + contentWidth + compoundPaddingEnd
            val desiredWidth = min(totalWidth, widthSize)
            if (desiredWidth > measuredWidth) {
                setMeasuredDimension(desiredWidth, measuredHeight)
            }
        }

        // UNSPECIFIED keeps the earlier fixedWidth; ellipsize falls back to width only while it is
        // still 0.
        if (widthMode == View.MeasureSpec.AT_MOST || widthMode == View.MeasureSpec.EXACTLY) {
            fixedWidth = widthSize
        }
    }

    override fun setText(text: CharSequence?, type: BufferType?) {
        super.setText(text, type)
        // Text from ellipsize keeps fullText; any other text replaces it and lets the size step
        // run again.
        if (ignoreTextChange) {
            ignoreTextChange = false
            return
        }
        fullText = text ?: ""
        textSizeAdjusted = false
        ellipsizeIfLaidOut()
    }

    override fun setTextSize(size: Float) {
        super.setTextSize(size)
        // Repeating the same size skips the pass.
        if (lastTextSize == size) return
        lastTextSize = size
        ellipsizeIfLaidOut()
    }

    override fun setTypeface(tf: Typeface?) {
        super.setTypeface(tf)
        ellipsizeIfLaidOut()
    }
}
