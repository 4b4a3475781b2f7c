/*
 * Cycles a TextSwitcher through a list of texts on a timer while its lifecycle owner is at least
 * started. setTexts shows the first text at once and sets the next index; restart turns rotation
 * on and launches a coroutine in the owner's lifecycleScope that swaps text every intervalMillis.
 * The helper observes the lifecycle itself: pause cancels the coroutine, resume relaunches it if
 * rotation is still on, and destroy cancels it and unregisters. The running flag records whether
 * rotation is wanted, separately from whether a job exists.
 */
package com.renvadex.review.util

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

class TextSwitcherHelper(
    private val lifecycleOwner: LifecycleOwner,
    private val textSwitcher: TextSwitcher,
    createView: () -> View,
    inAnimation: Animation = slideInAnimation,
    outAnimation: Animation = slideOutAnimation,
    private val animateSingle: Boolean = false,
    private val onTextChanged: ((String) -> Unit)? = null
) : DefaultLifecycleObserver {

    /**
     * index points at the next text to show, not the one on screen; running stays false until
     * restart is called.
     */
    private var index = 0
    private var running = false
    private var currentText: CharSequence? = null
    private var intervalMillis = 3000L
    private val texts = mutableListOf<CharSequence>()
    private var job: Job? = null

    init {
        textSwitcher.setFactory { createView() }
        textSwitcher.inAnimation = inAnimation
        textSwitcher.outAnimation = outAnimation

        // 라이프사이클 주입
        lifecycleOwner.lifecycle.addObserver(this)
    }

    fun cancelJob() {
        job?.cancel()
        job = null
    }

    fun restart() {
        running = true
        startJobIfNeeded()
    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        if (running) {
            startJobIfNeeded()
        }
    }

    override fun onPause(owner: LifecycleOwner) {
        cancelJob()
        super.onPause(owner)
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        cancelJob()
        lifecycleOwner.lifecycle.removeObserver(this)
        super.onDestroy(owner)
    }

    fun stop() {
        running = false
        cancelJob()
    }

    // 1개인 경우 무한 롤링 하지 않음.
    fun setTexts(list: List<CharSequence>) {
        synchronized(texts) {
            texts.clear()
            texts.addAll(list)
        }
        // Example with [A, B, C]: A is shown now and index becomes 1, so after 3000 ms the job
        // shows B, then C, then wraps to A. An empty list sets null text and leaves index 0.
        index = 0
        currentText = null

        val firstText = list.firstOrNull()
        textSwitcher.setCurrentText(firstText)
        firstText?.let {
            currentText = it
            index = if (list.size > 1) 1 else 0
        }

        if (running) {
            // force replaces any active job, so the new list's first swap waits a full interval
            // instead of following the old job's timing.
            startJobIfNeeded(force = true)
        }
    }

    fun startJobIfNeeded(force: Boolean = false) {
        if (!lifecycleOwner.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) return

        // Without force an active job is kept, so repeated onResume or restart calls don't stack
        // coroutines.
        if (job?.isActive == true && !force) return

        cancelJob()
        job = lifecycleOwner.lifecycleScope.launch {
            try {
                // The first swap waits a full interval because setTexts already put the first text
                // on screen.
                delay(intervalMillis)
                while (isActive && running) {
                    val list = synchronized(texts) { texts.toList() }
                    if (list.isEmpty()) {
                        running = false
                        break
                    }
                    // A lone text is set only if it differs from what is shown, then rotation
                    // ends; restart is needed to turn it back on.
                    if (list.size == 1 && !animateSingle) {
                        val single = list.first()
                        if (single != currentText) {
                            textSwitcher.setText(single)
                            currentText = single
                        }
                        running = false
                        break
                    }
                    if (index >= list.size) index = 0
                    var nextText = list[index % list.size]
                    // Skips one position when the next text equals the current one, e.g. [A, A, B]
                    // showing A with index 1 moves on to B.
                    if (nextText == currentText) {
                        index = (index + 1) % list.size
                        nextText = list[index % list.size]
                    }

                    textSwitcher.setText(nextText)
                    currentText = nextText
                    index = (index + 1) % list.size
                    onTextChanged?.invoke(nextText.toString())

                    var elapsed = 0L
                    // The interval is waited in slices of at most 100 ms, 30 slices for 3000 ms,
                    // checking isActive between them.
                    while (isActive && elapsed < intervalMillis) {
                        val step = (intervalMillis - elapsed).coerceAtMost(100L)
                        delay(step)
                        elapsed += step
                    }
                }
            } finally {
                // Clears job only if it still refers to this coroutine, so a job launched by a
                // forced restart isn't wiped when the cancelled one finishes.
                if (job === coroutineContext[Job]) job = null
            }
        }
    }

    companion object {
        /**
         * Default animations are single companion instances shared by every helper that uses them:
         * text enters from one parent height below and leaves upward by one parent height while
         * fading out, each over 300 ms.
         */
        val slideInAnimation = TranslateAnimation(
            Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, 0f,
            Animation.RELATIVE_TO_PARENT, 1f, Animation.RELATIVE_TO_PARENT, 0f
        ).apply {
            duration = 300L
            interpolator = LinearInterpolator()
        }

        val slideOutAnimation = AnimationSet(true).apply {
            addAnimation(
                TranslateAnimation(
                    Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, 0f,
                    Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, -1f
                ).apply {
                    duration = 300L
                    interpolator = LinearInterpolator()
                }
            )
            addAnimation(
                AlphaAnimation(1f, 0f).apply {
                    duration = 300L
                    interpolator = LinearInterpolator()
                }
            )
        }
    }
}
