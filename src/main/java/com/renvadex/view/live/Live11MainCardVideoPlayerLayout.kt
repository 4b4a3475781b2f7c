/*
 * A shared-player layout for a main card video that turns Media3 player callbacks into
 * PlayerEventListener calls. The Player.Listener installed in init forwards isPlaying changes to
 * the playingChanged lambda and errors to the listener. It maps playback states to onBuffering,
 * onPlaying or onPaused, tracking firstPlaying and userPause across them. pauseByUser marks the
 * pause as the user's before pausing, so the next READY state reports it. On detach, live content
 * is stopped while other content is only paused.
 */
package com.renvadex.view.live

import android.content.Context
import android.util.AttributeSet
import androidx.annotation.OptIn
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.common.util.UnstableApi
import com.renvadex.LayoutIds
import com.renvadex.util.AppLog
import com.renvadex.video.shareplayer.view.BaseSharePlayerLayout

@OptIn(UnstableApi::class)
class Live11MainCardVideoPlayerLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
): BaseSharePlayerLayout(context, attrs, defStyleAttr, LayoutIds.layout_live11_main_card_video_player) {

    var playerEventListener: PlayerEventListener? = null
    /**
     * Set by pauseByUser and passed along with the next onPaused or onPlaying call; cleared once
     * playback starts in STATE_READY.
     */
    var userPause = false
    /**
     * Chooses the detach behaviour: true stops the player, while false only clears playWhenReady.
     */
    var live = false
    /**
     * Stays true until a READY state with playWhenReady is reached, and is reset by idle, ended,
     * paused and view-ready events, so onPlaying reports whether this is the first play since the
     * last stop or pause.
     */
    var firstPlaying = true
    var playingChanged: (Boolean) -> Unit = { }

    init {
        try {
            eventListener = object : Player.Listener {
                override fun onIsPlayingChanged(isPlaying: Boolean) {
                    playingChanged.invoke(isPlaying)
                }

                override fun onPlayerError(error: PlaybackException) {
                    super.onPlayerError(error)
                    playerEventListener?.onPlayerError(error)
                }
                // Each branch wraps its listener call in its own try, so an exception thrown by
                // the listener is logged rather than escaping into the player's callback.
                override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
                    when (playbackState) {
                        Player.STATE_IDLE -> {
                            try {
                                playerEventListener?.onPaused(false)
                                firstPlaying = true
                            } catch (e: Exception) {
                                AppLog.logger.logException(TAG, e)
                            }
                        }
                        Player.STATE_BUFFERING -> {
                            try {
                                playerEventListener?.onBuffering()
                            } catch (e: Exception) {
                                AppLog.logger.logException(TAG, e)
                            }
                        }
                        Player.STATE_READY -> {
                            try {
                                // The flags are passed before being cleared. For example, after
                                // pauseByUser this branch first reports onPaused(true); the later
                                // play then reports onPlaying(true, true) and clears both flags.
                                if (playWhenReady) {
                                    playerEventListener?.onPlaying(firstPlaying, userPause)
                                    firstPlaying = false
                                    userPause = false
                                } else {
                                    playerEventListener?.onPaused(userPause)
                                    firstPlaying = true
                                }
                            } catch (e: Exception) {
                                AppLog.logger.logException(TAG, e)
                            }
                        }
                        Player.STATE_ENDED -> {
                            try {
                                playerEventListener?.onPaused(false)
                                firstPlaying = true
                            } catch (e: Exception) {
                                AppLog.logger.logException(TAG, e)
                            }
                        }
                    }
                }
            }
        } catch (e: Exception) {
            AppLog.logger.logException(TAG, e)
        }
    }

    /**
     * Reports the view-ready state as a pause that was not the user's and resets firstPlaying, so
     * the next playback counts as a first play.
     */
    override fun onPlayerViewReady() {
        playerEventListener?.onPaused(false)
        firstPlaying = true
    }

    fun pauseByUser(){
        userPause = true
        pausePlayback()
    }
    fun play() {
        resumePlayback()
    }

    companion object {
        private const val TAG = "Live11MainCardVideoPlayerLayout"
    }

    override fun onDetachedFromWindow() {
        // Live content is stopped outright; other content is only paused by clearing
        // playWhenReady, which is skipped when it is already false.
        playerView.player?.let {
            if(live){
                it.stop()
            }else{
                if(it.playWhenReady){
                    it.playWhenReady = false
                }
            }
        }
        super.onDetachedFromWindow()
    }
}
