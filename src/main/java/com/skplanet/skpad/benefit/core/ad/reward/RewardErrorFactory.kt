/*
 * Builds RewardError instances through an injectable class, using the Throwable or status-code
 * constructor.
 */
package com.skplanet.skpad.benefit.core.ad.reward

import javax.inject.Inject

class RewardErrorFactory @Inject constructor() {

    fun createWithThrowable(t: Throwable): RewardError {
        return RewardError(t)
    }

    fun createWithStatusCode(statusCode: Int): RewardError {
        return RewardError(statusCode)
    }
}
