/*
 * FrameLayout that inflates a dim layout into itself and fades itself from transparent to opaque
 * on request. fadeIn makes the view visible and replaces any running alpha animator. Detaching
 * from the window cancels that animator and hides the view, so the next fadeIn starts from a clean
 * state.
 */
package com.renvadex.view.live

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.animation.ObjectAnimator
import com.renvadex.LayoutIds
import com.renvadex.util.AppLog

/**
 * ActionSheet Dim 표시용 뷰
 */
class ActionSheetDimView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    private var alphaAnimator: ObjectAnimator? = null

    init {
        try {
            // An inflation failure is only logged, leaving an empty frame that still animates.
            View.inflate(context, LayoutIds.view_action_sheet_dim, this)
        } catch (e: Exception) {
            AppLog.logger.e(e)
        }
    }

    /**
     * 주어진 duration time 동안 Dim fadeIn
     */
    fun fadeIn(durationTime: Long) {
        visibility = View.VISIBLE
        // Cancelling first keeps an earlier fade from competing with the new one over alpha.
        alphaAnimator?.cancel()
        alphaAnimator = ObjectAnimator.ofFloat(this, "alpha", 0.0f, 1.0f).apply {
            duration = durationTime
            start()
        }
    }

    /**
     * ActionSheetDimView가 Detached 되면 alpha animation 종료
     */
    override fun onDetachedFromWindow() {
        alphaAnimator?.cancel()
        visibility = View.GONE
        super.onDetachedFromWindow()
    }

}
