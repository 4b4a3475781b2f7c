/*
 * Drives a simulated QuaviFen wait on the main thread. runWithPolling gets the QuavifenManager for
 * the context and hands it to a QuaviFenPoller as the callback. The poller pushes a shrinking rank
 * and wait time every 100 ms for five seconds, then reports a timeout. The manager's own cancel or
 * finish signals end the poll early. Each ending first runs the cleanup action and then at most
 * one of the outcome callbacks.
 */
package com.renvadex.productDetail.core.common.quavifen;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import androidx.annotation.NonNull;

import com.renvadex.netf.QuavifenManager;
import com.quavifen.api.Quavifen;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.ranges.RangesKt;

/**
 * QuaviFen 대기열 런처.
 *
 * <p>
 * 넷퍼널 결과에 따라 콜백(성공/중단)을 전달하도록 래핑한다.
 * </p>
 */
public final class QuaviFenLauncher {

    /**
     * Stateless singleton; each runWithPolling call builds its own poller.
     */
    public static final QuaviFenLauncher INSTANCE = new QuaviFenLauncher();

    /**
     * 데모 구현: 5초 동안 진행률을 0->100%로 올리며 100ms마다 대기 상태를 갱신한다.
     * - 완료되면 onSuccess, 취소되면 onFailure 호출
     */
    public void runWithPolling(
            @NonNull Context context,
            @NonNull Function0<Unit> onSuccess,
            @NonNull Function0<Unit> onFailure
    ) {
        QuavifenManager manager = QuavifenManager.Companion
                .getInstance(context);
                // When no manager is available, neither onSuccess nor onFailure is invoked.
                if (manager == null) return;

        // A timeout maps to onSuccess and a cancel maps to onFailure. Both paths first clear the
        // QuaviFen state.
        new QuaviFenPoller(
                manager,
                QuaviFenLauncher::clearQuaviFen,
                onSuccess,
                onFailure
        ).start();
    }

    public static final class QuaviFenPoller {
        public final QuaviFenCallback callback;
        public final Function0<Unit> onFinish;
        public final Function0<Unit> onTimeout;
        public final Function0<Unit> onAbort;
        /**
         * Bound to the main looper, so every tick and every callback it triggers runs on the UI
         * thread.
         */
        public final Handler handler = new Handler(Looper.getMainLooper());

        /**
         * Cleared to null once polling ends; each tick checks it to stop.
         */
        public Runnable pendingRunnable;

        public QuaviFenPoller(
                @NonNull QuaviFenCallback callback,
                @NonNull Function0<Unit> onFinish,
                @NonNull Function0<Unit> onTimeout,
                @NonNull Function0<Unit> onAbort
        ) {
            this.callback = callback;
            this.onFinish = onFinish;
            this.onTimeout = onTimeout;
            this.onAbort = onAbort;
        }

        public final void start() {
            // Drops any earlier tick loop, so calling start again restarts the countdown instead
            // of running two loops.
            cancelPendingRunnable();

            // A cancel from the callback runs cleanup and then onAbort.
            callback.setOnCancel(() -> {
                finish(true, false);
                return Unit.INSTANCE;
            });

            // A finish from the callback only runs cleanup; neither onTimeout nor onAbort fires.
            callback.setOnFinish(() -> {
                finish(false, false);
                return Unit.INSTANCE;
            });

            long startTime = SystemClock.uptimeMillis();
            long poolingTimeMillis = 5000L;

            pendingRunnable = new Runnable() {
                public void run() {
                    // Ticks stop without reporting anything once the callback is inactive or after
                    // finish has nulled pendingRunnable.
                    if (!callback.isActive()) return;
                    if (pendingRunnable == null) return;

                    // 고정 poolingTimeMillis 기준: 시작 후 경과한 비율만큼 0%->100%
                    long elapsed = SystemClock.uptimeMillis() - startTime;
                    float percent = RangesKt.coerceIn((float) elapsed / (float) poolingTimeMillis, 0.0F, 1.0F);

                    // 남은 비율로 순번과 대기 값을 계산해 상태를 갱신
                    int rank = RangesKt.coerceAtLeast((int) ((1.0F - percent) * 1111), 0);
                    int waitSec = RangesKt.coerceAtLeast((int) ((1.0F - percent) * 5), 0);

                    QuaviFenLauncher.QuaviFenPoller.this.callback.onState(
                            createQuavifen(rank, waitSec),
                            Quavifen.EvnetCode.Continue
                    );

                    // The final tick still pushes a state with rank 0 and wait 0 before finishing.
                    if (percent >= 1.0f) {
                        // poolingTimeMillis 완료: 타임아웃 처리
                        finish(false, true);
                        return;
                    }

                    // Reposting this same runnable keeps pendingRunnable valid for
                    // removeCallbacks.
                    handler.postDelayed(this, 100L);
                }
            };

            // The first tick runs on the next main-loop pass rather than synchronously inside
            // start.
            handler.post(pendingRunnable);
        }

        /**
         * Removing the pending tick and clearing both callbacks first prevents another tick or a
         * second cancel or finish from running this again.
         */
        public final void finish(boolean isCancel, boolean isTimeout) {
            cancelPendingRunnable();
            clearCallbacks();

            try {
                // Cleanup errors are swallowed so the outcome callback below still runs; errors
                // thrown by onTimeout or onAbort propagate.
                onFinish.invoke();
            } catch (Throwable th2) {
                // 정리 중 발생한 예외는 무시한다
            }

            // Timeout takes precedence over cancel; with both flags false, no outcome callback
            // runs.
            if (isTimeout) {
                onTimeout.invoke();
            } else if (isCancel) {
                onAbort.invoke();
            }
        }

        public final void cancelPendingRunnable() {
            if (pendingRunnable != null) {
                handler.removeCallbacks(pendingRunnable);
            }
            pendingRunnable = null;
        }

        public final void clearCallbacks() {
            callback.setOnCancel(null);
            callback.setOnFinish(null);
        }

        /**
         * Builds a state object whose config carries the given rank and total wait, for reporting
         * through onState.
         */
        @NonNull
        public final Quavifen createQuavifen(int rank, int waitTime) {
            com.quavifen.api.QuaviFenConfig ticket = new com.quavifen.api.QuaviFenConfig();
            ticket.setRank(rank);
            ticket.setTotalWait(waitTime);

            Quavifen quavifen = new Quavifen();
            quavifen.q().setConfig(ticket);
            quavifen.q().getTicket();
            return quavifen;
        }
    }
    public static Unit clearQuaviFen() {
        QuavifenManager.Companion.clear();
        return Unit.INSTANCE;
    }
    public static Unit runRunnable(Runnable runnable) {
        runnable.run();
        return Unit.INSTANCE;
    }
    public static Unit doNothing() {
        return Unit.INSTANCE;
    }
    public static final void startPolling(@NonNull Context context, @NonNull Runnable runnable) {
        // Wraps the Runnable as the success action; mask bit 4 makes failure a no-op.
        runWithPollingDefaults(INSTANCE, context, () -> runRunnable(runnable), null, 4, null);
    }
    public static void runWithPollingDefaults(QuaviFenLauncher launcher, Context context, Function0<Unit> onSuccess, Function0<Unit> onFailure, int mask, Object marker) {
        // Bit 4 replaces onFailure with doNothing; the marker argument is ignored.
        if ((mask & 4) != 0) {
            onFailure = QuaviFenLauncher::doNothing;
        }
        launcher.runWithPolling(context, onSuccess, onFailure);
    }
}
