/*
 * Measures the app's Java heap use from Runtime figures and reports high use to Crashlytics and
 * Firebase Analytics. The public entry points all end in runMemoryCheck. That method stops when
 * DataManager disables checking or when MemoryThrottle accepted a run less than 2 seconds ago.
 * Otherwise performCheck fills the shared MemoryStats, tests the GC sentinel, writes a debug log
 * and compares usage against the 90 and 95 percent thresholds. init should run first so that
 * analytics and the sentinel exist. All state lives in this object and is not synchronized, apart
 * from the atomic intro counter.
 */
package com.renvadex.util.memory;

import android.app.Application;
import android.os.Bundle;
import android.os.SystemClock;

import com.renvadex.data.DataManager;
import com.renvadex.manager.HbComponentManager;
import com.renvadex.util.AppLog;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicInteger;

internal object MemoryManager {

    /**
     * Both limits are percent of maxMemory; 95 is tested first, so a single check raises only one
     * of the two event keys.
     */
    private const val PERCENT_HIGH = 90
    private const val PERCENT_CRITICAL = 95
    /**
     * Minimum gap between Crashlytics breadcrumbs that share the same key.
     */
    private const val LOG_INTERVAL_MS = 60_000L

    private const val TAG = "MemoryManager"

    /**
     * Counts reportCustomKey calls; the count goes into the custom key and every log line.
     */
    private val introCount =  AtomicInteger(0)
    /**
     * Only ever rises, so logUsage writes a warning only when usage reaches a new high and a debug
     * line otherwise.
     */
    private var peakPercent = 0

    // GC 감지
    private var gcSentinel: WeakReference<Any>? = null

    // 로그 중복 제어
    private val lastLogTimes = mutableMapOf<String, Long>()
    /**
     * Event keys already sent to Analytics; nothing here clears it, so each key is sent at most
     * once per process.
     */
    private val loggedEvents = mutableSetOf<String>()
    /**
     * One shared instance: snapshotStats overwrites it and resetStats zeroes it, so callers must
     * read the values before the next reset.
     */
    private val stats = MemoryStats()

    /**
     * Set only after every init step succeeds, so a failed init can be retried by a later call.
     */
    private var initialized = false
    private var analytics: FirebaseAnalytics? = null

    @JvmStatic
    fun init(app: Application) {
        runCatching {
            if (initialized) return

            analytics = FirebaseAnalytics.getInstance(app)
            MemoryThrottle.init(app)
            resetGcSentinel()
            initialized = true
        }.onFailure {
            AppLog.logger.logThrowable(it)
        }
    }

    /**
     * 히스토리 목록을 비우고 메모리 체크를 진행한다.
     */
    @JvmStatic
    fun resetAndCheck(reason: String) {
        runCatching {
            HbComponentManager.getInstance().historyList.clear()
        }.onFailure {
            AppLog.logger.logThrowable(it)
        }
        runCatching {
            runMemoryCheck()
        }.onFailure {
            AppLog.logger.logThrowable(it)
        }
    }

    /**
     * 커스컴 키 추가
     */
    @JvmStatic
    fun reportCustomKey() {
        runCatching {
            clearThrottleLog()
            val count = introCount.incrementAndGet()
            try {
                val stats = snapshotStats()
                // The key "memory" is overwritten on each call, e.g. "3 remain=120(76%) max=512
                // isDebug=false".
                FirebaseCrashlytics.getInstance().setCustomKey(
                    "memory",
                    "$count " +
                            "remain=${stats.remainMb}(${stats.percent}%) " +
                            "max=${stats.maxMb} " +
                            "isDebug=${AppLog.isDebugEnabled}"
                )
            } finally {
                // Zeroes the shared stats even when the Crashlytics call throws.
                resetStats()
            }
            // Runs after clearThrottleLog, so a threshold breadcrumb is written at once rather
            // than waiting out the one-minute gap.
            runMemoryCheck()
        }.onFailure {
            AppLog.logger.logThrowable(it)
        }
    }

    @JvmStatic
    fun checkMemory() {
        runCatching {
            runMemoryCheck()
        }.onFailure {
            AppLog.logger.logThrowable(it)
        }
    }

    /**
     * 메모리 사용량 체크를 진행한다.
     */
    private fun runMemoryCheck() {
        runCatching {
            if (DataManager.getInstance().isMemoryCheckDisabled) {
                return
            }

            // shouldRun stores the time only when it accepts: accepted at 10_000 ms, rejected at
            // 11_500, accepted again at 12_000.
            if (!MemoryThrottle.shouldRun()) return

            performCheck()
            MemoryThrottle.release()
            resetStats()
        }.onFailure {
            AppLog.logger.logThrowable(it)
        }
    }

    private fun snapshotStats(): MemoryStats {
        val runtime = Runtime.getRuntime()
        // Returns the same shared object, not a copy.
        stats.refresh(runtime)
        return stats
    }

    /**
     * GC 감지를 위한 Sentinel 생성
     */
    private fun resetGcSentinel() {
        // The new object is reachable only through the weak reference, so a GC can clear it; a
        // cleared reference counts as "a collection happened".
        gcSentinel = WeakReference(Any())
    }

    /**
     * 로그 중복 방지 처리
     */
    private fun logThrottled(key: String, stats: MemoryStats, gcDetected: Boolean) {
        val now = SystemClock.elapsedRealtime()
        val lastTime = lastLogTimes[key] ?: 0L

        // A stored time of 0 means this key was never logged. Last at 100_000 and now 150_000
        // gives 50_000, below 60_000, so nothing is logged.
        if (lastTime <= 0L || now - lastTime >= LOG_INTERVAL_MS) {
            runCatching {
                FirebaseCrashlytics.getInstance().log(
                    "memory check: intro=${introCount.get()}, " +
                            "max=${stats.maxMb}MB, " +
                            "used=${stats.usedMb}MB, " +
                            "remain=${stats.remainMb}MB, " +
                            "percent=${stats.percent}%, " +
                            "gcDetected=$gcDetected"
                )
                // The time is saved only after a successful log, so a failed log is retried on the
                // next check.
                lastLogTimes[key] = now
            }.onFailure {
                AppLog.logger.logThrowable(it)
            }
        }
    }

    /**
     * Firebase Analytics 이벤트 로그
     */
    private fun logFirebaseEvent(key: String, stats: MemoryStats) {
        if (loggedEvents.contains(key)) return

        runCatching {
            val bundle = Bundle().apply {
                putInt("percent", stats.percent)
                putLong("used", stats.usedMb)
                putLong("max", stats.maxMb)
                putLong("remain", stats.remainMb)
            }

            // analytics stays null until init succeeds, and then no event is sent.
            analytics?.logEvent(key, bundle)

            loggedEvents.add(key)
            AppLog.logger.logDebug(
                TAG, "firebase event logged: $key " +
                        "usedMemory:(${stats.usedMb} mb) (${stats.percent} %)"
            )
        }.onFailure {
            AppLog.logger.logThrowable(it)
        }
    }

    /**
     * 사용률 기반 이벤트 체크 + 로그
     */
    private fun checkThresholds(stats: MemoryStats, gcDetected: Boolean) {
        // 96% gives "memory95", 92% gives "memory90", and 89% returns with no logging.
        val key = when {
            stats.percent >= PERCENT_CRITICAL -> {
                "memory95"
            }
            stats.percent >= PERCENT_HIGH -> {
                "memory90"
            }
            else -> { return }
        }

        logThrottled(key,stats,gcDetected)
        logFirebaseEvent(key,stats)
    }

    /**
     * Logging
     */
    private fun logUsage(stats: MemoryStats, gcDetected: Boolean) {
        val msg =
            "memory check1 IntroCount=${introCount.get()}, " +
            "max=${stats.maxMb}MB, total=${stats.totalMb}MB, " +
            "free=${stats.freeMb}MB, " +
            "used=${stats.usedMb}MB, " +
                    "remain=${stats.remainMb}MB, " +
            "percent=${stats.percent}%, gcDetected=$gcDetected"
        if (stats.percent > peakPercent) {
            peakPercent = stats.percent
            AppLog.logger.logWarning(TAG, msg)
        } else {
            AppLog.logger.logDebug(TAG, msg)
        }
    }

    /**
     * GC 감지 여부 확인
     */
    private fun isGcDetected(): Boolean {
        // Before init there is no sentinel, so no GC is reported.
        val sentinel = gcSentinel ?: return false
        return sentinel.get() == null
    }

    /**
     * 최종 체크 수행
     */
    private fun performCheck() {
        try {
            val stat = snapshotStats()

            val gcDetected = isGcDetected()

            if (AppLog.isDebugEnabled) {
                logUsage(stat, gcDetected)
            }

            checkThresholds(stat, gcDetected)

            // A fresh sentinel is made only after a detection, so the next detection means a later
            // collection.
            if (gcDetected || gcSentinel == null) {
                resetGcSentinel()
            }

        } catch (e: Throwable) {
            AppLog.logger.logThrowable(e)
        } finally {
            resetStats()
        }
    }

    /**
     * 로그 초기화
     */
    fun clearThrottleLog() {
        // Lets every throttled key log again on the next check.
        lastLogTimes.clear()
    }

    fun resetStats() {
        stats.reset()
    }

    private class MemoryStats {

        var maxMb: Long = 0
            private set

        var totalMb: Long = 0
            private set

        var freeMb: Long = 0
            private set

        var usedMb: Long = 0
            private set

        var remainMb: Long = 0
            private set

        var percent: Int = 0
            private set

        fun reset() {
            maxMb = 0
            totalMb = 0
            freeMb = 0
            usedMb = 0
            remainMb = 0
            percent = 0
        }

        fun refresh(runtime: Runtime) {
            // Integer division truncates to whole MB: 536_870_912 bytes gives 512.
            maxMb = runtime.maxMemory() / (1024 * 1024)
            totalMb = runtime.totalMemory() / (1024 * 1024)
            freeMb = runtime.freeMemory() / (1024 * 1024)
            // Used is the part of the heap already reserved by the runtime that is not free.
            // Remain is measured against max because the heap can grow up to max.
            usedMb = totalMb - freeMb
            remainMb = maxMb - usedMb
            // Guards against dividing by zero. With used 392 and max 512, 39200/512 truncates to
            // 76.
            percent = if (maxMb > 0) ((usedMb * 100) / maxMb).toInt() else 0
        }
    }
}
