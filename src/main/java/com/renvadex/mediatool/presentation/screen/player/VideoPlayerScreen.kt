/*
 * Plays the video at the given uri full screen, using one ExoPlayer remembered for the composition
 * and a PlayerView taken from an inflated Android layout. The view factory sets the media item,
 * optionally attaches the resize listener, and wires the clicks. A tap on the player or on the
 * custom play/pause icon toggles playback, swaps the icon, shows it, and schedules a check two
 * seconds later that hides or reshows it. The player is paused on the lifecycle ON_PAUSE event and
 * released through OnDestroyEffect.
 */
package com.renvadex.mediatool.presentation.screen.player

import android.annotation.SuppressLint
import android.app.Activity
import android.net.Uri
import android.view.View
import android.widget.ImageView
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LifecycleEventEffect
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView
import com.renvadex.mediatool.R
import com.renvadex.mediatool.presentation.composables.OnDestroyEffect
import com.renvadex.mediatool.util.ChoiceUtil
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@Composable
internal fun VideoPlayerScreen(
    uri: Uri,
    fitVideoSize: Boolean = false,
    onClose: () -> Unit,
) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // remember keeps one player across recompositions; without it every recomposition would build
    // a new ExoPlayer.
    val player = remember { ExoPlayer.Builder(context).build() }
    var debounceJob: Job? = null

    // This runs on every recomposition, so playback stops at the end of the item instead of
    // looping.
    player.repeatMode = Player.REPEAT_MODE_OFF
    fun pause() = player.pause()
    fun release() = player.release()

    // Pausing on ON_PAUSE stops playback while the screen is not in the foreground.
    LifecycleEventEffect(Lifecycle.Event.ON_PAUSE) {
        pause()
    }
    OnDestroyEffect {
        release()
    }

    Box {
        // The factory runs only when the view is first created, so the media item, listeners and
        // click handlers are set up once per view.
        AndroidView(
            factory = { _ ->
                @SuppressLint("InflateParams")
                val view =
                    (context as Activity).layoutInflater.inflate(R.layout.layout_mt_video_player_view, null).apply {
                        val playerView = findViewById<PlayerView>(R.id.playerView)

                        if (fitVideoSize) {
                            player.addListener(VideoSizeResizeListener(playerView))
                        }

                        player.setMediaItem(MediaItem.fromUri(uri))
                        // prepare() only loads the media and does not start playback, so the icon
                        // starts as the play image.
                        player.prepare()
                        playerView.player = player
                        playerView.onResume()

                        val playPause = playerView.findViewById<ImageView>(R.id.exo_play_pause_custom)

                        playPause.setImageResource(R.drawable.ic_mt_shorts_btn_play_white)
                        playPause.visibility = View.VISIBLE

                        // Debounce
                        debounceJob?.cancel()
                        // The icon shown on entry is hidden after 2000 ms if it is still visible.
                        debounceJob =
                            scope.launch {
                                delay(2000)
                                if (playPause.visibility == View.VISIBLE) ChoiceUtil.hideView(playPause)
                            }

                        // Tapping the icon goes through playerView's click handler, so both taps
                        // share the same toggle logic.
                        playPause.setOnClickListener {
                            playerView.performClick()
                        }

                        playerView.setOnClickListener {
                            try {
                                // The current state picks the action: a playing video is paused
                                // and shows the play image, otherwise playback starts and the
                                // pause image is shown.
                                if (player.isPlaying) {
                                    player.pause()
                                    playPause.setImageResource(
                                        R.drawable.ic_mt_shorts_btn_play_white,
                                    )
                                } else {
                                    player.play()
                                    playPause.setImageResource(
                                        R.drawable.ic_mt_shorts_btn_pause_white,
                                    )
                                }

                                // Cancelling the pending job restarts the two-second window on
                                // each tap; taps at 0 s and 1.5 s lead to a single check at 3.5 s.
                                debounceJob?.cancel()

                                ChoiceUtil.showView(playPause)
                                debounceJob =
                                    scope.launch {
                                        try {
                                            delay(2000)
                                            // After the delay, a visible icon is hidden; otherwise
                                            // it is shown again.
                                            if (playPause.visibility == View.VISIBLE) {
                                                ChoiceUtil.hideView(playPause)
                                            } else {
                                                ChoiceUtil.showView(playPause)
                                            }
                                        } catch (_: Exception) {
                                        }
                                    }
                            } catch (_: Exception) {
                            }
                        }

                        // Close only calls the caller's callback; the player is released by
                        // OnDestroyEffect, not here.
                        findViewById<View>(R.id.closeButton).setOnClickListener { onClose() }
                    }

                view
            },
            modifier = Modifier.fillMaxSize(),
        )
    }
}
