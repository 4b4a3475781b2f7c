/*
 * Video player view that extends the shared player base with the review-detail layout. Its setup
 * runs inside a try/catch that logs any exception instead of letting view construction fail.
 */
package com.renvadex.subfragment.review.ui.view

import android.content.Context
import android.util.AttributeSet
import com.renvadex.LayoutIds
import com.renvadex.util.AppLog
import com.renvadex.video.shareplayer.view.BaseSharePlayerLayout

class ReviewDetailVideoPlayerLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseSharePlayerLayout(context, attrs, defStyleAttr, LayoutIds.layout_review_detail_video_player) {

    init {
        try {
            setupView()
        } catch (e: java.lang.Exception) {
            AppLog.logException(this.javaClass.simpleName, e)
        }
    }

    private fun setupView() {

    }
}
