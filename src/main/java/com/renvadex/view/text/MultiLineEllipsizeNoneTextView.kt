/*
 * Wraps text by hard character breaks instead of word breaks, putting a newline wherever the width
 * runs out and dropping whatever exceeds maxLines, with no ellipsis. fullText keeps the unwrapped
 * string while the view shows the wrapped copy, and ignoreTextChange stops that copy from
 * replacing fullText. onMeasure records the spec width, and onLayout reruns ellipsize when that
 * width changes or ellipsizeIfLaidOut deferred a pass.
 */
package com.renvadex.view.text

import android.content.Context
import android.graphics.Typeface
import android.graphics.text.LineBreaker
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import com.renvadex.util.AppLog

class MultiLineEllipsizeNoneTextView : AppCompatTextView {

    private var pendingLayout = 0
    private var lastTextSize = 0f
    private var ignoreTextChange = false
    private var needsRelayout = false
    private var fixedWidth = 0

    private var fullText: CharSequence = ""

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
        breakStrategy = LineBreaker.BREAK_STRATEGY_SIMPLE
        hyphenationFrequency = LineBreaker.HYPHENATION_FREQUENCY_NONE
        // Runs after the superclass constructor, so it captures text set from XML attributes.
        fullText = text ?: ""
    }

    fun ellipsizeIfLaidOut() {
        if (!this.isLayoutRequested) {
            ellipsize()
        } else {
            needsRelayout = true
        }
    }

    fun ellipsize() {
        try {
            val baseWidth = if (fixedWidth > 0) fixedWidth else width
            if (baseWidth <= 0) return

            if (fullText.isEmpty()) return

            val paint = getPaint()
            val availableWidth = (baseWidth - compoundPaddingStart - compoundPaddingEnd).toFloat()
            if (availableWidth <= 0f) return

            val maxLineRaw = maxLines
            // A maxLines of zero or less is treated as no line limit.
            val maxLineCount = if (maxLineRaw <= 0) Int.MAX_VALUE else maxLineRaw

            // Split the text into hard-wrapped lines that each fit the width, up to maxLines.
            val operator = fullText.toString()
            var startIndex = 0
            var lineCount = 0
            val builder = StringBuilder()

            // Each step takes as many characters as fit from startIndex; with 30 px characters, a
            // 100 px width and maxLines 2, ABCDEFGHIJ becomes ABC, a newline, DEF, and the rest is
            // dropped.
            while (startIndex < operator.length && lineCount < maxLineCount) {
                val fitCount = paint.breakText(operator.substring(startIndex), true, availableWidth, null)
                // Stops when not even one character fits, since startIndex would otherwise never
                // advance.
                if (fitCount <= 0) break
                if (lineCount > 0) {
                    builder.append('\n')
                }
                builder.append(operator, startIndex, startIndex + fitCount)
                startIndex += fitCount
                lineCount++
            }

            val newText = builder.toString()
            // Compared as strings, since the current text may be spanned while the built text is
            // plain.
            if (newText != text?.toString()) {
                ignoreTextChange = true
                text = newText
            }
        } catch (e: Exception) {
            AppLog.e(e)
        }
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        val baseWidth = if (fixedWidth > 0) fixedWidth else width
        // A pass runs only on a changed base width or a deferred request, so the layout after
        // ellipsize's own write does not repeat it.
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
        // UNSPECIFIED keeps the previous fixedWidth.
        if (widthMode == View.MeasureSpec.AT_MOST || widthMode == View.MeasureSpec.EXACTLY) {
            fixedWidth = widthSize
        }
    }

    override fun setText(text: CharSequence?, type: BufferType?) {
        super.setText(text, type)
        // The wrapped text written by ellipsize skips this branch, so fullText keeps the original
        // string.
        if (ignoreTextChange) {
            ignoreTextChange = false
            return
        }
        fullText = text ?: ""
        ellipsizeIfLaidOut()
    }

    override fun setTextSize(size: Float) {
        super.setTextSize(size)
        // An unchanged size skips the pass.
        if (lastTextSize == size) return
        lastTextSize = size
        ellipsizeIfLaidOut()
    }

    override fun setTypeface(tf: Typeface?) {
        super.setTypeface(tf)
        ellipsizeIfLaidOut()
    }
}
