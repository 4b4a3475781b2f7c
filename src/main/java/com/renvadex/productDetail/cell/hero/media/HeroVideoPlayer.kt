/*
 * Embeds a hero product video in Compose by hosting a ProductTopVideoPlayerLayout view and driving
 * a shared player from scroll visibility and an outside blocking flag. The movie is turned into
 * JSON once per movie, wrapped under "movie", and passed to bindMovie from both factory and
 * update. The visibility callback writes isInViewport and hasAppeared, and the effect keyed on
 * those, playbackBlocked and the layout reads the view's VideoInfo tag to play or pause. Leaving
 * the viewport and a successful start report VideoPlaybackBlocked events upward.
 */
package com.renvadex.productDetail.cell.hero.media

import android.view.ViewGroup

import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onVisibilityChanged
import androidx.compose.ui.viewinterop.AndroidView

import com.renvadex.ViewIds
import com.renvadex.productDetail.cell.hero.HeroEvent
import com.renvadex.productDetail.cell.hero.HeroMediaPage
import com.renvadex.productDetail.cell.hero.LocalHeroEvent
import com.renvadex.productDetail.core.domain.model.Movie2
import com.renvadex.subfragment.product.view.ProductTopVideoPlayerLayout
import com.renvadex.video.shareplayer.ShareExoPlayerUtil

import org.json.JSONObject

@Composable
internal fun HeroVideoPlayer(
    video: HeroMediaPage.Video,
    playbackBlocked: Boolean,
    modifier: Modifier = Modifier,
) {
    // Both are read inside lambdas created once, so updated state keeps them pointing at the
    // current event sink and flag instead of first-composition values.
    val emitHeroEvent by rememberUpdatedState(LocalHeroEvent.current)
    val playbackBlockedState by rememberUpdatedState(playbackBlocked)
    // Starts true so the effect may play before any visibility callback arrives; keyed on the URL
    // so a new video resets it.
    val isInViewport = remember(video.videoUrl) { mutableStateOf(true) }
    // Stays false until the first visible callback, so invisible reports before then are ignored.
    val hasAppeared = remember(video.videoUrl) { mutableStateOf(false) }
    // Filled by the factory; because the effect is keyed on it, the effect runs again once the
    // view exists.
    val playerLayout = remember { mutableStateOf<ProductTopVideoPlayerLayout?>(null) }
    val movieJson = remember(video.movie) { video.movie.toPlayerJson() }
    val videoJson = remember(movieJson) {
        JSONObject().put("movie", movieJson)
    }

    AndroidView(
        // Leaving the viewport while playback was expected reports the player as blocked.
        modifier = modifier.onVisibilityChanged(minFractionVisible = 0f) { visible ->
            if (visible) {
                hasAppeared.value = true
                isInViewport.value = true
            } else if (hasAppeared.value) {
                // Emits only on the transition out of view: a second invisible callback finds
                // isInViewport already false and sends nothing, and nothing is sent if playback is
                // already blocked.
                if (isInViewport.value && !playbackBlockedState) {
                    emitHeroEvent(HeroEvent.VideoPlaybackBlocked(blocked = true))
                }
                isInViewport.value = false
            }
        },
        factory = { context ->
            ProductTopVideoPlayerLayout(context).also { layout ->
                layout.layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                )
                layout.bindMovie(
                    page = video,
                    movieJson = movieJson,
                    videoJson = videoJson,
                )
                // A successful start reports the player as unblocked, while a failure sends no
                // event.
                layout.setOnVideoPlaySuccessCallback(object : ProductTopVideoPlayerLayout.PlayResultCallback {
                    override fun onSuccess() {
                        emitHeroEvent(HeroEvent.VideoPlaybackBlocked(false))
                    }

                    override fun onFail() = Unit
                })
                playerLayout.value = layout
            }
        },
        update = { layout ->
            layout.bindMovie(
                page = video,
                movieJson = movieJson,
                videoJson = videoJson,
            )
        },
    )

    // Plays or pauses the shared player when visibility, blocking or the layout changes.
    LaunchedEffect(isInViewport.value, playbackBlocked, playerLayout.value) {
        // Returns early until the view exists and carries a VideoInfo tag.
        val layout = playerLayout.value ?: return@LaunchedEffect
        val videoInfo = layout.getTag(ViewIds.SHARE_VIDEO_INFO_TAG_ID) as? ShareExoPlayerUtil.VideoInfo
            ?: return@LaunchedEffect
        when {
            isInViewport.value && !playbackBlocked -> {
                // While the intro blocks, neither play nor pause is requested.
                if (!ShareExoPlayerUtil.isIntroBlocking()) {
                    videoInfo.userPause = false
                    ShareExoPlayerUtil.requestVideoPlay(layout.context, videoInfo)
                }
            }
            else -> {
                // userPause is set before the delayed pause is requested.
                videoInfo.userPause = true
                ShareExoPlayerUtil.pauseAfterDelay(layout.context)
            }
        }
    }
}

private fun ProductTopVideoPlayerLayout.bindMovie(
    page: HeroMediaPage.Video,
    movieJson: JSONObject,
    videoJson: JSONObject,
) {
    setProductNo(page.productNo)
    setMovieInfo(movieJson)
    (page.thumbnailModel as? String)?.takeIf { it.isNotBlank() }?.let { setThumbnailImgUrl(it) }

    // Later update calls rebind metadata, but this check starts shared playback only while the
    // view has no VideoInfo tag yet.
    if (getTag(ViewIds.SHARE_VIDEO_INFO_TAG_ID) == null) {
        ShareExoPlayerUtil.playVideo(
            context,
            this,
            this,
            videoJson,
            false,
            true,
            false,
        )
    }
}

/**
 * Optional fields are written only when non-null, so a null movieNo leaves the key absent; numbers
 * are converted to Long or Int first.
 */
private fun Movie2.toPlayerJson(): JSONObject {
    return JSONObject().apply {
        put("movieUrl", movieUrl)
        movieNo?.let { put("movieNo", it.toLong()) }
        movieExtYn?.let { put("movie_ext_yn", it) }
        movieRunningTime?.let { put("movieRunningTime", it.toInt()) }
        videoAutoPlay?.let { put("videoAutoPlay", it) }
        moviePlayCnt?.let { put("moviePlayCnt", it.toInt()) }
    }
}
