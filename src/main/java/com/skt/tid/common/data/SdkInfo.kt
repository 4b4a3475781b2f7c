/*
 * An immutable record naming an SDK by name and id, with two flags.
 */
package com.skt.tid.common.data

import androidx.annotation.Keep

@Keep
data class SdkInfo(
    val sdkNm: String,
    val sdkId: String,
    val mainFlag: Boolean,
    val subFlag: Boolean
)
