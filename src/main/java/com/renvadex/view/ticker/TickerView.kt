package com.renvadex.view.ticker

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * One-line text view whose changed text scrolls in, up or down, over the animation duration.
 */
class TickerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatTextView(context, attrs) {

    enum class ScrollingDirection { ANY, UP, DOWN }

    var animationDuration = 350L
    private var direction = ScrollingDirection.ANY
    private var animator: ValueAnimator? = null

    fun setPreferredScrollingDirection(direction: ScrollingDirection) {
        this.direction = direction
    }

    /** Shows text, scrolling it in when animate is set, the duration is positive and it changed. */
    fun setTickerText(animate: Boolean, text: String) {
        val changed = text != this.text.toString()
        setText(text)
        animator?.cancel()
        translationY = 0f
        if (!animate || !changed || animationDuration <= 0) return
        val from = if (direction == ScrollingDirection.DOWN) -1f else 1f
        animator = ValueAnimator.ofFloat(from, 0f).apply {
            duration = animationDuration
            addUpdateListener { translationY = height * (it.animatedValue as Float) }
            start()
        }
    }

    /** Like setTickerText; fromEmpty first clears the text so the value always scrolls in. */
    fun animateTickerText(animate: Boolean, text: String, fromEmpty: Boolean) {
        if (fromEmpty) setText("")
        setTickerText(animate, text)
    }
}
