package com.renvadex.subfragment.live11.ui.manager

import com.renvadex.util.Logger

/**
 * A singleton error callback that logs each throwable it receives under the Live11ShareLogic tag.
 */
object ShowChannelAlarmTooltipErrorHandler : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        Logger.logThrowable("Live11ShareLogic", throwable)
    }
}
