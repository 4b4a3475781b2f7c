/*
 * A shared-player layout for review videos that adds a speaker button. During construction the
 * optional viewSpeaker attribute, true by default, decides whether the button is visible. The icon
 * is set from the current SpeakerStatus, and a click flips that status, passes it to
 * ShareExoPlayerUtil and redraws the icon. Errors in these steps are logged with TAG and not
 * rethrown, so construction does not fail on them.
 */
package com.renvadex.subfragment.product.view

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.View
import com.renvadex.DrawableIds
import com.renvadex.LayoutIds
import com.renvadex.StyleableAttributes
import com.renvadex.databinding.PlayerBinding
import com.renvadex.util.AppLog
import com.renvadex.video.SpeakerStatus
import com.renvadex.video.shareplayer.ShareExoPlayerUtil
import com.renvadex.video.shareplayer.view.BaseSharePlayerLayout

class ProductReviewVideoPlayerLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseSharePlayerLayout(context, attrs, defStyleAttr, LayoutIds.layout_product_review_video_player) {
    /**
     * Binds to this view itself, using the layout passed to the superclass; this initializer runs
     * after the superclass constructor and before init.
     */
    private val binding = PlayerBinding.bind(this)

    init {
        try {
            applyAttributes(attrs)
        } catch (e: Exception) {
            AppLog.logger.error(TAG, e)
        }
    }

    private fun applyAttributes(attrs: AttributeSet?) {
        // With no attrs the visibility step is skipped, but the icon and the click listener are
        // still set.
        if (attrs != null) {
            try {
                val a: TypedArray = context.theme.obtainStyledAttributes(
                    attrs, StyleableAttributes.ProductReviewVideoPlayerLayout, 0, 0)
                val viewSpeaker: Boolean =
                    a.getBoolean(StyleableAttributes.ProductReviewVideoPlayerLayout_viewSpeaker, true)
                binding.speaker_control.visibility = if (viewSpeaker) View.VISIBLE else View.GONE
            } catch (e: Exception) {
                AppLog.logger.error(TAG, e)
            }
        }

        updateSpeakerIcon()
        binding.speaker_control.setOnClickListener {
            try {
                // The status is flipped first so that both the playback call and the icon read the
                // new value.
                SpeakerStatus.getInstance().setOn(!SpeakerStatus.getInstance().isOn)
                ShareExoPlayerUtil.setPlaybackEnabled(getContext(), SpeakerStatus.getInstance().isOn)
                updateSpeakerIcon()
            } catch (e: Exception) {
                AppLog.logger.error(TAG, e)
            }
        }
    }

    private fun updateSpeakerIcon() {
        val isSpeakerOn: Boolean = SpeakerStatus.getInstance().isOn
        if (isSpeakerOn) {
            binding.speaker_control.setImageResource(DrawableIds.ic_speaker_autoplay)
        } else {
            binding.speaker_control.setImageResource(DrawableIds.ic_speaker_mute_autoplay)
        }
    }

    companion object {
        private const val TAG: String = "ProductReviewVideoPlayerLayout"
    }
}
