/*
 * Wraps user info as a map of named values, and the data class compares instances by the map's
 * contents.
 */
package com.skt.tid.network.response

data class TidUserInfo(val userInfo: Map<String, Any>)
