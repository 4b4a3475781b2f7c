/*
 * Turns ExoPlayer state callbacks into numeric UI statuses for a grid cell video, hiding or fading
 * in the video surface and sending click tracking logs when playback stops or ends.
 * onPlayerStateChanged maps each player state to a status and measures how long buffering took,
 * and updateUIForStatus applies a status only when it differs from the last one. The lap time from
 * the timer sync listener and the measured buffer time are kept in the movie JSON, and logClick
 * copies both into logData.dataBody.movie_object before sending. setMovieObjectData must run
 * first: until then movie and movieObject are null, so every write and log is skipped.
 */
package com.renvadex.video

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.media3.common.Player
import androidx.media3.ui.R
import com.renvadex.global.anim.FadeAnimation
import com.renvadex.tracker.Log20Tracker
import com.renvadex.tracker.TrackingLog
import com.renvadex.util.AppLog
import org.json.JSONObject

class ProductGridVideoPlayer @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RenvadexExoPlayerView(context, attrs, defStyleAttr) {

    private val tag = ProductGridVideoPlayer::class.simpleName

    /**
     * -1 matches none of the statuses this class passes, so the first updateUIForStatus call
     * always applies.
     */
    private var currentStatus: Int = -1

    /**
     * The nested "movie" object of movieObject, or a fresh JSONObject when that key is absent; it
     * holds movie_laptime and movie_buffer until logClick copies them into the log.
     */
    var movie: JSONObject? = null
    /**
     * Milliseconds from markStartTime to the next READY callback.
     */
    private var bufferTime: Long = 0L
    /**
     * Epoch milliseconds of the last buffering start, or 0 when no measurement is pending.
     */
    private var startTime: Long = 0L

    var movieObject: JSONObject? = null


    init {
        // Each timer tick overwrites movie_laptime, so a log carries the latest lap time at the
        // moment it is sent.
        setOnTimerSyncChangedListener { time -> setLapTimeLogData(time.toInt()) }
    }

    override fun setAdditionalOnPlayEmergeView(v: View) {
    }

    override fun setThumbnail2(url: String) {
    }

    override fun onVideoSizeChanged(width: Int, height: Int, unappliedRotationDegrees: Int, pixelWidthHeightRatio: Float) {

    }

    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {

        AppLog.d(tag, "status precessPlayerStateChanged playWhenReady : $playWhenReady, playbackState_name : ${getStateName(playbackState)}, playbackState : $playbackState, playerView : $this, player : ${player}")

        when (playbackState) {
            Player.STATE_IDLE -> {

                updateUIForStatus(2)

            }
            Player.STATE_BUFFERING -> {

                // Buffering starts the buffer clock, and the next READY measures from
                // that point.
                when (playWhenReady) {
                    true -> {
                        markStartTime()
                        updateUIForStatus(1)
                    }
                    else -> {
                        // 버퍼링 시작 시간 기록
                        markStartTime()
                    }
                }
            }
            Player.STATE_READY -> {

                // 버퍼완료될때까지 걸린 시간 체크함.
                updateBufferTime()

                // READY while paused only records the buffer time, and the UI keeps its current
                // status.
                if (playWhenReady) {
                    updateUIForStatus(3)
                }
            }
            Player.STATE_ENDED -> {

                updateUIForStatus(6)

            }
        }
    }

    private fun markStartTime() {
        startTime = System.currentTimeMillis()
    }

    private fun updateBufferTime() {

        // Skips READY callbacks with no buffering before them. Clearing startTime afterwards keeps
        // a second READY from overwriting the value. Example: buffering at 10000 ms and READY at
        // 10350 ms gives movie_buffer 350.
        if (startTime == 0L) return
        bufferTime = System.currentTimeMillis() - startTime
        startTime = 0L
        saveBufferTime()
    }

    private fun saveBufferTime() {
        try {
            movie?.put("movie_buffer", bufferTime)
        } catch (e: Exception) {
            AppLog.e(e)
        }
    }

    private fun setLapTimeLogData(time: Int) {
        try {
            movie?.put("movie_laptime", time)
        } catch (e: Exception) {
            AppLog.e(e)
        }
    }

    private fun resetLapTime() {
        movie?.put("movie_laptime", 0)
    }

    private fun logMovieEnd() {
        logClick("movie_end")
    }

    private fun logMovieStop() {
        logClick("movie_stop")
        // Stop resets the lap time after the log is sent, so the next log does not carry the old
        // value until the timer writes a new one; movie_end keeps the value.
        resetLapTime()
    }

    private fun logClick(actionTail: String) {
        try {
            if (movieObject != null) {
                val logData = movieObject!!.optJSONObject("logData")
                if (logData != null) {
                    val dataBody = logData.optJSONObject("dataBody")
                    if (dataBody != null) {
                        val movieObj = dataBody.optJSONObject("movie_object")
                        if (movieObj != null) {
                            // optInt truncates the stored numbers to Int, and a missing key or a
                            // null movie both give 0.
                            movieObj.put("movie_laptime", movie?.optInt("movie_laptime", 0) ?: 0)
                            movieObj.put("movie_buffer", movie?.optInt("movie_buffer", 0) ?: 0)
                        }
                    }

                    // The action name is click.<area>.<actionTail>; a missing area gives an empty
                    // segment, as in click..movie_stop.
                    val eslTrackingLog = TrackingLog("click." + logData.optString("area") + "." + actionTail, movieObject)
                    // sourceId is set only when PAGE_ID is non-empty.
                    val pageId = movieObject!!.optString("PAGE_ID")
                    if (pageId.isNotEmpty()) {
                        eslTrackingLog.sourceId = movieObject!!.optString("PAGE_ID")
                    }
                    Log20Tracker.trackCellSimple(eslTrackingLog)
                }
            }
        } catch (e: Exception) {
            AppLog.e(tag, e)
        }
    }

    override fun setMovieObjectData(data: JSONObject?) {

        movieObject = data
        // The fallback object keeps later puts and optInt reads working when movieObject has no
        // "movie" entry; its values reach the log only through logClick's copy.
        movie = movieObject?.optJSONObject("movie") ?: JSONObject()


        try {
            // autoPlay Y/N
            if (movieObject != null) {
                val logData = movieObject!!.optJSONObject("logData")
                if (logData != null) {

                    val dataBody = logData.optJSONObject("dataBody")
                    if (dataBody != null) {

                        // movie_object is created when missing so that logClick finds it and can
                        // fill in lap and buffer times.
                        if (!dataBody.has("movie_object")) {
                            dataBody.put("movie_object", JSONObject())
                        }
                        val movieObj = dataBody.optJSONObject("movie_object")
                        if (movieObj != null) {
                            // isAutoPlayEnabled is read once, at the time the data is set.
                            movieObj.put("movie_auto_play_yn", if (isAutoPlayEnabled) "Y" else "N")
                        }
                    }
                }
            }
        } catch (e: Exception) {
            AppLog.e(e)
        }
    }

    override fun updateUIForStatus(status: Int) {

        val beforeStatus = currentStatus
        // Repeated callbacks for the same status are ignored, which also keeps stop and end logs
        // from being sent twice.
        if (beforeStatus == status) {
            return
        }

        // 새로운 status 로 갱신
        currentStatus = status

        AppLog.d(tag, "status updateUIForStatus" + " status : " + getUserStatusName(status) + ", beforeStatus : " + getUserStatusName(beforeStatus) + ", playerView : " + hashCode() + ", player : ${if (player != null) player?.hashCode() ?: 0 else -1}")

        // 공통 작업
        val videoSurface = findViewById<View>(R.id.exo_content_frame)

        when (currentStatus) {

            1 -> {
                // Coming from 6, the surface is already INVISIBLE from the end branch, so only
                // other earlier statuses hide it here.
                if (beforeStatus != 6) {
                    videoSurface?.visibility = View.INVISIBLE
                }
            }
            2, 4 -> {
                // surface off
                videoSurface?.visibility = View.INVISIBLE

                // 재생 중이던 경우에만 stop 로그
                if (beforeStatus == 3) {
                    logMovieStop()
                }
                stopTimeBarSync()
            }
            3 -> {
                // surface 가 숨어 있으면 fade in 으로 보이게 함.
                if (videoSurface != null && videoSurface.visibility == View.INVISIBLE) {
                    videoSurface.visibility = View.VISIBLE
                    // The fade starts from alpha 0 and runs for 400 ms.
                    FadeAnimation.fadeInFrom(videoSurface, AccelerateDecelerateInterpolator(), 0f, 400L)
                }
                startTimeBarSync()
            }
            6 -> {
                videoSurface?.visibility = View.INVISIBLE

                // The end log is sent on each change into 6 but does not reset the lap time.
                logMovieEnd()
                stopTimeBarSync()
            }
            else -> {
                // Any other status only stops the time bar sync.
                stopTimeBarSync()
            }
        }
    }
}
