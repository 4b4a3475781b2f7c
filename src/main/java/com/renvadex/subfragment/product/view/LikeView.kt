/*
 * Shows a like icon whose state comes from the JSONObject given to setUp, which is also stored as
 * the animation view's tag. A debounced click reads that tag back, sends a click log, then asks
 * LikeHelper to toggle the like; the callback's result picks the on or off animation and plays it.
 * Until setUp runs there is no JSONObject tag, so clicks do nothing.
 */
package com.renvadex.subfragment.product.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.renvadex.StringResources
import com.renvadex.databinding.LikeViewBinding
import com.renvadex.subfragment.product.util.LikeHelper
import com.renvadex.tracker.ClickTracker
import com.renvadex.tracker.Log20BodyField
import com.renvadex.tracker.TrackingLog
import com.renvadex.review.extention.setDebouncedClickListener
import org.json.JSONObject

class LikeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    private val binding = LikeViewBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        binding.secondaryAnimationView.setDebouncedClickListener {
            val tag = it.tag

            if (tag is JSONObject) {
                // Logged before the toggle so the log reflects the state the user is leaving.
                trackLikeClick(it, tag)

                LikeHelper.actions.toggleLike(tag, { result ->
                    binding.secondaryAnimationView.setAnimation(
                        getLikeIconRes(result)
                    )

                    binding.secondaryAnimationView.playAnimation()
                })
            }
        }
    }

    fun setUp(likeInfo: JSONObject) {
        binding.secondaryAnimationView.cancelAnimation()
        binding.secondaryAnimationView.setAnimation(getLikeIconRes(likeInfo.optString("likeYn") == "Y"))
        // Jumps to frame Int.MAX_VALUE instead of playing, so setUp shows a still icon and only a
        // click plays the animation.
        binding.secondaryAnimationView.setFrame(Int.MAX_VALUE)
        binding.secondaryAnimationView.tag = likeInfo
    }

    private fun getLikeIconRes(isLike: Boolean): Int =
        if (isLike) {
            StringResources.pdp_list_like_30_on
        } else {
            StringResources.pdp_list_like_30_off
        }

    private fun trackLikeClick(view: View, likeInfo: JSONObject) {
        val trackingLog = TrackingLog(likeInfo, "logData")
        val likeYn = likeInfo.optString("likeYn")

        trackingLog.putStringField(
            Log20BodyField.CHECK_VALUE,
            if (likeYn == "Y") "off" else "on"
        )

        ClickTracker.sendLog(view, trackingLog)
    }
}
