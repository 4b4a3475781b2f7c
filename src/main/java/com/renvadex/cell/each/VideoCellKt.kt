/*
 * Binds one grid item that shows either a still image or an auto-playing video, plus its title and
 * click action. applyVideo binds the video through VideoDisplayUtil and keeps the recycler's
 * registry of video components in step with the view. Playback state then decides whether the
 * still image covers the video. Components are registered and compared by their hashCode string,
 * so every lookup derives the key the same way.
 */
package com.renvadex.cell.each

import android.view.View
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import com.renvadex.databinding.PuiGridScrollMartImgOvalboxItemBinding
import com.renvadex.intro.Intro
import com.renvadex.manager.HbComponentManager
import com.renvadex.tracker.ClickTracker
import com.renvadex.tracker.TrackingLog
import com.renvadex.video.VideoDisplayUtil
import com.renvadex.view.HorizontalVideoRecyclerView
import org.json.JSONObject

/**
 * Tapping the root attaches a TrackingLog to it and opens linkUrl. A missing key gives an empty
 * URL.
 */
internal fun setRootClick(binding: PuiGridScrollMartImgOvalboxItemBinding, json: JSONObject){
    binding.root.setOnClickListener {
        ClickTracker.attachLog(binding.root, TrackingLog(json))
        val url = json.optString("linkUrl")
        HbComponentManager.getInstance().openUrl(url)
    }
}

internal fun applyImage(binding: PuiGridScrollMartImgOvalboxItemBinding, json: JSONObject){
    val url = json.optString("imageUrl")
    binding.image.setImageUrl(url)
}

internal fun applyTitle(binding: PuiGridScrollMartImgOvalboxItemBinding, json: JSONObject){
    val title = json.optString("title")
    binding.title.text = title
    // A title that is empty or only whitespace hides the view, so it takes no space in the item.
    binding.title.visibility = if (title.isBlank()) View.GONE else View.VISIBLE
}

internal fun applyVideo(binding: PuiGridScrollMartImgOvalboxItemBinding, json: JSONObject, videoRecyclerView: HorizontalVideoRecyclerView?){

    // This is the key of the component held before rebinding. If bindVideo leaves the view with no
    // component, that old key is removed from the recycler's registry. A null component gives the
    // key "null".
    val key = binding.videoView.videoComponent?.hashCode().toString()
    binding.videoView.frameSync = true
    binding.videoView.sendImpression = false

    VideoDisplayUtil.getInstance().bindVideo(binding.root.context, binding.root, json, false, true, true)
    if (binding.videoView.videoComponent == null) videoRecyclerView?.removeVideoComponent(key)
    if (VideoDisplayUtil.getInstance().hasMovie(json) && videoRecyclerView != null) {
        // With auto-play off, the video view is hidden and the image is shown even though the item
        // has a movie.
        if (!Intro.isVideoAutoPlayEnabled()) {
            binding.videoView.visibility = View.GONE
            binding.image.visibility = View.VISIBLE
        }
        else {
            binding.videoView.visibility = View.VISIBLE

            val videoComponent = binding.videoView.videoComponent

            videoComponent?.apply {
                val components = this
                // Registered under the same hashCode-string key that later rebinds and the
                // listener below compare against.
                videoRecyclerView.addVideoComponent(components.hashCode().toString(), components)
                player2.repeatMode = Player.REPEAT_MODE_ALL
                player2.addListener(
                    object : Player.Listener {
                        override fun onIsPlayingChanged(isPlaying: Boolean) {
                            // The listener stays attached after the view is rebound. It acts only
                            // while the view still holds the component it was added for, so
                            // another item's player cannot toggle this image.
                            val key = binding.videoView.videoComponent?.hashCode().toString()
                            if (key == components.hashCode().toString()) {
                                    if (isPlaying) {
                                        binding.image.visibility = View.GONE
                                    } else {
                                        binding.image.visibility = View.VISIBLE
                                    }
                                }
                            }
                        override fun onPlayerError(error: PlaybackException) {
                            super.onPlayerError(error)
                            // On a playback error, the still image is shown again over the failed
                            // video.
                            binding.image.visibility = View.VISIBLE
                        }
                    },
                )
            }
        }
    } else {
        binding.videoView.visibility = View.GONE
        binding.image.visibility = View.VISIBLE
    }

}
