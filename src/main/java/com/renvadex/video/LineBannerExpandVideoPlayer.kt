/*
 * Popup video player that never auto-plays and keeps its own speaker flag. It also turns player
 * status changes into callbacks for its host. updateUIForStatus handles statuses 1, 2, 4 and 7
 * itself and passes every other status to the superclass. It reads and writes currentUserStatus,
 * which showAllViews also sets to 4, so the status before a 7 decides whether idleListener fires
 * and whether playback pauses.
 */
package com.renvadex.video

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.media3.ui.R
import com.renvadex.ViewIds
import com.renvadex.util.AppLog

class LineBannerExpandVideoPlayer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : PopupAutoStartVideoPlayer(context, attrs, defStyleAttr) {

    /**
     * Optional; fired on status 2 only if it has been assigned.
     */
    lateinit var endListener: () -> Unit

    /**
     * Optional; fired on status 7 only if the previous status was 5, 1, 8 or 4.
     */
    lateinit var idleListener: () -> Unit

    /**
     * Invoked on every root_layout click with no isInitialized check, so it must be assigned
     * before the view can be clicked.
     */
    lateinit var landingListener: () -> Unit

    // 스피커(소리) 켜짐 상태
    private var speakerOn = false

    /** The player view's buffering indicator is this player's loading view. */
    private fun hideLoadingView() {
        findViewById<View>(R.id.exo_buffering)?.visibility = View.GONE
    }

    fun setThumbnailContentDescription(contentDescription: CharSequence?) {
        val thumbnailView = thumbnail
        thumbnailView?.contentDescription = contentDescription
    }

    override fun showAllViews() {
        super.showAllViews()
        // Set after the superclass runs, so a following status 7 counts as coming from 4 and fires
        // idleListener.
        currentUserStatus = 4
        var genericView = findViewById<View>(R.id.exo_shutter)
        genericView?.visibility = View.GONE

        // Thumbnail 이미지 처리
        genericView = thumbnail
        genericView?.alpha = 1f
        genericView = btnPlay
        genericView?.visibility = View.GONE
        // Only resets the flag; videoComponent's volume is not pushed here.
        speakerOn = false
    }

    override fun initViews() {
        super.initViews()
        findViewById<View>(ViewIds.root_layout).setOnClickListener { landingListener.invoke() }
        if (speakerControl != null) {
            speakerControl!!.contentDescription = "음소거"
        }
    }

    override fun isAutoPlayEnabled(): Boolean = false

    override fun playNextContent() {
        // Resets lap timing first, then restarts the same player; if videoComponent is null only
        // the reset happens.
        resetLapTime()
        videoComponent?.startPlayer()
    }

    override fun updateUIForStatus(status: Int) {
        AppLog.debug(
            "LineBannerExpandVideoPlayer",
            "status updateUIForStatus status : " + statusName(status) +
                    ", beforeStatus : " + statusName(currentUserStatus) +
                    ", playerView : " + this.hashCode() + ", player : " + (if (player != null) player.hashCode() else 0)
        )

        var genericView: View?
        when (status) {
            // Resumes only from status 5 and leaves currentUserStatus unchanged.
            1 -> if (currentUserStatus == 5) {
                resumePlayer()
            }

            2 -> {
                currentUserStatus = status
                btnPlay?.visibility = View.GONE
                btnPause?.visibility = View.GONE
                btnReplay?.visibility = View.GONE
                genericView = thumbnail
                genericView?.visibility = View.GONE
                hideLoadingView()
                stopTimeBarSync()
                // Fires after the controls, thumbnail and loading view are hidden and time bar
                // sync has stopped.
                if (::endListener.isInitialized) {
                    endListener.invoke()
                }
            }

            4 -> {
                currentUserStatus = status
                btnPlay?.visibility = View.GONE
                btnPause?.visibility = View.GONE
                btnReplay?.visibility = View.GONE
                genericView = thumbnail
                genericView?.visibility = View.VISIBLE
                hideLoadingView()
                stopTimeBarSync()
            }

            7 -> {
                // The previous status is captured before it is overwritten. For example, coming
                // from 4 fires idleListener and pauses, while coming from 2 fires nothing and
                // skips pausePlayer.
                val beforeStatus: Int = currentUserStatus
                currentUserStatus = status
                if ((beforeStatus == 5
                            || beforeStatus == 1 || beforeStatus == 8
                            || beforeStatus == 4) && ::idleListener.isInitialized
                ) {
                    idleListener.invoke()
                }
                if (beforeStatus != 2) {
                    pausePlayer()
                }
                stopTimeBarSync()
                hideLoadingView()
            }

            else -> super.updateUIForStatus(status)
        }
    }

    override fun isSpeakerOff(): Boolean = speakerOn

    override fun toggleSpeaker() {
        setSpeakerOn(!speakerOn)
    }

    override fun isSpeakerOn(): Boolean = speakerOn

    override fun setSpeakerOn(isOn: Boolean) {
        speakerOn = isOn
        // videoComponent receives the negated flag, so turning the speaker on passes false.
        videoComponent?.updateVolume(!isOn)
    }

    override fun logClick(onClickArea: String) {
        // Clicks on the close area are never logged.
        if ("close" == onClickArea) {
            return
        }
        super.logClick(onClickArea)
    }
}
