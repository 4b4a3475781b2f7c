/*
 * Optional log fields, all nullable, mutable and null by default, so callers fill in only the ones
 * they have.
 */
package com.skt.tid.common.data

import androidx.annotation.Keep

@Keep
data class Optional(
    var errorContent: String? = null,
    var loginId: String? = null,
    var requestURI: String? = null,
    var fidoDeviceId: String? = null,
    var accessTokenInfo: String? = null,
    var requestData: String? = null,
    var browserPkgName: String? = null,
    var inAppBrowserVer: String? = null
)
