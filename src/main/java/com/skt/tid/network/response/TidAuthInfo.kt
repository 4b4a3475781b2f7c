/*
 * Extends token info with an ID token. The other five values go to TidTokenInfo, and toString
 * lists all six fields.
 */
package com.skt.tid.network.response

import com.skt.tid.TidStringBuilder

class TidAuthInfo(
    accessToken: String,
    expiresIn: Int,
    refreshToken: String,
    val idToken: String,
    sub: String,
    subsId: String?
) : TidTokenInfo(accessToken, expiresIn, refreshToken, sub, subsId) {
    /**
     * Adds idToken between refreshToken and sub in the text.
     */
    override fun toString(): String {
        return TidStringBuilder.startBuilder("TidAuthInfo(accessToken=").append(accessToken)
            .append(", expiresIn=").append(expiresIn)
            .append(", refreshToken=").append(refreshToken)
            .append(", idToken=").append(idToken)
            .append(", sub=").append(sub)
            .append(", subsId=").append(subsId)
            .append(')').toString()
    }
}
