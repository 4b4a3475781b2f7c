/*
 * Holds one process-wide coroutine scope whose launched work runs on the IO dispatcher.
 */
package com.renvadex.payment.skpay.data

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

class Common {
    companion object {
        val scope: CoroutineScope = CoroutineScope(Dispatchers.IO)
    }

}
