/*
 * Shows or hides the player's content frame according to playback status, with no thumbnail, and
 * sends tracking logs for movie end, stop and failure. setMovieObjectData stamps an autoplay flag
 * into logData.dataBody.movie_object and keeps the data. sendClickLog later copies that data to
 * build a TrackingLog whose name comes from logData.area and the event. onPlayerStateChanged turns
 * player states into status codes, and updateUIForStatus applies each new code once, setting
 * visibility and deciding whether a log is due. sendImpression gates every log.
 */
package com.renvadex.video

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.ui.R
import com.renvadex.cell.CellUtil
import com.renvadex.tracker.Log20Tracker
import com.renvadex.tracker.TrackingLog
import com.renvadex.util.AppLog
import com.renvadex.util.StringUtil
import org.json.JSONObject

class ScrollImageBoxVideoPlayer @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : RenvadexExoPlayerView(context, attrs, defStyleAttr) {
    private val tag = ScrollImageBoxVideoPlayer::class.java.simpleName
    var currentUserStatus = -1
    /**
     * True whenever updateUIForStatus last hid the content frame (statuses 6, 2 and 4), false
     * after status 3.
     */
    private var contentHidden = true
    /**
     * When true, buffering (status 1) shows the content frame straight away instead of waiting for
     * ready, unless the previous status was 6.
     */
    var frameSync = false
    /**
     * Set by the first playback error, so movie_fail is logged at most once for each view
     * instance.
     */
    private var movieFailed = false

    private var movieObject: JSONObject? = null
    // click logs are only sent while this is true
    var sendImpression = true
    private var movieObjectData: JSONObject? = null
    var referer: String? = null

    init {
        initViews()
    }

    override fun setMovieObjectData(movieObjectData: JSONObject) {
        try {
            val logData = movieObjectData.optJSONObject("logData")
            // Makes sure logData.dataBody.movie_object exists, inserting an empty object if it is
            // missing. It then writes "Y" or "N" from isAutoPlayEnabled as it is at the time of
            // this call. The object is changed in place, so later logs built from movieObjectData
            // carry the flag.
            if (logData?.has("dataBody") == true) {
                logData.optJSONObject("dataBody")?.apply {
                    if (JsonUtils.isKeyMissing(this, "movie_object")) {
                        movieObject = JSONObject()
                        put("movie_object", movieObject)
                    } else {
                        movieObject = optJSONObject("movie_object")
                    }
                    movieObject?.put("movie_auto_play_yn", if (isAutoPlayEnabled) "Y" else "N")
                }
            }
            // Stored even when logData or dataBody is absent. An exception thrown before this line
            // keeps the earlier data.
            this.movieObjectData = movieObjectData
        } catch (ex: Exception) {
            AppLog.logger.logThrowable(ex)
        }
    }

    override fun setThumbnail2(thumbnailUrl: String) {
        // don't display
    }

    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
        AppLog.logger.debug(tag, "status "+ "precessPlayerStateChanged playWhenReady : " + playWhenReady + ", playbackState_name : " + getStateName(playbackState) + ", playbackState : " + playbackState + ", playerView : " + this + ", player : " + player)
        when(playbackState) {
            Player.STATE_BUFFERING -> if(playWhenReady) {
                updateUIForStatus(1)
            }
            Player.STATE_READY -> if(playWhenReady) {
                updateUIForStatus(3)
            }
            Player.STATE_ENDED -> updateUIForStatus(6)
            Player.STATE_IDLE -> updateUIForStatus(2)
            else -> Unit
        }
    }

    override fun updateUIForStatus(status: Int) {
        if (currentUserStatus == status) {
            return
        }

        val beforeStatus = currentUserStatus
        currentUserStatus = status

        AppLog.logger.debug(tag, "status "+"updateUIForStatus status : " + getUserStatusName(status) + ", beforeStatus : " + getUserStatusName(beforeStatus) + ", playerView : " + this.hashCode() + ", player : " + ((player?.hashCode()) ?: 0))

        // Worked cases: ready (3) then idle (2) logs movie_stop. Buffering (1) then idle (2) logs
        // nothing, because playback never reached ready. Ended (6) always logs movie_end.
        var doClickLog = false
        when(currentUserStatus) {
            1 -> {
                // Buffering after status 6 keeps the frame hidden, as status 6 left it.
                if (beforeStatus != 6 && frameSync) {
                    findViewById<View>(R.id.exo_content_frame)?.apply {
                        visibility = VISIBLE
                    }
                }
            }
            6 -> {
                doClickLog = true
                contentHidden = true
                findViewById<View>(R.id.exo_content_frame)?.apply {
                    visibility = INVISIBLE
                }
            }
            2, 4 -> {
                if(beforeStatus == 3) {
                    doClickLog = true
                }
                contentHidden = true
                findViewById<View>(R.id.exo_content_frame)?.apply {
                    visibility = INVISIBLE
                }
            }
            3 -> {
                contentHidden = false
                findViewById<View>(R.id.exo_content_frame)?.apply {
                    visibility = VISIBLE
                }
            }
            else -> Unit
        }

        if(doClickLog) {
            if(currentUserStatus == 6) {
                sendClickLog("movie_end")
            } else {
                sendClickLog("movie_stop")
            }
        }
    }

    override fun setAdditionalOnPlayEmergeView(view: View?) {
        // no other emerge view
    }

    override fun onPlaybackError(error: PlaybackException) {
        // Further errors after the first are ignored for logging.
        if(!movieFailed) {
            movieFailed = true
            sendClickLog("movie_fail")
        }
    }

    override fun onVideoSizeChanged(width: Int, height: Int, unappliedRotationDegrees: Int, pixelWidthHeightRatio: Float) {
        AppLog.logger.debug(tag, "videoListener width : $width, height : $height, unappliedRotationDegrees : $unappliedRotationDegrees pixelWidthHeightRatio : $pixelWidthHeightRatio")
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Resolves a page id from the current movieObjectData and referer each time the view is
        // attached.
        CellUtil.resolvePageId(movieObjectData, referer, this)
    }

    // Sends a click log for the given movie event using the cell's log data
    private fun sendClickLog(target: String) {
        // With sendImpression false, end, stop and fail events are all dropped.
        if(sendImpression) {
            try {
                movieObjectData?.apply {
                    if(has("logData")) {
                        // Works on a copy made by reparsing the JSON text, so the TrackingLog
                        // never shares objects with the stored movieObjectData.
                        val logDataObj = JSONObject(toString())
                        // If logData is missing, return@apply leaves only this block, and nothing
                        // is logged.
                        val logData = logDataObj.optJSONObject("logData") ?: return@apply
                        if(logData.has("area")) {
                            // The event name is "click.<area>.<target>". For example, area "video"
                            // with target "movie_end" gives "click.video.movie_end".
                            val tl2 = TrackingLog("click." + logData.optString("area") + "." + target, logDataObj)
                            // A non-empty referer is used as the source id. Otherwise the page id
                            // is resolved from the stored data with no referer.
                            if (StringUtil.isNotEmpty(referer)) {
                                tl2.sourceId = referer
                            } else {
                                tl2.sourceId = CellUtil.resolvePageId(this, null, this@ScrollImageBoxVideoPlayer)
                            }
                            Log20Tracker.trackCellSimple(tl2)
                        }
                    }
                }
            }
            catch (ex : Exception) {
                // Parse or tracking failures are logged and swallowed, so they never escape into
                // the status and error callbacks that call sendClickLog.
                AppLog.logger.logThrowable(ex)
            }
        }
    }
}
