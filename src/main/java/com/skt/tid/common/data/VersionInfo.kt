/*
 * An immutable pair of the host app's version and the SDK's version strings.
 */
package com.skt.tid.common.data

import androidx.annotation.Keep

@Keep
data class VersionInfo(
    val appVersion: String,
    val sdkVersion: String
)
