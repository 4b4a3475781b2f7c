package com.renvadex.util.memory;

import android.app.Application;
import android.os.SystemClock;

internal object MemoryThrottle {

    private const val MIN_INTERVAL_MS = 2_000L

    private var lastCheckTime = 0L

    /**
     * 너무 자주 체크 방지
     */
    fun shouldRun(): Boolean {
        val now = SystemClock.elapsedRealtime()

        // Zero means no check has run yet, so the first call always passes. Rejected calls don't
        // move the window start.
        if (lastCheckTime > 0 && now - lastCheckTime < MIN_INTERVAL_MS) {
            return false
        }

        lastCheckTime = now
        return true
    }

    /**
     * 종료 시 호출 (정리용)
     */
    fun release() {
        // 딱히 정리할 자원 없음
    }

    fun init(app: Application) {
        // 특별한 초기화 필요 없음
    }
}
