package com.skplanet.lib.apiclient

/**
 * Request paths of the ad server API, kept in one place (the server is a local stand-in).
 */
object ApiPaths {
    const val SESSION = "sessions"
    const val UNIT = "units/{unitId}"
}
