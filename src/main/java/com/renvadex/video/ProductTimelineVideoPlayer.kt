/*
 * Drives a timeline cell video: it inflates its own layout with a thumbnail and dim overlay, maps
 * ExoPlayer states to numeric statuses, and switches thumbnail, dim, video surface and play
 * buttons for each status. onPlayerStateChanged forwards the raw state to an optional listener,
 * then calls updateUIForStatus, which acts only when the status changes and sends start and stop
 * click logs. setMovieObjectData points movieObjectLog into logData.dataBody.movie_object, so the
 * lap time from the timer listener and the auto play, movie and product numbers end up in what
 * logClick sends. releasePlayer tears down the player and moves the view to status 4; detaching
 * from the window calls it when autoReleaseOnDetachWindow is set.
 */
package com.renvadex.video

import android.content.Context
import android.graphics.Color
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
import com.renvadex.cell.CellUtil
import com.renvadex.tracker.Log20BodyField
import com.renvadex.tracker.Log20Tracker
import com.renvadex.tracker.TrackingLog
import com.renvadex.util.AppLog
import com.renvadex.util.StringUtil
import com.renvadex.view.GlideImageView
import org.json.JSONObject

class ProductTimelineVideoPlayer @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RenvadexExoPlayerView(context, attrs, defStyleAttr) {

    private val tag = ProductTimelineVideoPlayer::class.java.simpleName

    var movieObject: JSONObject? = null

    /**
     * Same instance as logData.dataBody.movie_object inside movieObject, so writes to it change
     * the logged JSON; it stays null until setMovieObjectData finds a dataBody.
     */
    var movieObjectLog: JSONObject? = null

    private var thumbnailView: GlideImageView? = null

    private var dimView: View? = null

    /**
     * -1 matches none of the statuses set here, so the first updateUIForStatus call always
     * applies.
     */
    var currentUserStatus: Int = -1
    /**
     * Cleared by releasePlayer, so a later detach does not release the player a second time.
     */
    var autoReleaseOnDetachWindow = false

    /**
     * Preferred sourceId for logs; the "pageId" value inside movieObject is used only when this is
     * empty.
     */
    var pageId: String? = null



    override fun setAdditionalOnPlayEmergeView(v: View) {
    }

    override fun setThumbnail2(url: String) {
        // Does nothing while thumbnailView is null, that is, before initViews has found it.
        thumbnailView?.setImageUrl(url)
    }

    override fun onVideoSizeChanged(width: Int, height: Int, unappliedRotationDegrees: Int, pixelWidthHeightRatio: Float) {

        AppLog.d(tag, "videoListener width : $width, height : $height, unappliedRotationDegrees : $unappliedRotationDegrees, pixelWidthHeightRatio : $pixelWidthHeightRatio")
    }

    override fun onPositionTick() {
    }

    public override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // Runs on every attach, using the movieObject and pageId current at that moment.
        CellUtil.resolvePageId(movieObject, pageId, this)
    }

    public override fun onDetachedFromWindow() {
        // Releasing before super means the status 4 UI changes and stop log happen before the base
        // class's detach handling.
        if(autoReleaseOnDetachWindow){
            releasePlayer()
        }
        super.onDetachedFromWindow()
    }

    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {

        AppLog.d(tag, "status precessPlayerStateChanged playWhenReady : $playWhenReady, playbackState_name : ${getStateName(playbackState)}, playbackState : $playbackState, playerView : $this, player : ${player}")

        // The listener receives every raw state, including the ones that leave the UI status
        // unchanged.
        if (playerStateChangedListener != null) {
            playerStateChangedListener!!.onStateChanged(playbackState)
        }

        when (playbackState) {
            Player.STATE_IDLE -> {
                updateUIForStatus(2)
            }
            Player.STATE_BUFFERING -> {
                // Buffering while paused leaves the status unchanged.
                if (playWhenReady) {
                    updateUIForStatus(1)
                }
            }
            Player.STATE_READY -> {
                // READY while paused changes nothing, so a pause keeps the current status until
                // IDLE or ENDED arrives.
                when {
                    playWhenReady -> {
                        // 플레이 시작.. player 가 play 하려고 하고 있음.. = 지금 play 해야함.
                        updateUIForStatus(3)
                    }
                    else -> {
                    }
                }
            }
            Player.STATE_ENDED -> {
                updateUIForStatus(6)
            }
        }
    }

    fun releasePlayer() {
        // Both references are nulled, so isPlaying returns false afterwards and later calls do not
        // reuse a released player.
        videoComponent?.releasePlayer()
        videoComponent = null

        player?.release()
        player = null

        autoReleaseOnDetachWindow = false
        // Status 4 restores the thumbnail and sends the stop log if the video was at status 3.
        updateUIForStatus(4)
    }

    override fun initViews() {
        // movieView
        val movieView = LayoutInflater.from(context).inflate(LayoutIds.product_timeline_video_view, null)
        addView(movieView, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.TOP or Gravity.LEFT))

        // thumbnail
        thumbnailView  = findViewById(ViewIds.niv_thumbnail)
        thumbnailView?.setNoneDefaultImage(true)
        thumbnailView?.alpha = 1f

        dimView = findViewById(ViewIds.dim_thumbnail)
        dimView?.visibility = View.INVISIBLE

        // Ticks are dropped while movieObjectLog is null, which holds until setMovieObjectData has
        // found a dataBody.
        setOnTimerSyncChangedListener { time -> movieObjectLog?.put("movie_laptime", time) }

        setBackgroundColor(Color.WHITE)
    }

    fun setNoneDefaultImage(noneDefaultImage: Boolean) {
        thumbnailView?.setNoneDefaultImage(noneDefaultImage)
    }

    override fun setMovieObjectData(data: JSONObject) {
        movieObject = data
        try {

            var movieNo : String? = null

            // 기존 logData 를 갖고 온다.
            val logData = movieObject!!.optJSONObject("logData")
            if (logData != null) {
                if (logData.has("dataBody")) {
                    val dataBody = logData.optJSONObject("dataBody")
                    if (dataBody != null) {
                        // A new movie_object is attached to dataBody so that later writes to
                        // movieObjectLog land in the logged JSON.
                        if (JsonUtils.isKeyMissing(dataBody, "movie_object")) {
                            movieObjectLog = JSONObject()
                            dataBody.put("movie_object", movieObjectLog)
                        } else {
                            movieObjectLog = dataBody.optJSONObject("movie_object")
                        }
                        // log 준비 1.
                        movieObjectLog?.put("movie_auto_play_yn", if (isAutoPlayEnabled) "Y" else "N")

                        movieNo = movieObject?.optJSONObject("movie")?.optString("movieNo")
                        // A missing movie object, a missing movieNo or a blank one all leave
                        // movie_no unset instead of writing an empty value.
                        if(movieNo.isNullOrBlank()){
                            movieNo = null
                        }

                        // log 준비 1.5 movie_no
                        if(movieNo != null) {
                            movieObjectLog?.put("movie_no", movieNo)
                        }


                        // product_no

                        // log 준비 2.
                        movieObjectLog?.let {
                            // optString returns an empty string for a missing key, so a missing
                            // key and an empty value both become "0".
                            val product_no = it.optString("product_no")
                            if (product_no.isNullOrEmpty()) {
                                // 아무것도 잡히지 않으면 product_no = 0 넣어서 보낸다.
                                it.put("product_no", "0")
                            }
                        }
                    }
                }
            }
        } catch (e: Exception) {
            AppLog.e(tag, e)
        }
    }

    /**
     * False only from status 3 until the next 6, 2 or 4. Status 1 uses it to keep the thumbnail
     * hidden when buffering interrupts playback: 3 then 1 keeps it hidden, while 2 then 1 shows
     * it.
     */
    private var thumbnailVisible = true
    private val playButtonViews: MutableList<View> = mutableListOf<View>()

    fun setPlayButtonViews(vararg views: View) {
        // Replaces the previous set of buttons instead of adding to it.
        playButtonViews.clear()
        playButtonViews.addAll(views)
    }

    fun clearPlayButtonViews() {
        playButtonViews.clear()
    }

    fun animatePlayButtons() {
        for (view in playButtonViews) {
            // Only visible buttons fade; the others stay as they are until resetPlayButtons.
            if (view.visibility == View.VISIBLE) {
                view.clearAnimation()
                view.alpha = 1f
                // Alpha is set to 1 first so that each 400 ms fade starts from full opacity.
                com.renvadex.global.anim.FadeAnimation.fadeOutWithOffset(view, AccelerateDecelerateInterpolator(), 400)
            }
        }
    }

    fun resetPlayButtons() {
        for (view in playButtonViews) {
            view.clearAnimation()
            view.visibility = View.VISIBLE
            view.alpha = 1f
        }
    }

    fun isPlaying(): Boolean {
        return if (player != null) {
            // playWhenReady reports the intent to play, so this is also true while buffering.
            player!!.playWhenReady
        } else {
            false
        }
    }

    override fun updateUIForStatus(status: Int) {

        val beforeStatus = currentUserStatus
        // Repeated callbacks for the same status are ignored, so start and stop logs are not sent
        // twice.
        if (beforeStatus == status) {
            return
        }

        // 새로운 status 로 갱신
        currentUserStatus = status

        AppLog.d(tag, "status updateUIForStatus" + " status : " + getUserStatusName(status) + ", beforeStatus : " + getUserStatusName(beforeStatus) + ", playerView : " + hashCode() + ", player : " + (player?.hashCode() ?: 0))

        // 공통 작업
        val videoSurface = findViewById<View>(R.id.exo_content_frame)

        // There is no else branch: any status other than 1, 2, 3, 4 and 6 only updates
        // currentUserStatus.
        when (currentUserStatus) {
            3 -> {
                // 플레이 중일 때. 플레이 시작됨.
                thumbnailVisible = false

                // 썸네일 숨김
                dimView?.visibility = View.INVISIBLE

                if (thumbnailView?.visibility == View.VISIBLE) {
                    // clearAnimation and alpha 1 restart the fade from full opacity even if an
                    // earlier fade was still running.
                    thumbnailView!!.clearAnimation()
                    thumbnailView!!.alpha = 1f
                    com.renvadex.global.anim.FadeAnimation.fadeOutWithOffset(thumbnailView!!, AccelerateDecelerateInterpolator(), 400)
                }

                // 재생시간 리셋
                movieObjectLog?.put("movie_laptime", 0)

                // 상단에 등장한 play 버튼 알파 1 에서 0 로 사라지게
                animatePlayButtons()

                startTimeBarSync()

                //프로그래스 바 강제 업데이트
                onPositionTick()

                // surface on
                videoSurface?.visibility = View.VISIBLE

                // When live11BasicBlock is set, no start log is sent. Otherwise the log carries
                // movie_laptime 0, because the reset above runs before logClick copies
                // movieObject.
                if(!live11BasicBlock) {
                    logClick("movie_play_start")
                }
            }
            1 -> {
                // A change from 6 to 1 leaves the ended layout in place. Any other earlier status
                // shows the thumbnail according to thumbnailVisible.
                if (beforeStatus != 6) {
                    dimView?.visibility = View.INVISIBLE
                    thumbnailView?.visibility = if (thumbnailVisible) View.VISIBLE else View.INVISIBLE
                    videoSurface?.visibility = View.VISIBLE
                    resetPlayButtons()
                }
            }
            6 -> {
                thumbnailVisible = true
                // Unlike 2 and 4, the ended state keeps the dim overlay over the thumbnail.
                dimView?.visibility = View.VISIBLE
                thumbnailView?.clearAnimation()
                thumbnailView?.visibility = View.VISIBLE
                thumbnailView?.alpha = 1f
                stopTimeBarSync()

                // surface off
                videoSurface?.visibility = View.INVISIBLE
                resetPlayButtons()
            }
            2, 4 -> {
                thumbnailVisible = true
                dimView?.visibility = View.INVISIBLE
                thumbnailView?.clearAnimation()
                thumbnailView?.visibility = View.VISIBLE
                thumbnailView?.alpha = 1f
                stopTimeBarSync()

                // surface off
                videoSurface?.visibility = View.INVISIBLE

                // 재생 중이던 경우에만 stop 로그
                if (beforeStatus == 3) {
                    // sendMovieStopLog false suppresses both stop tails; otherwise the tail is
                    // movie_stop with live11BasicBlock set and movie_play_stop without it.
                    if (sendMovieStopLog) {
                        if (live11BasicBlock) {
                            logClick("movie_stop")
                        } else {
                            logClick("movie_play_stop")
                        }
                    }
                }
                resetPlayButtons()
            }
        }
    }

    private fun logClick(actionTail: String) {
        try {
            if (movieObject != null && movieObject!!.has("logData")) {

                // Deep copy through toString, so the sent log holds a snapshot and later lap time
                // writes into movieObjectLog do not change it.
                val cloneObj = JSONObject(movieObject.toString())
                val logData = cloneObj.optJSONObject("logData")
                // Nothing is sent when logData has no area.
                if (logData != null && logData.has("area")) {
                    val eslTrackingLog = TrackingLog("click." + logData.optString("area") + "." + actionTail, cloneObj)
                    eslTrackingLog.putStringField(Log20BodyField.SEND_IMPRESSION, "N")
                    // pageId set on the view takes precedence over the "pageId" inside
                    // movieObject.
                    if (StringUtil.isNotEmpty(pageId)) {
                        eslTrackingLog.sourceId = pageId
                    } else {
                        val pageId = movieObject!!.optString("pageId")
                        if (pageId.isNotEmpty()) {
                            eslTrackingLog.sourceId = movieObject!!.optString("pageId")
                        }
                    }
                    Log20Tracker.trackCellSimple(eslTrackingLog)
                }
            }
        } catch (e: Exception) {
            AppLog.e(e)
        }
    }

    /**
     * When true, no start log is sent and the stop log uses the movie_stop tail.
     */
    var live11BasicBlock = false
    /**
     * When false, changes to 2 or 4 send no stop log.
     */
    var sendMovieStopLog = true

    interface PlayerStateChangedListener {
        fun onStateChanged(state: Int)
    }

    /**
     * Called before the status mapping on every player state change.
     */
    var playerStateChangedListener: PlayerStateChangedListener? = null

    /**
     * This init block comes after all property initializers, so the views that initViews assigns
     * are not reset to null by the "= null" initializers declared above it.
     */
    init {
        initViews()
    }
}
