/*
 * Wraps a VideoView with a thumbnail overlay and a mute toggle. start shows the thumbnail and
 * begins loading the video. Once the video is prepared, it loops, takes the current mute state and
 * the thumbnail is hidden. play, pause and release, like the VideoControls callbacks, pass
 * straight to the VideoView.
 */
package co.vellezo.offerwall.ui.base.videodetail

import android.content.Context
import android.media.MediaPlayer
import android.net.Uri
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.VideoView
import co.vellezo.offerwall.DrawableResources
import co.vellezo.offerwall.IdResources
import co.vellezo.offerwall.LayoutResources
import co.vellezo.offerwall.utils.ImageLoader2

/**
 * Player of a detail video (layout vellezo_ofw_player_view): the thumbnail shows until the video
 * plays; the sound button mutes and unmutes. It starts muted and loops.
 */
internal class AOPlayerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : FrameLayout(context, attrs), VideoControls {
    private val videoView: VideoView
    private val thumbnail: ImageView
    private val sound: ImageView
    private var mediaPlayer: MediaPlayer? = null
    /**
     * Starts muted. The state carries over to new videos because each prepare applies it again.
     */
    private var muted = true

    init {
        inflate(context, LayoutResources.vellezo_ofw_player_view, this)
        videoView = findViewById(IdResources.ao_player_video)
        thumbnail = findViewById(IdResources.ao_player_thumbnail)
        sound = findViewById(IdResources.ao_player_sound)
        sound.setOnClickListener {
            muted = !muted
            applySound()
        }
        videoView.setOnPreparedListener { player ->
            mediaPlayer = player
            player.isLooping = true
            applySound()
            thumbnail.visibility = View.GONE
        }
    }

    private fun applySound() {
        val volume = if (muted) 0f else 1f
        // Before the first prepare, mediaPlayer is null, so only the icon changes and the volume
        // follows on prepare.
        mediaPlayer?.setVolume(volume, volume)
        sound.setImageResource(if (muted) DrawableResources.ic_video_sound_off else DrawableResources.ic_video_sound_on)
    }

    /** Shows the thumbnail and starts the video of the url. */
    fun start(url: String?, thumbnailUrl: String?) {
        thumbnail.visibility = View.VISIBLE
        ImageLoader2.load(thumbnailUrl, thumbnail)
        // With a null or empty url, only the thumbnail is shown and no video is loaded.
        if (url.isNullOrEmpty()) return
        videoView.setVideoURI(Uri.parse(url))
        videoView.start()
    }

    fun play() = videoView.start()

    fun pause() = videoView.pause()

    fun release() = videoView.stopPlayback()

    override fun onPlay() = play()

    override fun onPause() = pause()
}
