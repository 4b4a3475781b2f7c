/*
 * Serializable pair of nullable strings: an ad id and its expiry time.
 */
package com.renvadex.ads

import java.io.Serializable

data class AdsCheckData (
    var adsId: String? = null,
    var expiredTime: String? = null,
): Serializable {
    companion object {
        private const val serialVersionUID = 1L
    }
}
