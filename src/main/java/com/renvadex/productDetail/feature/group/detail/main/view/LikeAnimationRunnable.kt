/*
 * Plays the like animation when run: it loads the like-on resource into the share view's
 * likeAnimation if isLiked is true, or the like-off resource otherwise, then starts playback.
 */
package com.renvadex.productDetail.feature.group.detail.main.view

import android.view.View
import com.renvadex.StringResources

class LikeAnimationRunnable(
    private val view: View,
    private val likeAnimView: ProductLikeShareView,
    private val isLiked: Boolean
) : Runnable {
    override fun run() {
        val resId = if (isLiked) {
            StringResources.pdp_like_30_on
        } else StringResources.pdp_like_30_off
        likeAnimView.binding.likeAnimation.setAnimation(resId)
        likeAnimView.binding.likeAnimation.playAnimation()
    }
}
