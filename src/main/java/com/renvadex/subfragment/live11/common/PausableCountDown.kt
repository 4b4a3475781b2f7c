package com.renvadex.subfragment.live11.common

import android.os.CountDownTimer

/**
 * 카운트 다운 상태 변화(일시정지, 종료 등)를 컨트롤할 수 있는 추상클래스
 * @param totalMillis 카운트 총 시간
 * @param intervalMillis tick 간격
 * @param startPaused 시작 상태가 pause일지 여부 (default true)
 */
abstract class PausableCountDown(private var totalMillis: Long, private var intervalMillis: Long, private var startPaused: Boolean = true) {
    /**
     * 남은 밀리세컨 (초 단위가 아님, 밀리세컨 단위)
     */
    var remainingMillis = totalMillis
        private set

    private var paused = startPaused


    abstract fun onFinished()
    abstract fun onTick2(millisUntilFinished: Long)

    private lateinit var countDownTimer: CountDownTimer

    /**
     * 진행 중(running 인)게 아닌 시작 상태에서 resume을 호출하면 initialize한다
     * 일시정지 상태면 resume한다
     */
    @Synchronized
    fun resume() {
        if (paused) {
            // A new CountDownTimer is built from remainingMillis on every resume, because a
            // cancelled CountDownTimer cannot continue.
            countDownTimer = object : CountDownTimer(remainingMillis, intervalMillis) {
                override fun onTick(millisUntilFinished: Long) {
                    // Kept so a later resume continues from here. E.g. pausing at 7000 of 10000 ms
                    // starts a 7000 ms timer next time.
                    remainingMillis = millisUntilFinished
                    onTick2(millisUntilFinished)
                }

                // After finishing, paused stays false, so resume() does nothing until pause() or
                // reset().
                override fun onFinish() {
                    onFinished()
                }
            }.start()
            paused = false
        }
    }

    /**
     * 진행 중일 때 pause 하면 정지시키고
     * 일시정지 상태일 때 pause 한다면 아무 동작도 하지 않는다.
     */
    fun pause() {
        if (!paused && this::countDownTimer.isInitialized) {
            countDownTimer.cancel()
        }
        paused = true
    }

    /**
     * totalmillis를 유지한채 처음(일시정지 상태)으로 되돌림
     */
    fun reset() {
        // Guard needed because reset may run before resume ever created the timer.
        if (this::countDownTimer.isInitialized) {
            countDownTimer.cancel()
        }
        remainingMillis = totalMillis
        paused = true
    }
}
