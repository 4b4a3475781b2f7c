package com.renvadex.view.countdown

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.renvadex.view.countdown.strategy.RollStrategy

/**
 * TextView whose new text rolls in from above. Each roll lasts the animation duration and ends in
 * the animator listener, which countdowns use to set the next value.
 */
class RollTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatTextView(context, attrs) {

    private var duration = 300L
    private var listener: Animator.AnimatorListener? = null
    private var animator: ValueAnimator? = null
    private var stopped = false
    private var charStrategy: RollStrategy? = null

    fun setCharStrategy(strategy: RollStrategy) {
        charStrategy = strategy
    }

    fun setAnimationDuration(duration: Long) {
        this.duration = duration
    }

    fun setAnimatorListener(listener: Animator.AnimatorListener?) {
        this.listener = listener
        stopped = false
    }

    /** Cancels the roll in progress; no further roll starts until a listener is set again. */
    fun stopAnimation() {
        stopped = true
        animator?.cancel()
        animator = null
        translationY = 0f
    }

    override fun setText(text: CharSequence?, type: BufferType?) {
        super.setText(text, type)
        if (stopped || listener == null) return
        animator?.removeAllListeners()
        animator?.cancel()
        animator = ValueAnimator.ofFloat(-1f, 0f).apply {
            // With a strategy, the later characters' start delay lengthens the roll.
            duration = (this@RollTextView.duration * (1 + (charStrategy?.delayFactor ?: 0.0) * (length() - 1).coerceAtLeast(0))).toLong()
            addUpdateListener { translationY = height * (it.animatedValue as Float) / 2f }
            listener?.let { addListener(it) }
            start()
        }
    }
}
