package com.renvadex.payment.skpay.data

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.x0

class Common {
    companion object {
        /**
         * One scope serves the whole process. Nothing here cancels it, so its jobs are not tied to
         * any screen.
         */
        val scope: CoroutineScope = CoroutineScope(x0.b())
    }

}
