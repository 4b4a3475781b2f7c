/*
 * Scrolls a ViewPager2 to a page by driving its fake-drag API from a ValueAnimator, so the move
 * follows the given duration and interpolator. The fake drag begins when the animation starts and
 * ends when it ends. Each frame passes only the change since the previous frame to fakeDragBy.
 * canUseFakeDrag allows this only on API 29 or higher with the app's debug flag off.
 */
package com.renvadex.subfragment.live11.common

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.TimeInterpolator
import android.animation.ValueAnimator
import android.os.Build
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.renvadex.Mobile11stApplication

fun ViewPager2.smoothScrollToPage(
        toPage: Int, duration: Long,
        interpolator: TimeInterpolator = AccelerateDecelerateInterpolator(),
        pageWidth: Int = width,
        pageHeight: Int = height,
) {
    val pagePxToShift = if (orientation == RecyclerView.HORIZONTAL) pageWidth else pageHeight
    // Going from page 1 to page 3 on a 1080-pixel-wide page gives 2 * 1080 = 2160; going backward
    // gives a negative total.
    val totalPxToShift = (toPage - currentItem) * pagePxToShift
    val animator = ValueAnimator.ofInt(0, totalPxToShift)
    var previousValue = 0

    animator.addUpdateListener {
        fakeDragToAnimatedValue(previousValue, it)
        // Stored after the drag so the next frame sends only its own delta.
        previousValue = it.animatedValue as Int
    }
    animator.addListener(object: AnimatorListenerAdapter() {
        override fun onAnimationStart(animation: Animator) {
            beginFakeDrag()
        }

        override fun onAnimationEnd(animation: Animator) {
            endFakeDrag()
        }
    })

    animator.interpolator = interpolator
    animator.duration = duration
    animator.start()
}

private fun ViewPager2.fakeDragToAnimatedValue(previousValue: Int, it: ValueAnimator) {
    // 애니메이션은 좌->우 (+)인데 드래그할 때는 오->좌(-)니까 -붙임
    val animatedValue = it.animatedValue as Int
    val currentDelta = animatedValue - previousValue
    fakeDragBy((currentDelta * -1).toFloat())
}

fun canUseFakeDrag() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !Mobile11stApplication.debugEnabled
