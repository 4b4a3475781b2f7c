/*
 * Builds on-screen video descriptors and picks which one the shared player should run. The
 * playVideo entry points only prepare a view: they build a VideoInfo from the row's "movie" JSON,
 * store it as a tag on the player layout, and mark the row view with a Boolean tag. Later, list
 * and pager scroll handlers call playVideoInListView, playVideoInRecyclerView or
 * findPlayableVideos, which walk the view tree for those tags and choose the video nearest screen
 * centre. The chosen video is handed to SharePlayerController through startPlayer. The
 * lastRequestTime and lastPlayTime timestamps throttle how soon a pause or a new start may follow.
 */
package com.renvadex.video.shareplayer

import android.content.Context
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.renvadex.Mobile11stApplication
import com.renvadex.ViewIds
import com.renvadex.data.DataManager
import com.renvadex.global.util.ScreenInfo
import com.renvadex.intro.Intro
import com.renvadex.network.NetworkUtils
import com.renvadex.subfragment.review.model.Movie
import com.renvadex.util.AppLog
import com.renvadex.util.StringUtil
import com.renvadex.video.SpeakerStatus
import com.renvadex.video.VideoDisplayUtil
import com.renvadex.video.shareplayer.view.BaseSharePlayerLayout
import com.renvadex.video.shareplayer.view.ShareExoPlayerViewPager
import com.renvadex.view.pager.LoopPagerAdapter
import org.json.JSONObject

object ShareExoPlayerUtil {

    /**
     * Read once when the object is first used, so a later change in DataManager has no effect
     * unless this field is assigned again.
     */
    @JvmField
    var shareEnabled = DataManager.getInstance().isSharePlayerEnabled()
    @JvmField
    var lastRequestTime: Long = 0 // 마지막으로 요청받은 시간을 기록하기 위한 변수.
    /**
     * Set by stopShareVideo and releaseShareVideo and read by canPlayNow, which blocks a
     * scroll-driven start for 100 ms after a stop.
     */
    @JvmField
    var lastPlayTime: Long = 0
    /**
     * One scratch rectangle reused by every findCenteredVideo call, so its contents hold only
     * until the next call.
     */
    @JvmField
    val tempRect = Rect()

    @JvmStatic
    fun playVideo(
        context: Context?,
        view: View?,
        vh: BaseSharePlayerLayout?,
        locData: JSONObject?,
        loop: Boolean,
        seekToFirstOnResume: Boolean,
        live: Boolean
    ) {
        try {
            if (!shareEnabled) return
            // Clears the row's mark first, so a recycled row that now has no usable movie cannot
            // be picked up by a scan with stale data.
            setVideoTagged(view, false)
            if (context == null || view == null || vh == null ||
                locData == null || !locData.has("movie") ||
                locData.optJSONObject("movie").length() == 0
            ) return

            // Nothing plays here. Playback waits until a later scan finds the tagged row.
            createAndPlayVideo(context, view, vh, locData, loop, 0,
                false, seekToFirstOnResume, live, null, false)
        } catch (e: Exception) {
            AppLog.logger.logException("ShareExoPlayerUtil", e)
        }
    }

    @JvmStatic
    fun playVideoAtPosition(
        context: Context?,
        view: View?,
        pagerPosition: Int,
        vh: BaseSharePlayerLayout?,
        locData: JSONObject?,
        loop: Boolean,
        visibleOnAttach: Boolean,
        seekToFirstOnResume: Boolean,
        live: Boolean,
        keepScreenOn: Boolean = false,
        callback: PlayerCallback? = null
    ) {
        try {
            if (!shareEnabled) return
            setVideoTagged(view, false)
            if (context == null || view == null || vh == null ||
                locData == null || !locData.has("movie") ||
                locData.optJSONObject("movie").length() == 0
            ) return

            createAndPlayVideo(context, view, vh, locData, loop, pagerPosition,
                visibleOnAttach, seekToFirstOnResume, live, callback, keepScreenOn)
        } catch (e: Exception) {
            AppLog.logger.logException("ShareExoPlayerUtil", e)
        }
    }

    @JvmStatic
    fun playVideoAtIndex(
        context: Context?,
        view: View?,
        rootView: View?,
        pagerPosition: Int,
        vh: BaseSharePlayerLayout?,
        locData: JSONObject?,
        loop: Boolean,
        visibleOnAttach: Boolean,
        seekToFirstOnResume: Boolean,
        live: Boolean,
        keepScreenOn: Boolean = false
    ) {
        try {
            if (!shareEnabled) return
            setVideoTagged(view, false)
            // rootView is only null-checked here. It is not passed on.
            if (context == null || view == null || rootView == null || vh == null ||
                locData == null || !locData.has("movie") ||
                locData.optJSONObject("movie").length() == 0
            ) return

            createAndPlayVideo(context, view, vh, locData, loop, pagerPosition,
                visibleOnAttach, seekToFirstOnResume, live, null, keepScreenOn)
        } catch (e: Exception) {
            AppLog.logger.logException("ShareExoPlayerUtil", e)
        }
    }

    /**
     * ViewPager2 전용
     */
    @JvmStatic
    fun playVideoInViewPager(
        context: Context?,
        view: View?,
        viewPager: View?,
        pagerPosition: Int,
        vh: BaseSharePlayerLayout?,
        locData: JSONObject?,
        loop: Boolean,
        visibleOnAttach: Boolean,
        seekToFirstOnResume: Boolean,
        live: Boolean,
        callback: PlayerCallback? = null
    ) {
        try {
            if (!shareEnabled) return
            setVideoTagged(view, false)
            if (context == null || view == null || viewPager == null || vh == null ||
                locData == null || !locData.has("movie") ||
                locData.optJSONObject("movie").length() == 0
            ) return

            createAndPlayVideo(context, view, vh, locData, loop, pagerPosition,
                visibleOnAttach, seekToFirstOnResume, live, callback, false)
        } catch (e: Exception) {
            AppLog.logger.logException("ShareExoPlayerUtil", e)
        }
    }

    @JvmStatic
    fun stopShareVideo(context: Context?) {
        // A null context returns before lastPlayTime is touched, so the 100 ms gate in canPlayNow
        // is not restarted.
        if (context == null) return
        try {
            lastPlayTime = System.currentTimeMillis()
            // getInstance may return null, so no controller is created just to pause it.
            // releaseShareVideo does the same but calls stopPlayback instead.
            SharePlayerController.getInstance()?.pausePlayback()
        } catch (e: Exception) {
            AppLog.logger.logException("ShareExoPlayerUtil", e)
        }
    }

    @JvmStatic
    fun releaseShareVideo(context: Context?) {
        if (context == null) return
        try {
            lastPlayTime = System.currentTimeMillis()
            SharePlayerController.getInstance()?.stopPlayback()
        } catch (e: Exception) {
            AppLog.logger.logException("ShareExoPlayerUtil", e)
        }
    }

    /**
     * If collectVideos throws part way, the list still holds whatever was gathered before the
     * exception.
     */
    @JvmStatic
    fun findPlayableVideos(rootView: ViewGroup?): List<VideoInfo> =
        mutableListOf<VideoInfo>().also { result ->
            if (rootView == null) return@also
            if (isIntroBlocking()) return@also  // 인트로 차단 시 빈 리스트 즉시 반환
            try {
                collectVideos(result, rootView)
            } catch (e: Exception) {
                AppLog.logger.logException("ShareExoPlayerUtil", e)
            }
        }

    /** 인트로 차단 시 비디오 재생 차단 여부 */
    @JvmStatic
    fun isIntroBlocking(): Boolean = !Intro.isVideoAutoPlayEnabled()

    /**
     * Pauses only when at least 500 ms have passed since requestVideoPlay last ran. For example, a
     * request at t followed by an empty scroll result at t+300 ms leaves the video playing.
     */
    @JvmStatic
    fun pauseAfterDelay(context: Context?) {
        try {
            if (context != null && (System.currentTimeMillis() - lastRequestTime) >= 500L) {
                stopShareVideo(context)
            }
        } catch (e: Exception) {
            AppLog.logger.logException("ShareExoPlayerUtil", e)
        }
    }

    @JvmStatic
    fun playVideoInListView(lvMain: AbsListView?) {
        try {
            if (lvMain == null) return
            if (isIntroBlocking()) return
            // childCount covers only the children currently attached, so only rows laid out on
            // screen are checked.
            val childCount = lvMain.childCount
            var videoInfo: VideoInfo? = null
            for (i in 0 until childCount) {
                val child = lvMain.getChildAt(i)
                // Rows are checked in child order, and the first tagged row whose subtree holds a
                // centred video wins. Later rows are not examined.
                if (isVideoTagged(child) && child is ViewGroup) {
                    videoInfo = findVideoInGroup(child)
                    if (videoInfo != null) break
                }
            }
            if (videoInfo != null) {
                playVideoIfReady(lvMain.context, videoInfo)
            } else {
                // Nothing centred was found, so the video is paused, subject to the 500 ms grace
                // window.
                pauseAfterDelay(lvMain.context)
            }
        } catch (e: Exception) {
            AppLog.logger.logException("ShareExoPlayerUtil", e)
        }
    }

    /**
     * Works like playVideoInListView, but for a RecyclerView's attached children.
     */
    @JvmStatic
    fun playVideoInRecyclerView(rvMain: RecyclerView?) {
        try {
            if (rvMain == null) return
            if (isIntroBlocking()) return
            val childCount = rvMain.childCount
            var videoInfo: VideoInfo? = null
            for (i in 0 until childCount) {
                val child = rvMain.getChildAt(i)
                if (isVideoTagged(child) && child is ViewGroup) {
                    videoInfo = findVideoInGroup(child)
                    if (videoInfo != null) break
                }
            }
            if (videoInfo != null) {
                playVideoIfReady(rvMain.context, videoInfo)
            } else {
                pauseAfterDelay(rvMain.context)
            }
        } catch (e: Exception) {
            AppLog.logger.logException("ShareExoPlayerUtil", e)
        }
    }

    @JvmStatic
    fun seekVideoTo(context: Context?, position: Long) {
        // Unlike the other entry points, this has no try/catch, so a failure in the controller
        // reaches the caller.
        context ?: return
        SharePlayerController.getOrCreate(context).seekTo(position)
    }

    fun setPlaybackEnabled(context: Context, enabled: Boolean) {
        try {
            // The enabled value is passed straight to setMuted.
            SharePlayerController.getOrCreate(context).setMuted(enabled)
        } catch (e: Exception) {
            AppLog.logger.logException("ShareExoPlayerUtil", e)
        }
    }

    fun setVideoTagged(view: View?, isTagged: Boolean) {
        if (view == null) return
        view.setTag(ViewIds.SHARE_VIDEO_TAG_ID, isTagged)
    }

    /**
     * Returns the first video, in list order, whose parent is laid out, is visible on screen and
     * lies in the centre band. Example: with content height 2000, padding is 500, scrollTop is 500
     * and scrollBottom is 2000 minus dp48. A parent spanning top 600 to bottom 1000 under a 50 px
     * status bar gives currentY 750, so it qualifies if it also crosses the horizontal centre.
     */
    fun findCenteredVideo(videoInfos: List<VideoInfo>): VideoInfo? {
        for (videoInfo in videoInfos) {
            val rootView = videoInfo.baseSharePlayerLayout.parent as ViewGroup?
            if (rootView == null || rootView.measuredHeight <= 0) continue
            if (!rootView.getGlobalVisibleRect(tempRect)) continue

            val padding = ScreenInfo.shared().getContentHeight() / 4
            val scrollTop = ScreenInfo.shared().getContentHeight() / 2 - padding
            val scrollBottom = ScreenInfo.shared().getContentHeight() - Mobile11stApplication.dp48
            // The vertical midpoint of the visible rectangle is shifted by the status bar height,
            // which puts it in the same coordinates as the content-height bounds.
            val currentY = (tempRect.bottom + tempRect.top) / 2 - ScreenInfo.shared().statusBarHeight
            val centerX = ScreenInfo.shared().widthPx / 2

            if (currentY > scrollTop &&
                currentY < scrollBottom &&
                tempRect.left < centerX && centerX < tempRect.right
            ) {
                return videoInfo
            }
        }
        return null
    }

    /**
     * Recurses depth-first and appends each BaseSharePlayerLayout that carries a VideoInfo tag,
     * after scanning that layout's own children. An invisible parent contributes nothing.
     */
    fun collectVideos(result: MutableList<VideoInfo>, parent: ViewGroup) {
        if (parent.visibility != View.VISIBLE) return
        val childCount = parent.childCount
        for (i in 0 until childCount) {
            val child = parent.getChildAt(i)
            val isVisible = child.visibility == View.VISIBLE
            // A player layout is still examined when not visible. Other invisible children and
            // their subtrees are skipped.
            if (child !is BaseSharePlayerLayout && !isVisible) continue
            if (child !is ViewGroup) continue

            // 페이저는 현재 페이지의 영상만 수집하고 탐색 종료
            if (child is ShareExoPlayerViewPager) {
                val videoInfo = findVideoInGroup(child)
                if (videoInfo != null) {
                    if (child.adapter is LoopPagerAdapter) {
                        val adapter = child.adapter as LoopPagerAdapter
                        val realCount = adapter.getRealCount()
                        // Loop adapters report a virtual position, so it is folded back with the
                        // real count. For example, realCount 3 and currentItem 7 give page 1. A
                        // realCount of zero throws ArithmeticException, which ends up in the
                        // caller's catch.
                        val pagerPosition = child.currentItem % realCount
                        if (videoInfo.pagerPosition == pagerPosition) {
                            result.add(videoInfo)
                        }
                    } else {
                        if (videoInfo.pagerPosition == child.currentItem) {
                            result.add(videoInfo)
                        }
                    }
                }
                // Returning here stops the scan of this parent's remaining children, not just the
                // pager's.
                return
            }

            collectVideos(result, child)
            if (child is BaseSharePlayerLayout && child.getTag(ViewIds.SHARE_VIDEO_INFO_TAG_ID) is VideoInfo) {
                result.add(child.getTag(ViewIds.SHARE_VIDEO_INFO_TAG_ID) as VideoInfo)
            }
        }
    }

    fun requestVideoPlay(context: Context?, videoInfo: VideoInfo?) {
        if (context == null || videoInfo == null) return
        try {
            // This is the only place that sets lastRequestTime. playVideoIfReady starts the player
            // without updating it.
            lastRequestTime = System.currentTimeMillis()
            startPlayer(context, videoInfo)
        } catch (e: Exception) {
            AppLog.logger.logException("ShareExoPlayerUtil", e)
        }
    }

    fun findVideoInGroup(parent: ViewGroup): VideoInfo? {
        val videoInfos: MutableList<VideoInfo> = ArrayList()
        collectVideos(videoInfos, parent)
        return findCenteredVideo(videoInfos)
    }

    fun getVideoUrl(context: Context, movie: Movie): String? {
        var url: String? = null
        movie.iMovies ?: return url
        url = movie.iMovies.MQ
        if (NetworkUtils.isWifiConnected(context)) {
            url = movie.iMovies.C1
        } else if (NetworkUtils.isFastMobileConnected(context)) {
            url = movie.iMovies.HQ
        }
        if (StringUtil.isEmpty(url) && movie.movieUrl != null) {
            if (movie.movieUrl.startsWith("http")) {
                url = movie.movieUrl
            } else if (StringUtil.isNotEmpty(movie.movieDomain) && StringUtil.isNotEmpty(movie.movieUrl)) {
                url = "http://${movie.movieDomain}${movie.movieUrl}"
            }
        }
        return url
    }

    fun canPlayNow(): Boolean = (System.currentTimeMillis() - lastPlayTime) > 100

    fun isVideoTagged(view: View): Boolean {
        val tag = view.getTag(ViewIds.SHARE_VIDEO_TAG_ID)
        // Only a Boolean true counts. A missing tag or one of another type reads as not tagged.
        return tag != null && tag is Boolean && tag
    }

    fun playVideoIfReady(context: Context, videoInfo: VideoInfo) {
        // Starts are ignored within 100 ms of the last stop or release, so a scroll event fired
        // while stopping does not restart at once.
        if (!canPlayNow()) return
        startPlayer(context, videoInfo)
    }

    fun startPlayer(context: Context, videoInfo: VideoInfo) {
        if (StringUtil.isEmpty(videoInfo.videoUrl)) return
        val manager = SharePlayerController.getOrCreate(context)
        // The controller's mute state is set from SpeakerStatus before switchHost, so the new
        // video starts with the current speaker setting.
        manager.setMuted(SpeakerStatus.getInstance().isOn())
        manager.switchHost(videoInfo)
    }

    // viewHolder 에 visible 상태 태그
    fun createAndPlayVideo(
        context: Context,
        view: View?,
        vh: BaseSharePlayerLayout,
        locData: JSONObject,
        loop: Boolean,
        pagerPosition: Int,
        visibleOnAttach: Boolean,
        seekToFirstOnResume: Boolean,
        live: Boolean,
        callback: PlayerCallback?,
        keepScreenOn: Boolean
    ) {
        // Only when the resolved URL is non-empty are both tags written. Otherwise the row keeps
        // the false mark its caller just set, and scans will ignore it.
        val url = VideoDisplayUtil.getInstance().getMovieUrl(context, locData.optJSONObject("movie"))
        if (url != null && url.isNotEmpty()) {
            val videoInfo = VideoInfo(
                vh, url, isLoop = loop, pagerPosition = pagerPosition, visibleOnAttach = visibleOnAttach,
                seekToFirstOnResume = seekToFirstOnResume, isLive = live, callback = callback,
                keepScreenOn = keepScreenOn
            )
            // collectVideos reads this tag to find the video, and setVideoTagged below marks the
            // outer row view that the list scanners check first.
            vh.setTag(ViewIds.SHARE_VIDEO_INFO_TAG_ID, videoInfo)
            setVideoTagged(view, true)
        }
    }

    /**
     * Implementers must supply every method except onPaused, which defaults to doing nothing.
     */
    interface PlayerCallback {
        fun onPrepared()
        fun onComplete()
        fun onTimeUpdate(time: Long)
        fun onVideoSizeChanged(videoInfo: VideoInfo, width: Int, height: Int, rotationDegrees: Int, pixelRatio: Float)
        fun onProgress(position: Long, duration: Long, bufferPercentage: Int, bufferPosition: Long)
        fun onPlaybackChanged(videoInfo: VideoInfo?, startPlay: Boolean)
        fun onPaused() {}
    }

    /**
     * Being a data class, two descriptors are equal only when every field matches, including the
     * layout and callback references. Most fields are var, so flags such as userPause can be
     * changed on a shared instance after it is tagged.
     */
    data class VideoInfo(
        val baseSharePlayerLayout: BaseSharePlayerLayout,
        var videoUrl: String,
        var isLoop: Boolean = false,
        var useVolume: Boolean = false,
        var pagerPosition: Int,
        var isEnable: Boolean = true,
        var userPause: Boolean = false,
        var visibleOnAttach: Boolean = false,
        var seekToFirstOnResume: Boolean = true,
        var isLive: Boolean = false,
        val callback: PlayerCallback?,
        val detachPlayerOnError: Boolean = true,
        var keepScreenOn: Boolean = false,
        var isPlayWhenReadyWhenInit: Boolean = true
    )
}
