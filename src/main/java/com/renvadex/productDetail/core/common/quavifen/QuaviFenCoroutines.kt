/*
 * Suspends on the callback-based QuaviFenGate, returning true when the gate passes and false on
 * error.
 */
package com.renvadex.productDetail.core.common.quavifen

import com.renvadex.productDetail.core.domain.model.QuaviFenConfig
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * 协程调用 [gate] 并等待结果：
 *
 * - `onPassed`：resume true。
 * - `onError`：resume false。
 */
internal suspend fun awaitQuaviFen(
    gate: QuaviFenGate,
    config: QuaviFenConfig?,
    action: QuaviFenAction
): Boolean = suspendCancellableCoroutine { cont ->
    gate.runWithQuaviFen(
        config,
        action,
        {
            // isActive turns false once the continuation is resumed or cancelled, so a late or
            // repeated callback is dropped.
            if (cont.isActive) cont.resume(true)
        },
        {
            if (cont.isActive) cont.resume(false)
        }
    )
    // Cancelling only ends the wait; nothing is passed on to the gate.
    cont.invokeOnCancellation(IgnoreErrorHandler)
}
