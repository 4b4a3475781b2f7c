/*
 * Animates a view's width, height or both from its current size to the size it takes after its
 * next layout. startMorphFull records the view's layout params, visibility, weight and measured
 * size, then registers as a pre-draw listener and requests layout. On the next pre-draw it
 * compares the new measured size with the recorded one. If nothing changed, it restores the layout
 * and ends; otherwise it pins the view at the old size and runs itself as an animation toward the
 * new one. At the end the original params, visibility and weight come back, and the listeners are
 * called once and dropped. A per-view weak map lets a new morph displace one still registered on
 * the same view.
 */
package com.renvadex.global.anim

import android.view.View
import android.view.ViewTreeObserver
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.Animation
import android.view.animation.Transformation
import com.renvadex.util.AppLog
import java.lang.ref.WeakReference
import java.util.WeakHashMap

class MorphAnimation private constructor(private val view: View) : Animation(), ViewTreeObserver.OnPreDrawListener {

    interface MorphEndListener {
        fun onFinished()
    }

    interface MorphProgressListener {
        fun onProgress(progress: Float)
        fun onFinished()
    }

    companion object {
        /**
         * Keys and values are weak, so the map keeps neither views nor animations alive.
         */
        private val animationsByView = WeakHashMap<View, WeakReference<MorphAnimation>>()

        @JvmStatic
        fun startMorph(view: View): MorphAnimation? {
            // Mode 2 animates height only, mode 1 width only and mode 0 both; the default here is
            // height over 300 ms.
            return startMorphFull(view, 2, 300)
        }

        @JvmStatic
        fun startMorphWithModeAndDuration(view: View, mode: Int, duration: Int): MorphAnimation? {
            return startMorphFull(view, mode, duration)
        }

        fun startMorphFull(
            view: View,
            mode: Int = 2,
            duration: Int = 300,
            enableAlpha: Boolean = false
        ): MorphAnimation? {
            // A detached view gets no pre-draw pass to start from, so null is returned.
            if (view.parent == null) {
                return null
            }

            view.animation?.cancel()

            // A morph still registered for this view is reset and its pinned size undone before
            // the new one takes over. The view's current visibility is kept.
            animationsByView[view]?.get()?.let { staleAnimation ->
                staleAnimation.state = 0
                staleAnimation.view.viewTreeObserver.removeOnPreDrawListener(staleAnimation)
                staleAnimation.restoreLayout(restoreVisibility = false)
                animationsByView.remove(view)
            }

            val morphAnimation = MorphAnimation(view)
            animationsByView[view] = WeakReference(morphAnimation)
            morphAnimation.originalVisibility = view.visibility
            view.layoutParams?.let { layoutParams ->
                if (layoutParams is android.widget.LinearLayout.LayoutParams) {
                    morphAnimation.originalWeight = layoutParams.weight
                }
            }

            // The view is made visible so it can be measured at its new size on the next layout.
            view.visibility = View.VISIBLE
            morphAnimation.dimension = mode
            // A duration of zero or less keeps the 300 ms default.
            if (duration > 0) {
                morphAnimation.morphDuration = duration
            }
            morphAnimation.alphaEnabled = enableAlpha

            val layoutParams = view.layoutParams
            morphAnimation.originalWidth = layoutParams.width
            morphAnimation.originalHeight = layoutParams.height
            // The measured size before layout is the baseline that onPreDraw compares against. It
            // also stays the animation's target unless a change is seen.
            morphAnimation.animWidth = view.measuredWidth.toFloat()
            morphAnimation.requestedWidth = morphAnimation.animWidth
            morphAnimation.animHeight = view.measuredHeight.toFloat()
            morphAnimation.requestedHeight = morphAnimation.animHeight

            view.viewTreeObserver.addOnPreDrawListener(morphAnimation)
            view.requestLayout()

            return morphAnimation
        }
    }

    private var state = 0
    private var originalWidth = 0
    private var originalHeight = 0
    private var originalVisibility = View.VISIBLE
    private var originalWeight = 0.0f
    private var requestedWidth = 0.0f
    private var requestedHeight = 0.0f
    private var animWidth = 0.0f
    private var animHeight = 0.0f
    private var targetWidth = 0
    private var targetHeight = 0
    private var startWidth = view.width
    private var startHeight = view.height
    private var retryCount = 0
    private var dimension = 0
    private var morphDuration = 300
    private var alphaEnabled = false
    private var endListener: MorphEndListener? = null
    private var progressListener: MorphProgressListener? = null

    fun setEndListener(listener: MorphEndListener) {
        endListener = listener
    }

    fun setProgressListener(listener: MorphProgressListener) {
        progressListener = listener
    }

    override fun willChangeBounds(): Boolean = true

    override fun applyTransformation(interpolatedTime: Float, transformation: Transformation?) {
        try {
            if (state == 2) {
                val layoutParams = view.layoutParams
                if (dimension == 1 || dimension == 0) {
                    // Each axis moves linearly with interpolated time: from a start width of 100
                    // to a target of 300, time 0.5 gives 200.
                    layoutParams.width = (startWidth + ((targetWidth - startWidth) * interpolatedTime)).toInt()
                }
                if (dimension == 2 || dimension == 0) {
                    layoutParams.height = (startHeight + ((targetHeight - startHeight) * interpolatedTime)).toInt()
                }
                if (alphaEnabled) {
                    // With alpha enabled, the view fades in from 0 to 1 alongside the resize.
                    view.alpha = 0.0f + (interpolatedTime * 1.0f)
                }
                progressListener?.onProgress(interpolatedTime)
                view.requestLayout()
            }
        } catch (exception: Exception) {
            AppLog.logger.logException("MorphAnimation", exception)
        }
    }

    override fun onPreDraw(): Boolean {
        return try {
            var shouldHandlePreDraw = false
            when (state) {
                0 -> {
                    shouldHandlePreDraw = true
                    // A view that was GONE before the morph is given a target size of 0 on each
                    // axis.
                    val requestedWidthPx = if (originalVisibility == View.GONE) 0 else view.measuredWidth
                    val requestedHeightPx = if (originalVisibility == View.GONE) 0 else view.measuredHeight

                    // A change only counts on an axis the mode animates; with mode 2, a width
                    // change alone leaves nothing to animate.
                    if (requestedWidth.toInt() != requestedWidthPx) {
                        if (dimension == 1 || dimension == 0) {
                            shouldHandlePreDraw = false
                            animWidth = requestedWidthPx.toFloat()
                        }
                    }

                    if (requestedHeight.toInt() != requestedHeightPx) {
                        if (dimension == 2 || dimension == 0) {
                            shouldHandlePreDraw = false
                            animHeight = requestedHeightPx.toFloat()
                        }
                    }

                    // Size did not change: nothing to animate, restore the original layout
                    if (shouldHandlePreDraw) {
                        retryCount++
                        if (retryCount > 0) {
                            finish()
                        }
                        // Returning true lets this frame draw at the unchanged size.
                        return shouldHandlePreDraw
                    }

                    // Removing the listener here means later layouts during the animation do not
                    // restart the size comparison.
                    state = 2
                    view.viewTreeObserver.removeOnPreDrawListener(this)
                    val layoutParams = view.layoutParams
                    // A positive LinearLayout weight lets the parent hand the view extra space. It
                    // is set to 0 for the animation and restored by restoreLayout.
                    if (originalWeight > 0.0f &&
                        view.layoutParams is android.widget.LinearLayout.LayoutParams
                    ) {
                        (view.layoutParams as android.widget.LinearLayout.LayoutParams).weight = 0.0f
                    }

                    // The view is pinned back at its size before layout so the first frame starts
                    // there; a size of 0 is written as 1 pixel.
                    if (dimension == 1 || dimension == 0) {
                        val resolvedWidth = requestedWidth.toInt()
                        layoutParams.width = if (resolvedWidth == 0) 1 else requestedWidth.toInt()
                    }
                    if (dimension == 2 || dimension == 0) {
                        val resolvedHeight = requestedHeight.toInt()
                        layoutParams.height = if (resolvedHeight == 0) 1 else requestedHeight.toInt()
                    }
                    view.requestLayout()

                    // The new measured size becomes the animation's end point.
                    targetWidth = animWidth.toInt()
                    targetHeight = animHeight.toInt()

                    setAnimationListener(object : Animation.AnimationListener {
                        override fun onAnimationStart(animation: Animation?) {
                            state = 2
                        }

                        // finish resets state to 0, so an end event arriving after finish has
                        // already run does nothing further.
                        override fun onAnimationEnd(animation: Animation?) {
                            try {
                                if (state != 0) {
                                    finish()
                                }
                            } catch (exception: Exception) {
                                AppLog.logger.logException("MorphAnimation", exception)
                            }
                        }

                        override fun onAnimationRepeat(animation: Animation?) = Unit
                    })
                    interpolator = AccelerateDecelerateInterpolator()
                    duration = morphDuration.toLong()
                    view.startAnimation(this)
                    // This is false, so the current frame is skipped and drawing resumes with the
                    // animation running.
                    shouldHandlePreDraw
                }
                1 -> false
                2 -> animWidth.toInt() != view.measuredWidth || animHeight.toInt() != view.measuredHeight
                else -> true
            }
        } catch (exception: Exception) {
            // On any error the original layout is restored and drawing goes on.
            AppLog.logger.logException("MorphAnimation", exception)
            finish()
            true
        }
    }

    /**
     * Restores the original layout and visibility and unregisters the view. It then fires each
     * listener once and clears it, so a later end event cannot call it again.
     */
    private fun finish() {
        state = 0
        view.viewTreeObserver?.removeOnPreDrawListener(this)
        if (animationsByView.isNotEmpty()) {
            animationsByView.remove(view)
        }

        restoreLayout()
        view.requestLayout()
        endListener?.onFinished()
        endListener = null
        progressListener?.onFinished()
        progressListener = null
    }

    /**
     * Writes back the original width and height from the layout params, along with any positive
     * weight. Visibility is restored too, unless the caller asks to keep the current one.
     */
    private fun restoreLayout(restoreVisibility: Boolean = true) {
        view.layoutParams?.let { layoutParams ->
            layoutParams.width = originalWidth
            layoutParams.height = originalHeight
            if (restoreVisibility) {
                view.visibility = originalVisibility
            }
            if (originalWeight > 0.0f &&
                view.layoutParams is android.widget.LinearLayout.LayoutParams
            ) {
                (view.layoutParams as android.widget.LinearLayout.LayoutParams).weight = originalWeight
            }
        }
    }
}
