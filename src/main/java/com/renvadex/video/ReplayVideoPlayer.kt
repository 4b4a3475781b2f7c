/*
 * Shows a thumbnail image over the video surface and swaps between the two as playback state
 * changes. Construction inflates the overlay layout and finds the thumbnail view.
 * onPlayerStateChanged turns player states into status codes: buffering gives 1, ready gives 3,
 * ended gives 6 and idle gives 2. updateUIForStatus then shows the thumbnail and hides the content
 * frame, or fades the thumbnail out and reveals the frame. currentUserStatus holds the last code
 * applied, so a repeated code changes nothing.
 */
package com.renvadex.video

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.FrameLayout
import androidx.media3.common.Player
import androidx.media3.ui.R
import com.renvadex.LayoutIds
import com.renvadex.ViewIds
import com.renvadex.global.anim.FadeAnimation
import com.renvadex.util.AppLog
import com.renvadex.view.GlideImageView
import org.json.JSONObject

class ReplayVideoPlayer @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :  RenvadexExoPlayerView(context, attrs, defStyleAttr) {

    private val tag = ReplayVideoPlayer::class.java.simpleName
    /**
     * Starts at -1, so the first status passed to updateUIForStatus always differs from it and is
     * applied.
     */
    var currentUserStatus = -1
    private var thumbnailView: GlideImageView? = null

    init {
        // Builds the overlay during construction, so later status updates and setThumbnail2 can
        // reach thumbnailView.
        initViews()
    }

    override fun initViews() {
        val view = LayoutInflater.from(context).inflate(
                LayoutIds.texture_gradation_movieview_layout,
                this,
                false
        )
        // The inflated layout fills the whole player frame and is pinned to the top-left.
        val lp = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT, Gravity.TOP or Gravity.LEFT
        )
        addView(view, lp)

        // Starts opaque and visible, so the image shows until playback is ready. If the view is
        // not found, thumbnailView stays null and every later use is skipped through ?.
        thumbnailView = findViewById<GlideImageView?>(ViewIds.niv_thumbnail)?.apply {
            setNoneDefaultImage(true)
            alpha = 1.0f
            setVisibility(VISIBLE)
        }
    }

    override fun onVideoSizeChanged(width: Int, height: Int, unappliedRotationDegrees: Int, pixelWidthHeightRatio: Float) {
    }

    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
        AppLog.logger.debug(tag, "status "+ "precessPlayerStateChanged playWhenReady : " + playWhenReady + ", playbackState_name : " + getStateName(playbackState) + ", playbackState : " + playbackState + ", playerView : " + this + ", player : " + player)
        when(playbackState) {
            // Buffering and ready change the UI only when playback is requested. For example,
            // STATE_READY with playWhenReady false leaves the current status as it is.
            Player.STATE_BUFFERING -> if(playWhenReady) {
                updateUIForStatus(1)
            }
            Player.STATE_READY -> if(playWhenReady) {
                updateUIForStatus(3)
            }
            Player.STATE_ENDED -> {
                updateUIForStatus(6)
            }
            Player.STATE_IDLE -> {
                updateUIForStatus(2)
            }
            else -> {
            }
        }
    }

    override fun updateUIForStatus(status: Int) {
        // A repeated code is dropped, so a second ready event does not restart the fade.
        if (currentUserStatus == status) {
            return
        }

        val beforeStatus = currentUserStatus
        currentUserStatus = status

        AppLog.logger.debug(tag, "status "+ "updateUIForStatus status : " + getUserStatusName(status) + ", beforeStatus : " + getUserStatusName(beforeStatus) + ", playerView : " + this.hashCode() + ", player : " + ((player?.hashCode()) ?: -1))

        when(currentUserStatus) {
            1 -> {
                // Buffering that follows status 6, as when replaying from the end, leaves things
                // as they are: the thumbnail is already showing from status 6.
                if(beforeStatus != 6) {
                    showThumbnail()
                }
            }
            3 -> {
                // Only a visible thumbnail is faded. Alpha is reset to 1 first, so the 400 ms fade
                // always starts from opaque, even if an earlier animation was cut off.
                thumbnailView?.apply {
                    if(visibility == VISIBLE) {
                        clearAnimation()
                        alpha = 1.0f
                        FadeAnimation.fadeOut(this, AccelerateDecelerateInterpolator(), 400)
                    }
                }

                // The video surface is revealed as the fade starts, so it shows through while the
                // thumbnail fades.
                findViewById<View>(R.id.exo_content_frame).visibility = VISIBLE
                startTimeBarSync()
            }

            2, 4, 6 -> {
                showThumbnail()
            }
            else -> {
                // A code with no branch, for example 5, only stops the time bar sync.
                stopTimeBarSync()
            }
        }
    }

    /**
     * Cancels any running fade, restores the opaque thumbnail and hides the content frame, so no
     * video frame shows beneath the image.
     */
    fun showThumbnail() {
        thumbnailView?.apply {
            clearAnimation()
            setVisibility(VISIBLE)
            alpha = 1.0f
        }
        findViewById<View>(R.id.exo_content_frame).visibility = INVISIBLE
        stopTimeBarSync()
    }

    override fun setThumbnail2(thumbnailUrl: String) {
        thumbnailView?.setImageUrl(thumbnailUrl)
    }

    override fun setAdditionalOnPlayEmergeView(view: View?) {
        // no other emerge view
    }

    override fun onPositionTick() {
        // just ignore...
    }

    override fun setMovieObjectData(movieObjectData: JSONObject) {
        // just ignore...
    }
}
