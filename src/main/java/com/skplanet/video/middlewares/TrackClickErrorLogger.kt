/*
 * Logs any error from the click-beacon request under the tracker middleware's tag.
 */
package com.skplanet.video.middlewares

import com.skplanet.lib.SKPAdLog

internal object TrackClickErrorLogger : ((Throwable) -> Unit) {
    override fun invoke(throwable: Throwable) {
        SKPAdLog.e(TrackerMiddleware.TAG, throwable)
    }
}
