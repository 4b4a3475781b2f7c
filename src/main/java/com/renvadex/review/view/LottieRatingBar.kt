/*
 * Shows five Lottie star animations as a rating bar, where a rating is a zero-based star index.
 * Tapping a star or calling setRating schedules applyRating on a main-thread handler. applyRating
 * records the rating, rewinds every star and plays only the first one. Each star's
 * RatingAnimatorListener then starts the next star 30 ms after its own start, until the selected
 * index is reached. The listener is told of the new rating when it is applied and of completion
 * when the selected star's animation ends, while content descriptions are rewritten at once with
 * the one-based rating.
 */
package com.renvadex.review.view

import android.animation.Animator
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import com.airbnb.lottie.LottieAnimationView
import com.renvadex.photoreviewlibrary.LayoutIds
import com.renvadex.photoreviewlibrary.ViewIds
import com.renvadex.review.ReviewLogger

class LottieRatingBar
    (context: Context, attrs: AttributeSet) : LinearLayout(context, attrs) {
    private val ratingIds: MutableList<Int> = ArrayList()
    // Zero-based index of the last star to play; -1 means none, so no star animates and no
    // completion is reported.
    private var selectedRating = -1
    private var listener: OnRatingBarChangeListener? = null

    interface OnRatingBarChangeListener {
        fun onAnimationComplete()
        fun onRatingChanged(rating: Int, fromUser: Boolean)
    }

    // The content description changes at once, but the animation only after delay ms; e.g.
    // setRating(2, 300, false) announces 3/5 immediately and plays three stars from 300 ms on.
    fun setRating(rating: Int, delay: Long, fromUser: Boolean) {
        handler.postDelayed({ applyRating(this@LottieRatingBar, rating, fromUser) }, delay)
        updateContentDescription(rating + 1)
    }

    private fun updateContentDescription(rating: Int) {
        try {
            // 5개의 별에 대해 content description 업데이트
            for (i in ratingIds.indices) {
                val ratingView = findViewById<View>(ratingIds[i])
                ratingView.contentDescription =
                    "현재 별점 " + rating + "/5점, " + (i + 1) + "점 주기"
            }
        } catch (e: Exception) {
            ReviewLogger.helper.requireError("LottieRatingBar", e)
        }
    }

    fun setAnimationJson(jsonName: String?) {
        try {
            for (ratingId in ratingIds) {
                val lottieView = findViewById<LottieAnimationView>(ratingId)
                lottieView.setAnimation(jsonName)
            }
        } catch (e: Exception) {
            ReviewLogger.helper.requireError("LottieRatingBar", e)
        }
    }

    fun setOnLottieRatingBarChangeListener(listener: OnRatingBarChangeListener?) {
        this.listener = listener
    }

    // Declared before the init block, so it is already set when views are wired; resetRatings
    // clears every message posted to it, including a pending applyRating.
    private val handler = Handler(Looper.getMainLooper())

    init {
        // The inflated layout must contain the five ids added in initRatingIds; otherwise the
        // loops below throw and the exception is only logged.
        inflate(context, LayoutIds.photoreview_lottie_rating_bar, this)
        setOrientation(HORIZONTAL)
        initRatingIds()
        initViews()
    }

    private fun initRatingIds() {
        ratingIds.add(ViewIds.rating1)
        ratingIds.add(ViewIds.rating2)
        ratingIds.add(ViewIds.rating3)
        ratingIds.add(ViewIds.rating4)
        ratingIds.add(ViewIds.rating5)
    }

    private fun initViews() {
        try {
            for (i in ratingIds.indices) {
                val lottieView = findViewById<LottieAnimationView>(ratingIds[i])
                lottieView.setOnClickListener { v: View ->
                    onRatingClicked(
                        this@LottieRatingBar,
                        v
                    )
                }
                lottieView.addAnimatorListener(RatingAnimatorListener(lottieView))
                lottieView.contentDescription = "현재 별점 0/5점, " + (i + 1) + "점 주기"
            }
        } catch (e: Exception) {
            ReviewLogger.helper.requireError("LottieRatingBar", e)
        }
    }

    private fun onRatingClicked(bar: LottieRatingBar, v: View) {
        // A view whose id is not in ratingIds gives -1, which clears all stars.
        val rating = bar.ratingIds.indexOf(v.id)
        bar.setRating(rating, 0, true)
    }

    fun resetRatings() {
        try {
            // 현재 실행 중인 모든 핸들러 콜백 취소
            handler.removeCallbacksAndMessages(null)

            // 모든 애니메이션 강제 종료
            for (id in ratingIds) {
                val lottieView = findViewById<LottieAnimationView>(id)
                if (lottieView.isAnimating) {
                    lottieView.cancelAnimation()
                }
                // Rewinds every star to its first frame so a new rating always animates from
                // empty.
                lottieView.setProgress(0f)
            }
        } catch (e: Exception) {
            ReviewLogger.helper.requireError("LottieRatingBar", e)
        }
    }

    companion object {
        private fun applyRating(bar: LottieRatingBar, rating: Int, fromUser: Boolean) {
            try {
                bar.selectedRating = rating
                bar.resetRatings()
                // Only the first star is started here; the chain in RatingAnimatorListener plays
                // the rest.
                if (rating >= 0) {
                    val lottieView = bar.findViewById<LottieAnimationView>(
                        bar.ratingIds.first()
                    )
                    lottieView.playAnimation()
                }
                bar.listener?.onRatingChanged(rating, fromUser)
            } catch (e: Exception) {
                ReviewLogger.helper.requireError("LottieRatingBar", e)
            }
        }

    }

    inner class RatingAnimatorListener(private val starView: View) : Animator.AnimatorListener {
        override fun onAnimationStart(animator: Animator) {
            try {
                val index = ratingIds.indexOf(starView.id)
                // getHandler() is the attached view's handler and is null when detached, in which
                // case the chain stops at this star. For example, selectedRating 2 starts star 0,
                // then star 1 at about 30 ms and star 2 at about 60 ms; star 2's index equals
                // selectedRating, so chaining ends there.
                if (index < selectedRating && getHandler() != null) {
                    getHandler()!!.postDelayed({ playNextStar(this@LottieRatingBar, index) }, 30)
                }
            } catch (e: Exception) {
                ReviewLogger.helper.requireError("LottieRatingBar", e)
            }
        }

        override fun onAnimationEnd(animator: Animator) {
            // Only the star at selectedRating reports completion, so a full chain signals once.
            if (ratingIds.indexOf(starView.id) == selectedRating && listener != null) {
                listener?.onAnimationComplete()
            }
        }

        override fun onAnimationCancel(animator: Animator) {
        }

        override fun onAnimationRepeat(animator: Animator) {
        }

        private fun playNextStar(bar: LottieRatingBar, index: Int) {
            val nextRatingView = bar.findViewById<LottieAnimationView>(
                bar.ratingIds[index + 1]
            )
            nextRatingView.playAnimation()
        }
    }
}
