/*
 * Frame view that shows review reward points: a count over a maximum, a reward badge, a hint and a
 * description message. scheduleAnimations posts two independent delayed steps. In the first, the
 * description text grows from zero width while a fade view appears and the point group and badge
 * are hidden. In the second, the root fades out, the hint is hidden, and the root fades back in
 * with the point group and badge shown. Both animator sets are built lazily on first start.
 * animatePointsTo counts from the displayed number to a target.
 */
package com.renvadex.review.ui.product

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.renvadex.photoreviewlibrary.databinding.ReviewPointInfoBinding

class ReviewPointInfoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding: ReviewPointInfoBinding = ReviewPointInfoBinding.inflate(LayoutInflater.from(context), this, true)
    private val animationDuration: Long = 500
    private val descriptionDelay: Long = 500
    private val pointAnimationDelay: Long = 3000
    /**
     * setPoints overwrites this value and renders it as the "/NP" label.
     */
    private var maxPoint = 170

    // Expands the description text from zero width while fading in
    private val descriptionAnimatorSet by lazy {
        AnimatorSet().apply {
            // The width is measured when the lazy set is first built, which happens after
            // showDescriptionMessage has set the text, so the target width fits that text; later
            // starts reuse this first width.
            val pointWidth = measureWidth(binding.descriptionTextView)
            val widthAnimator = ObjectAnimator.ofInt(binding.descriptionTextView, "width", 0, pointWidth).apply {
                duration = animationDuration
                // The root is re-laid out on every frame so the growing width shows in the layout.
                addUpdateListener { binding.root.requestLayout() }
            }
            val alphaAnimator = ObjectAnimator.ofFloat(binding.fadeView, "alpha", 0f, 1f).apply {
                duration = animationDuration
            }
            playTogether(widthAnimator, alphaAnimator)
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                    // The visibility switch happens at start, so the point group and badge vanish
                    // as the description begins to grow.
                    binding.descriptionTextView.visibility = View.VISIBLE
                    binding.pointGroupView.visibility = View.GONE
                    binding.rewardBadgeView.visibility = View.GONE
                }

                override fun onAnimationEnd(animation: Animator) {}

                override fun onAnimationCancel(animation: Animator) {}

                override fun onAnimationRepeat(animation: Animator) {}
            })
        }
    }

    // Fades the whole view out, then back in showing the point views
    private val pointAnimatorSet by lazy {
        AnimatorSet().apply {
            val hideAnimator = ObjectAnimator.ofFloat(binding.root, "alpha", 1f, 0f).apply {
                duration = animationDuration / 2
                addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        // The hint is hidden only once the view is fully transparent, so the swap
                        // cannot be seen.
                        binding.hintView.visibility = View.GONE
                    }
                })
            }
            val showAnimator = ObjectAnimator.ofFloat(binding.root, "alpha", 0f, 1f).apply {
                duration = animationDuration / 2
                addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationStart(animation: Animator) {
                        super.onAnimationStart(animation)
                        binding.pointGroupView.visibility = View.VISIBLE
                        binding.rewardBadgeView.visibility = View.VISIBLE
                    }
                })
            }
            playSequentially(hideAnimator, showAnimator)
        }
    }

    private fun startDescriptionAnimation() {
        resetAnimations()
        descriptionAnimatorSet.start()
    }

    private fun startPointAnimation() {
        resetAnimations()
        pointAnimatorSet.start()
    }

    fun animatePointsTo(point: Int) {
        // The count starts from the number currently displayed, and empty or non-numeric text
        // counts as 0; for example, "12" animates from 12 to the target.
        val start = (binding.pointCountView.text.toString().toIntOrNull()) ?: 0
        val end = point
        // Both branches animate the count, but only an increase also plays the badge animation.
        if (end > start) {
            binding.pointCountView.animateCount(start, end)
            binding.rewardBadgeView.playAnimation()
        } else {
            binding.pointCountView.animateCount(start, end)
        }
    }

    private fun resetAnimations() {
        binding.root.clearAnimation()
        binding.descriptionTextView.clearAnimation()
        binding.fadeView.clearAnimation()
    }

    // Width the view wants with no size constraints
    private fun measureWidth(view: View): Int {
        view.measure(
            MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
            MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
        )
        return view.measuredWidth
    }

    fun scheduleAnimations() {
        // Both delays run from this call and are not chained: the 500 ms description animation
        // ends at 1000 ms, well before the fade at 3000 ms.
        binding.root.postDelayed({ showDescriptionMessage() }, descriptionDelay)
        binding.root.postDelayed({ startPointAnimation() }, pointAnimationDelay)
    }

    private fun showDescriptionMessage() {
        binding.descriptionTextView.text = "50자만 작성해도 30P 적립!"
        startDescriptionAnimation()
    }

    /**
     * Sets the count without animation; for example, 20 and 170 show "20" and "/170P".
     */
    fun setPoints(point: Int, maxPoint: Int) {
        this.maxPoint = maxPoint
        binding.pointCountView.text = point.toString()
        binding.maxPointTextView.text = "/${this.maxPoint}P"
    }
}
