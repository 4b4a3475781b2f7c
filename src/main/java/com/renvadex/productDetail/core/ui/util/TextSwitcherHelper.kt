/*
 * Rotates a list of texts through a TextSwitcher on a timer: the new text slides up from below
 * while the old one slides up and fades out. A coroutine in the attached owner's lifecycleScope
 * drives the rotation. start and stop set the running flag; onPause cancels the coroutine, and
 * onResume relaunches it while running is still set. attach must come before start, because
 * startJob does nothing without an owner or below STARTED. setTexts shows the first text at once
 * and restarts an active loop.
 */
package com.renvadex.productDetail.core.ui.util

import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.LinearInterpolator
import android.view.animation.TranslateAnimation
import android.widget.TextSwitcher
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

// 문구 애니메이션 전용 헬퍼
// - 상태(running)
// - lifecycle 연결(attach/detach)
// - 텍스트 소스(texts)
// - 자동전환 루프(코루틴)
class TextSwitcherHelper(
    private val textSwitcher: TextSwitcher,
    createView: () -> View,
    inAnim: Animation = slideInAnimation,
    outAnim: Animation = slideOutFadeAnimation,
    private val cycle: Boolean = false,
    private val onTextChanged: ((String) -> Unit)? = null,
) : DefaultLifecycleObserver {

    /**
     * The factory supplies the child views the switcher alternates between, so it is set before
     * any setText or setCurrentText call.
     */
    init {
        textSwitcher.setFactory { createView() }
        textSwitcher.inAnimation = inAnim
        textSwitcher.outAnimation = outAnim
    }

    /* =========================
     * internal state
     * ========================= */

    private var owner: LifecycleOwner? = null
    /**
     * Null when no rotation coroutine is running; cleared by cancelJob and by the loop's own
     * finally block.
     */
    private var job: Job? = null

    /**
     * Replaced under synchronized(texts) in setTexts and copied under the same lock by the loop.
     */
    private val texts = mutableListOf<CharSequence>()

    private var running = false
    /**
     * Position of the next text to show, kept within 0 until size after each step.
     */
    private var index = 0
    /**
     * Text now on screen, used to avoid showing the same text twice in a row.
     */
    private var currentText: CharSequence? = null

    private companion object {
        /**
         * Slides in from one view height below (Y from 1 to 0).
         */
        val slideInAnimation = TranslateAnimation(
            Animation.RELATIVE_TO_SELF, 0f,
            Animation.RELATIVE_TO_SELF, 0f,
            Animation.RELATIVE_TO_SELF, 1f,
            Animation.RELATIVE_TO_SELF, 0f
        ).apply {
            duration = 300
            interpolator = LinearInterpolator()
        }

        /**
         * Moves up one height while fading from 1 to 0, matching the 300 ms slide-in so both texts
         * move together.
         */
        val slideOutFadeAnimation = AnimationSet(true).apply {
            addAnimation(
                TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, 0f,
                    Animation.RELATIVE_TO_SELF, 0f,
                    Animation.RELATIVE_TO_SELF, 0f,
                    Animation.RELATIVE_TO_SELF, -1f
                ).apply {
                    duration = 300
                    interpolator = LinearInterpolator()
                }
            )

            addAnimation(
                AlphaAnimation(1f, 0f).apply {
                    duration = 300
                    interpolator = LinearInterpolator()
                }
            )
        }
    }

    /* =========================
     * lifecycle
     * ========================= */

    // 📌 애니메이션 표시 간격 설정
    var intervalMillis: Long = 3000L

    /**
     * Reattaching the same owner does nothing; a different owner first drops the old observer and
     * job.
     */
    fun attach(lifecycleOwner: LifecycleOwner) {
        if (owner === lifecycleOwner) return
        detach()
        owner = lifecycleOwner
        lifecycleOwner.lifecycle.addObserver(this)
    }

    fun detach() {
        owner?.lifecycle?.removeObserver(this)
        cancelJob()
        owner = null
    }

    /**
     * Cancels only the job and leaves running set, so onResume can relaunch the loop.
     */
    override fun onPause(owner: LifecycleOwner) {
        cancelJob()
        super.onPause(owner)
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        if (running)
            startJob()
    }

    /* =========================
     * public api
     * ========================= */

    fun setTexts(newTexts: List<CharSequence>) {
        synchronized(texts) {
            texts.clear()
            texts.addAll(newTexts)
        }
        index = 0
        currentText = null

        // Example: with texts [A, B, C], A shows at once and index becomes 1, so the loop next
        // shows B.
        val first = newTexts.firstOrNull()
        textSwitcher.setCurrentText(first)
        first?.let {
            currentText = it
            index = if (newTexts.size > 1) 1 else 0
        }

        if (running)
            // Forced restart, so the first interval counts from the new first text.
            startJob(force = true)
    }

    fun start() {
        running = true
        // Without force, an already active job is kept rather than relaunched.
        startJob(force = false)
    }

    fun stop() {
        running = false
        cancelJob()
    }

    /* =========================
     * internal automation
     * ========================= */

    private fun startJob(force: Boolean = false) {
        val o = owner ?: return
        // Below STARTED nothing launches; onResume starts the job later.
        if (!o.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED))
            return

        if (job?.isActive == true && !force)
            return

        cancelJob()

        job = o.lifecycleScope.launch {
            try {
                // 초기 텍스트 콜백 호출
                currentText?.let { onTextChanged?.invoke(it.toString()) }
                delay(intervalMillis)
                while (isActive && running) {
                    val snapshot: List<CharSequence> = synchronized(texts) { texts.toList() }
                    // An empty list clears running, so only a later start resumes rotation.
                    if (snapshot.isEmpty()) {
                        running = false
                        break
                    }
                    val size = snapshot.size
                    // 텍스트가 하나만 있는 경우: 변경만 하고 루프 종료
                    if (size == 1 && !cycle) {
                        val only = snapshot.first()
                        if (only != currentText) {
                            textSwitcher.setText(only)
                            currentText = only
                        }
                        running = false
                        break
                    }
                    // Resets an index left beyond the end of the list.
                    if (index >= size) index = 0

                    // 표시할 텍스트 선정 (필요 시 index 한 칸 전진하여 중복 회피)
                    var toShow = snapshot[index % size]
                    // Example: with [A, B], index 0 and A on screen, index moves to 1 and B is
                    // shown, then index wraps to 0.
                    if (toShow == currentText) {
                        index = (index + 1) % size
                        toShow = snapshot[index % size]
                    }

                    textSwitcher.setText(toShow)
                    currentText = toShow
                    onTextChanged?.invoke(toShow.toString())
                    index = (index + 1) % size

                    // intervalMillis 동안 대기 (작은 슬라이스로 쪼개어 대기)
                    var elapsed = 0L
                    // Waits in 100 ms slices, so 250 ms becomes 100, 100, 50; intervalMillis is
                    // reread each slice, so a change applies mid-wait.
                    val slice = 100L
                    while (isActive && elapsed < intervalMillis) {
                        val remaining = intervalMillis - elapsed
                        val wait = if (remaining < slice) remaining else slice
                        delay(wait)
                        elapsed += wait
                    }
                }
            } finally {
                // 루프 종료 시 job 정리
                if (job === coroutineContext[Job]) job = null
            }
        }
    }

    /**
     * Clearing job right away keeps startJob from treating the cancelled job as active.
     */
    private fun cancelJob() {
        job?.cancel()
        job = null
    }

}
