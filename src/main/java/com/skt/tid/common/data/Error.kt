/*
 * Error code pair stamped with the current time; errorTime is outside equals and hashCode.
 */
package com.skt.tid.common.data

import androidx.annotation.Keep
import com.skt.tid.common.utils.CommonUtils

@Keep
data class Error(
    val errorCode: String,
    val errorSubCode: String) {
        private val errorTime: String = CommonUtils.getCurrentTimestamp()
}
