/*
 * Vertical ExoPlayer view that puts a right-aligned thumbnail, the gate image, over a
 * right-aligned video frame and switches between the two as playback changes. Player state
 * callbacks become status codes that updateUIForStatus applies, skipping repeats. Buffering and
 * the end show the image and hide the frame, while playing shows the frame and fades the image
 * out. Attaching to a window rewinds to zero and starts the player, and detaching stops it.
 */
package com.renvadex.video

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.media3.common.Player
import androidx.media3.ui.R
import com.renvadex.global.anim.FadeAnimation
import com.renvadex.util.AppLog
import com.renvadex.view.GlideImageView

/**
 * ExoPlayer 를 사용하는 세로형 비디오플레이어
 */
class VerticalGateVideoPlayer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RenvadexExoPlayerView(context, attrs, defStyleAttr) {
    private val tag = javaClass.simpleName

    /**
     * Created in initViews and added as the last child, so it draws above the video frame.
     */
    private var gateImageView: GlideImageView? = null
    /**
     * Makes STATE_ENDED turn into status 6 only once per attachment; onAttachedToWindow resets it.
     */
    private var ended: Boolean = false

    init {
        initViews()
    }

    /**
     * Last status applied by updateUIForStatus; the initial -1 matches no status, so the first
     * update is always applied.
     */
    var currentUserStatus: Int = -1

    /**
     * Left empty, so any view passed here is ignored.
     */
    override fun setAdditionalOnPlayEmergeView(view: View?) {}

    /**
     * 썸네일을 보여주고 영상 영역을 숨긴다.
     */
    private fun showGateImage() {
        gateImageView?.let {
            it.clearAnimation()
            it.visibility = View.VISIBLE
            it.alpha = 1F
        }

        // INVISIBLE rather than GONE keeps the frame's layout space while the image covers it.
        findViewById<View>(R.id.exo_content_frame).visibility = View.INVISIBLE
    }

    override fun initViews() {
        // 오른쪽 정렬
        findViewById<View>(R.id.exo_content_frame)?.let {
            val lp = it.layoutParams

            // Gravity can only be set on FrameLayout params; with any other param type the frame
            // keeps its position.
            if (lp != null) {
                if (lp is FrameLayout.LayoutParams) {
                    lp.gravity = Gravity.END
                    // Assigning layoutParams again makes the view request a new layout with the
                    // changed gravity.
                    findViewById<View>(R.id.exo_content_frame)?.let { frame ->
                        frame.layoutParams = lp
                    }
                }
            }
        }

        gateImageView = GlideImageView(context).apply {
            layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT).apply {
                gravity = Gravity.END
            }

            setNoneDefaultImage(true)
            scaleType = ImageView.ScaleType.FIT_END
            // Inside apply, this is the image view, and addView resolves to the enclosing player
            // view, which adds the image as its last child.
            addView(this)
        }
    }

    /**
     * Empty override, so video size changes are ignored by this view.
     */
    override fun onVideoSizeChanged(width: Int, height: Int, unappliedRotationDegrees: Int, pixelWidthHeightRatio: Float) {}

    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
        // 화면 상태 변경
        AppLog.d(tag, "status precessPlayerStateChanged playWhenReady : $playWhenReady, playbackState_name : ${getStateName(playbackState)}, playbackState : $playbackState")

        when (playbackState) {
            Player.STATE_BUFFERING -> {
                updateUIForStatus(1)
            }
            Player.STATE_READY -> {
                if (playWhenReady) { // 재생중
                    updateUIForStatus(3)
                } else { //일시 정지
                    updateUIForStatus(5)
                }
            }
            Player.STATE_ENDED -> {
                // Example: ENDED arriving twice gives status 6 only on the first call; after a
                // reattach the flag is false again.
                if (!ended) {
                    ended = true
                    updateUIForStatus(6)
                }
            }
            else -> {
            }
        }
    }

    override fun onAttachedToWindow() {
        AppLog.d(tag, "+ VHVideo onAttachedToWindow")
        super.onAttachedToWindow()
        ended = false
        // Rewinds before starting, so the video plays from the beginning every time the view is
        // attached.
        videoComponent?.player2?.seekTo(0)
        videoComponent?.startPlayer()
    }

    override fun onDetachedFromWindow() {
        AppLog.d(tag, "- VHVideo onDetachedFromWindow")
        videoComponent?.stopPlayer(false)
        super.onDetachedFromWindow()
    }

    override fun setThumbnail2(url: String?) {
        // The thumbnail URL goes to the gate image, not to the player.
        gateImageView?.setFlexibleWidthView(url)
    }

    override fun updateUIForStatus(status: Int) {
        // Duplicate callbacks return here, so a running fade is not restarted.
        if (currentUserStatus == status) {
            return
        }

        val beforeStatus = currentUserStatus
        currentUserStatus = status

        val playerHash = player?.hashCode() ?: -1
        AppLog.d(tag, "status updateUIForStatus status : ${getUserStatusName(status)}, beforeStatus : ${getUserStatusName(beforeStatus)}, playerView : ${this.hashCode()}, player : ${playerHash}")

        // 1: 버퍼링, 3: 재생, 5: 일시 정지, 6: 재생 완료
        when (currentUserStatus) {
            1 -> {
                // After the end (6), a later buffering, for example after the rewind on reattach,
                // leaves the views as they are.
                if (beforeStatus != 6) {
                    showGateImage()
                }
            }
            6, 4 -> {
                showGateImage()
            }
            3 -> {
                findViewById<View>(R.id.exo_content_frame).visibility = View.VISIBLE

                gateImageView?.let {
                    // Fades only while the image is showing; clearing any running animation and
                    // resetting alpha to 1 makes the 400 ms fade start fully opaque.
                    if (it.visibility == View.VISIBLE) {
                        it.clearAnimation()
                        it.alpha = 1F
                        FadeAnimation.fadeOutWithOffset(it, AccelerateDecelerateInterpolator(), 400L)
                    }
                }
            }
            else -> {
            }
        }
    }
}
