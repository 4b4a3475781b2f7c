/*
 * Animates a view from its current on-screen size to the size it measures at after the next
 * layout, then hands sizing back to its original layout params. start snapshots the measured size
 * and registers a pre-draw listener. On the first pre-draw, onPreDraw compares the new measurement
 * with that snapshot; if an animated axis changed, it pins the params to the old size, drops that
 * frame and starts the animation. applyTransformation then writes interpolated sizes each frame.
 * The end callback restores the original params, visibility and weight and fires the finish
 * listener once. A static map keyed by view lets a new start take over from a run still in
 * progress.
 */
package com.renvadex.review.util

import android.view.View
import android.view.ViewTreeObserver
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.Animation
import android.view.animation.Transformation
import android.widget.LinearLayout
import com.renvadex.review.ReviewLogger
import java.util.HashMap

class MorphAnimation private constructor(view: View) : Animation(), ViewTreeObserver.OnPreDrawListener {

    // 0 = waiting for the view's new size, 2 = animating
    private var state = 0
    private var view: View = view
    /**
     * Layout-param width and height as they were before the morph, such as match-parent or
     * wrap-content values, written back by restoreLayout so normal sizing resumes.
     */
    private var originalWidth = 0
    /**
     * Holds the measured width snapshotted in start, the size before the change; onPreDraw
     * compares against it and pins the layout params to it.
     */
    private var targetWidth = 0f
    /**
     * Measured width after the change, the value applyTransformation reaches at time 1.
     */
    private var startWidth = 0
    private var originalHeight = 0
    private var targetHeight = 0f
    private var startHeight = 0
    /**
     * Set in start, then overwritten in onPreDraw with the new measurement of each animated axis
     * that changed.
     */
    private var measuredWidth = 0f
    private var measuredHeight = 0f
    /**
     * On-screen width at construction, the value applyTransformation starts from at time 0.
     */
    private var initialWidth = 0
    private var initialHeight = 0
    private var duration = 300
    private var originalVisibility = 0
    private var originalWeight = 0f
    private var retryCount = 0
    /**
     * 0 animates both axes, 1 only width, 2 only height.
     */
    private var morphAxis = 0
    private var fade = false
    private var listener: FinishListener? = null


    interface FinishListener {
        fun onFinish()
    }

    init {
        initialWidth = view.width
        initialHeight = view.height
    }

    override fun applyTransformation(interpolatedTime: Float, transformation: Transformation) {
        try {
            if (state == 2) {
                val width: Int
                val height: Int
                val lp = view.layoutParams
                if (morphAxis == 1 || morphAxis == 0) {
                    // With initialWidth 100 and startWidth 300, interpolatedTime 0.5 gives 100 +
                    // 200 * 0.5 = 200.
                    width = (initialWidth + (startWidth - initialWidth) * interpolatedTime).toInt()
                    lp.width = width
                }

                if (morphAxis == 2 || morphAxis == 0) {
                    height = (initialHeight + (startHeight - initialHeight) * interpolatedTime).toInt()
                    lp.height = height
                }

                if (fade) {
                    // Alpha follows the eased time from 0 to 1, so a faded view starts fully
                    // transparent.
                    view.alpha = 0.0f + 1.0f * interpolatedTime
                }
                // Changing layout params alone does not remeasure the view, so each frame asks for
                // a new layout.
                view.requestLayout()
            }
        } catch (e: Exception) {
            ReviewLogger.error("MorphAnimation", e)
        }
    }

    override fun onPreDraw(): Boolean {
        try {
            when (state) {
                0 -> {
                    // 8 is View.GONE; a view that was gone when start ran is treated as measuring
                    // 0, so it animates toward zero size.
                    val measuredWidth = if (this.originalVisibility == 8) {
                        0
                    } else {
                        view.measuredWidth
                    }
                    val measuredHeight = if (this.originalVisibility == 8) {
                        0
                    } else {
                        view.measuredHeight
                    }
                    val widthDone: Boolean
                    // An axis counts as changed only when it is animated and its integer
                    // measurement differs from the snapshot taken in start.
                    if (this.targetWidth.toInt() != measuredWidth) {
                        if (morphAxis == 1 || morphAxis == 0) {
                            widthDone = false
                            this.measuredWidth = measuredWidth.toFloat()
                        } else {
                            widthDone = true
                        }
                    } else {
                        widthDone = true
                    }
                    val heightDone: Boolean
                    if (this.targetHeight.toInt() != measuredHeight) {
                        if (morphAxis == 2 || morphAxis == 0) {
                            heightDone = false
                            this.measuredHeight = measuredHeight.toFloat()
                        } else {
                            heightDone = true
                        }
                    } else {
                        heightDone = true
                    }
                    // Nothing changed on the animated axes: restore and let the frame draw
                    if (widthDone && heightDone) {
                        retryCount++
                        if (retryCount > 0) {
                            restoreView()
                        }
                        return widthDone && heightDone
                    }
                    // Moving to state 2 and removing the listener first keeps later pre-draws from
                    // re-entering this branch.
                    state = 2
                    view.viewTreeObserver.removeOnPreDrawListener(this)
                    val layoutParams = view.layoutParams
                    // A positive LinearLayout weight would override the pinned size, so weight is
                    // zeroed for the run and put back by restoreLayout.
                    if (originalWeight > 0.0f && view.layoutParams is LinearLayout.LayoutParams) {
                        (view.layoutParams as LinearLayout.LayoutParams).weight = 0.0f
                    }
                    if (morphAxis == 1 || morphAxis == 0) {
                        // Pins the view to its old measured size so the frame still shows it
                        // unchanged; a zero size is written as 1.
                        layoutParams.width = if(targetWidth.toInt() == 0) 1 else targetWidth.toInt()
                    }
                    if (morphAxis == 2 || morphAxis == 0) {
                        layoutParams.height = if(targetHeight.toInt() == 0) 1 else targetHeight.toInt()
                    }
                    view.requestLayout()
                    startWidth = this.measuredWidth.toInt()
                    startHeight = this.measuredHeight.toInt()
                    this.setAnimationListener(object : Animation.AnimationListener {
                        override fun onAnimationRepeat(animation: Animation) {}

                        override fun onAnimationEnd(animation: Animation) {
                            try {
                                // State is 0 when start has already handed this view to a newer
                                // run, so the old run's end neither restores the layout nor fires
                                // its listener.
                                if (state != 0) {
                                    restoreView()
                                }
                            } catch (e: Exception) {
                                ReviewLogger.error("MorphAnimation", e)
                            }
                        }

                        override fun onAnimationStart(animation: Animation) {
                            state = 2
                        }
                    })
                    interpolator = AccelerateDecelerateInterpolator()
                    setDuration(duration.toLong())
                    view.startAnimation(this)
                    // Returning false drops this frame, so the view is never drawn at its new size
                    // before the animation begins.
                    return false
                }

                1 -> {
                    return false
                }

                2 -> {
                    return measuredWidth.toInt() != view.measuredWidth || measuredHeight.toInt() != view.measuredHeight
                }

                else -> {
                    return true
                }
            }
        } catch (e: Exception) {
            ReviewLogger.error("MorphAnimation", e)
            // On any failure the original params, visibility and listener are restored so the view
            // is not left pinned.
            restoreView()
        }
        return true
    }

    private fun restoreView() {
        // Resetting to 0 first makes a later end callback on this instance skip a second restore.
        state = 0
        if (view.viewTreeObserver != null) {
            view.viewTreeObserver.removeOnPreDrawListener(this)
        }
        if (animatingViews.isNotEmpty()) {
            animatingViews.remove(view)
        }
        restoreLayout()
        view.requestLayout()
        if (this.listener != null) {
            this.listener!!.onFinish()
        }
        // Clearing the listener makes onFinish fire at most once per instance.
        this.listener = null
    }

    /**
     * The handover in start passes false so the VISIBLE set for the new run is not undone.
     */
    private fun restoreLayout(restoreVisibility: Boolean = true) {
        if (view.layoutParams != null) {
            val layoutParams = view.layoutParams
            layoutParams.width = originalWidth
            layoutParams.height = originalHeight
            if (restoreVisibility) {
                view.visibility = originalVisibility
            }
            if (originalWeight > 0.0f && view.layoutParams is LinearLayout.LayoutParams) {
                (view.layoutParams as LinearLayout.LayoutParams).weight = originalWeight
            }
        }
    }

    fun setFinishListener(listener: FinishListener) {
        this.listener = listener
    }

    override fun willChangeBounds(): Boolean {
        return true
    }

    companion object {
        /**
         * Maps each view to its running instance so a repeated start on the same view can find and
         * retire it.
         */
        private val animatingViews = HashMap<View, MorphAnimation>()

        /**
         * Returns null when the view has no parent; a duration of 0 or less keeps the 300 ms
         * default.
         */
        fun start(view: View, morphAxis: Int = 2, duration: Int = 300, fade: Boolean = false): MorphAnimation? {
            if (view.parent == null) {
                return null
            }
            val morphAni = animatingViews[view]
            if (morphAni != null) {
                // Retires the old instance: state 0 silences its end callback, and its params are
                // reset so the new snapshot starts from the original sizing.
                morphAni.state = 0
                morphAni.view.viewTreeObserver.removeOnPreDrawListener(morphAni)
                morphAni.restoreLayout(restoreVisibility = false)
                animatingViews.remove(view)
            }
            // Cancelled after the handover above: cancel may call the old end callback at once,
            // and state 0 keeps it from restoring the old layout, visibility and listener.
            if (view.animation != null) {
                view.animation.cancel()
            }
            return MorphAnimation(view).also {
                animatingViews[view] = it
                it.view = view
                it.originalVisibility = it.view.visibility
                if (it.view.layoutParams is LinearLayout.LayoutParams) {
                    it.originalWeight = (it.view.layoutParams as LinearLayout.LayoutParams).weight
                }
                // Forced visible so the view is measured; the original visibility returns when the
                // run ends.
                it.view.visibility = View.VISIBLE
                it.morphAxis = morphAxis
                if (duration > 0) {
                    it.duration = duration
                }
                it.fade = fade
                var lp = it.view.layoutParams
                it.originalWidth = lp.width
                it.originalHeight = lp.height
                // The current measurement becomes the comparison point for the first pre-draw
                // after the requested layout.
                it.measuredWidth = it.view.measuredWidth.toFloat()
                it.targetWidth = it.measuredWidth
                it.measuredHeight = it.view.measuredHeight.toFloat()
                it.targetHeight = it.measuredHeight
                it.view.viewTreeObserver.addOnPreDrawListener(it)
                it.view.requestLayout()
            }
        }
    }
}
