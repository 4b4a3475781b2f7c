/*
 * Shows an integer counting from one value to another by animating it over 500 ms and rewriting
 * the text on every frame. A single ValueAnimator is built lazily on first use and kept for the
 * view's lifetime. Its update listener formats each frame's value, and its state listener keeps
 * the animating flag in step. animateCount reads that flag to cancel a run in progress before
 * restarting. Detaching from the window cancels any running count.
 */
package com.renvadex.review.view

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import java.text.DecimalFormat

class CountAnimationTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : AppCompatTextView(context, attrs, defStyle) {
    /**
     * Set true on start and false on end by AnimatorStateListener; Android's cancel also delivers
     * onAnimationEnd, so a cancel clears it too.
     */
    private var animating = false
    /**
     * When non-null, each frame's value is formatted with it; otherwise plain toString is used.
     */
    private var format: DecimalFormat? = null

    interface CountListener

    private val countAnimator: ValueAnimator by lazy  {
        createAnimator(this)  }

    /**
     * Restarts from `from` even while a count is running; e.g. calling animateCount(0, 100)
     * mid-run jumps back to 0 and rises to 100 over 500 ms.
     */
    fun animateCount(from: Int, to: Int) {
        if (animating) countAnimator.cancel()
        countAnimator.setIntValues(from, to)
        countAnimator.start()
    }

    public override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        countAnimator.cancel()
    }

    companion object {
        private fun createAnimator(view: CountAnimationTextView): ValueAnimator {
            val va = ValueAnimator()
            va.addUpdateListener { animation: ValueAnimator -> updateText(va, view, animation) }
            va.addListener(AnimatorStateListener(view))
            va.duration = 500
            return va
        }

        /**
         * Any exception while formatting is swallowed, and the text becomes empty instead of
         * crashing the frame.
         */
        private fun updateText(va: ValueAnimator, view: CountAnimationTextView, animation: ValueAnimator) {
            val updated = runCatching {
                view.format?.format(animation.animatedValue) ?: animation.animatedValue.toString()
            }.getOrNull()
            view.text = updated ?: ""
        }

        private fun getCountListener(view: CountAnimationTextView): CountListener? {
            return null
        }

        private fun setAnimating(view: CountAnimationTextView, b: Boolean) {
            view.animating = b
        }
    }

    private class AnimatorStateListener(private val countTextView: CountAnimationTextView) :
        Animator.AnimatorListener {
        override fun onAnimationStart(animation: Animator) {
            setAnimating(countTextView, true)
            getCountListener(countTextView)
        }

        override fun onAnimationEnd(animation: Animator) {
            setAnimating(countTextView, false)
            getCountListener(countTextView)
        }

        override fun onAnimationCancel(animation: Animator) {}

        override fun onAnimationRepeat(animation: Animator) {}
    }
}
