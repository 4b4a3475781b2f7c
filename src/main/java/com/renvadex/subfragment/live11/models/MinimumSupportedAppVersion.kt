/*
 * Mutable data holder for a single nullable Int kept under android.
 */
package com.renvadex.subfragment.live11.models

data class MinimumSupportedAppVersion(
    var android: Int?
)
