/*
 * Helpers for ViewPager2 paging animation and TextView font weight. animateToPage drives the
 * pager's fake drag from a ValueAnimator, so the page change uses a chosen duration and
 * interpolator. setTextWeight applies a numeric font weight, with a bold-or-normal fallback on
 * older API levels.
 */
package co.vellezo.offerwall.utils

import android.animation.Animator
import android.animation.TimeInterpolator
import android.animation.ValueAnimator
import android.graphics.Typeface
import android.os.Build
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2

object ViewPagerAnimations {
    /**
     * Scrolls the pager to [position] by animating a fake drag of [pageSize] pixels per page.
     */
    fun animateToPage(
        viewPager2: ViewPager2,
        position: Int,
        duration: Long,
        interpolator: TimeInterpolator = AccelerateDecelerateInterpolator(),
        pageSize: Int = viewPager2.width
    ) {
        // Total distance in pixels. With current item 1, target 3 and a width of 1080, the
        // animator runs from 0 to 2160. The default pageSize is read at call time, so a width of 0
        // before layout gives no movement.
        val animator = ValueAnimator.ofInt(0, (position - viewPager2.currentItem) * pageSize)
        var lastVal = 0

        animator.apply {
            addUpdateListener {
                val newVal = animatedValue as Int
                // Only the change since the last frame is applied, negated. Frames at 0, 300 and
                // 700 give drags of -300 and -400.
                viewPager2.fakeDragBy(-(newVal - lastVal).toFloat())

                lastVal = newVal
            }
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                    // The fake drag opens when the animation starts and closes when it ends, so
                    // every fakeDragBy call falls between the two.
                    viewPager2.beginFakeDrag()
                }

                override fun onAnimationEnd(animation: Animator) {
                    viewPager2.endFakeDrag()
                }

                override fun onAnimationCancel(animation: Animator) {}

                override fun onAnimationRepeat(animation: Animator) {}
            })
            this.interpolator = interpolator
            this.duration = duration
        }
        animator.start()
    }

    fun setTextWeight(titleLabel: TextView, weight: Int) {
        // From API 28 the exact weight is used. Earlier levels only choose between styles: 500
        // becomes NORMAL and 600 or more becomes BOLD.
        val tf = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            Typeface.create(
                titleLabel.typeface, weight, false
            )
        } else {
            if (weight >= 600) {
                Typeface.create(
                    titleLabel.typeface, Typeface.BOLD
                )
            } else {
                Typeface.create(
                    titleLabel.typeface, Typeface.NORMAL
                )
            }
        }

        titleLabel.typeface = tf
    }
}
