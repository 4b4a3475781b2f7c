/*
 * Hosts a shared video player inside a banner pagination layout. It hides the player's content
 * frame when playback is idle or ended, and shows it once playback is ready and playing. Through
 * the optional listener it reports the playback position. The Player.Listener set up in init
 * remembers the previous state, so a paused READY is reported only when it follows another READY.
 * Attaching resumes a paused player and reports its position; detaching pauses it before the base
 * class detaches.
 */
package com.renvadex.subfragment.home

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.media3.common.Player
import androidx.media3.ui.R
import com.renvadex.LayoutIds
import com.renvadex.ViewIds
import com.renvadex.util.AppLog
import com.renvadex.video.shareplayer.view.BaseSharePlayerLayout

class BannerPaginationVideoPlayerLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : BaseSharePlayerLayout(
    context, attrs, defStyleAttr,
    LayoutIds.layout_banner_pagination_video_player
) {

    companion object {
        private const val TAG = "BannerPaginationVideoPlayerLayout"
    }

    /**
     * Receives playback positions from the state listener and from onAttachedToWindow; when it is
     * null, nothing is reported.
     */
    var playerEventListener: CategoryPageListener? = null

    init {
        try {
            eventListener = object : Player.Listener {
                // This starts at STATE_IDLE, so a first READY while paused is not reported.
                private var previousState = Player.STATE_IDLE
                override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
                    try {
                        when (playbackState) {
                            // The video frame is hidden whenever playback is idle or finished.
                            Player.STATE_IDLE, Player.STATE_ENDED -> {
                                findViewById<View>(R.id.exo_content_frame)?.visibility = GONE
                            }
                            Player.STATE_READY -> {
                                if (playWhenReady) { //action - page selected
                                    // The position falls back to 0 when no player is attached to
                                    // playerView.
                                    playerEventListener?.onPageUnselected(playerView.player?.currentPosition ?: 0)
                                    findViewById<View>(R.id.exo_content_frame)?.visibility = VISIBLE
                                } else {
                                    // This fires only when READY follows READY, for example when
                                    // the state stays READY but playWhenReady becomes false; a
                                    // paused READY that follows BUFFERING is not reported.
                                    if (previousState == Player.STATE_READY) { //action - page unselected
                                        playerEventListener?.onPageSelected(playerView.player?.currentPosition ?: 0)
                                    }
                                }
                            }
                        }

                        // This is stored after handling, so the check above always compares
                        // against the state before this event.
                        previousState = playbackState
                    } catch (e: Exception) {
                        AppLog.w(TAG, e)
                    }
                }
            }
            playerView = findViewById(ViewIds.playerView)
        } catch (e: Exception) {
            AppLog.w(TAG, e)
        }
    }

    override fun onPlayerViewReady() {}

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // A null player skips this branch, because null == false is false.
        if (playerView.player?.playWhenReady == false) {
            playerView.player?.playWhenReady = true
            playerEventListener?.onPageUnselected(playerView.player?.currentPosition ?: 0)
        }
    }

    override fun onDetachedFromWindow() {
        // The player is paused before super runs, while playerView is still attached.
        if (playerView.player?.playWhenReady == true) {
            playerView.player?.playWhenReady = false
        }
        super.onDetachedFromWindow()
    }
}
