/*
 * Runs a watch timer of at most 30 seconds and reports video completion for tracking. startTimer
 * sets the count and launches a coroutine in viewModelScope that subtracts one each second until
 * zero, and remainingSecondsFlow publishes every value. cancelTimer stops the job and forgets it,
 * so a later startTimerIfNeeded can continue from the seconds left. trackVideoComplete sends the
 * watch time together with the session id stored by setSessionId.
 */
package co.vellezo.offerwall.ui.base.videodetail

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import co.vellezo.offerwall.data.repo.TrackingRepository
import co.vellezo.offerwall.data.source.AdRepository
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

internal class VideoDetailViewModel(
    repository: AdRepository,
    handle: SavedStateHandle,
    private val trackingRepository: TrackingRepository,
) : BaseDetailViewModel(repository, handle) {

    private val _remainingSeconds = MutableStateFlow(0)
    val remainingSecondsFlow: StateFlow<Int> = _remainingSeconds.asStateFlow()

    private var sessionId: String? = null

    private var timerJob: Job? = null
    /**
     * This is set on the first launch and is not cleared by cancelTimer.
     */
    private var timerStarted = false

    fun setSessionId(id: String) {
        sessionId = id
    }

    fun startTimerIfNeeded() {
        // A finished countdown keeps its job reference, but the count is 0, so no new countdown
        // starts.
        val shouldStart = _remainingSeconds.value > 0 && timerJob == null
        if (shouldStart) {
            launchCountdown()
        }
    }

    fun startTimer(seconds: Int) {
        if (seconds <= 0) return
        // For example, 45 becomes 30 and 10 stays 10. Zero or negative input is ignored above.
        val clamped = seconds.coerceIn(1, 30)
        _remainingSeconds.value = clamped
        launchCountdown()
    }

    val isTimerStarted: Boolean
        get() = timerStarted

    fun launchCountdown() {
        // The old job is cancelled so that only one loop decrements the count.
        timerJob?.cancel()
        timerJob = viewModelScope.launch {
            if (!timerStarted) {
                timerStarted = true
            }
            while (isActive && _remainingSeconds.value > 0) {
                // The first decrement comes after a full second, so a count of 3 reaches 0 after
                // about three seconds.
                delay(1000L)
                _remainingSeconds.value -= 1
            }
        }
    }

    fun cancelTimer() {
        timerJob?.cancel()
        timerJob = null
    }

    fun trackVideoComplete(watchTimeSeconds: Int) {
        // No event is sent until the base class has loaded an ad.
        val ad = adStateFlow.value ?: return
        val sid = sessionId ?: ""
        trackingRepository.track(
            pageViewId = "ad_detail",
            actionType = "video_complete",
            event = mapOf(
                "video_play_time" to watchTimeSeconds,
                "video_session_id" to sid,
                "ad_id" to ad.id
            )
        )
    }

    companion object

}
