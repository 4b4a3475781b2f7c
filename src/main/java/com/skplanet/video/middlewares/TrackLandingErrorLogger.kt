/*
 * Logs any error from the landing-beacon request under the tracker middleware's tag.
 */
package com.skplanet.video.middlewares

import com.skplanet.lib.SKPAdLog

internal object TrackLandingErrorLogger : ((Throwable) -> Unit) {
    override fun invoke(throwable: Throwable) {
        SKPAdLog.e(TrackerMiddleware.TAG, throwable)
    }
}
