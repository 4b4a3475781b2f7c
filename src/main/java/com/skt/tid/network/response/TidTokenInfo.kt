/*
 * Holds an access token, its expiresIn value, a refresh token, sub and an optional subsId. The
 * class is open so TidAuthInfo can add an ID token.
 */
package com.skt.tid.network.response

import com.skt.tid.TidStringBuilder

open class TidTokenInfo(
    val accessToken: String,
    val expiresIn: Int,
    val refreshToken: String,
    val sub: String,
    val subsId: String?
) {

    override fun toString(): String {
        return TidStringBuilder.startBuilder("TidAuthInfo(accessToken=").append(accessToken)
            .append(", expiresIn=").append(expiresIn)
            .append(", refreshToken=").append(refreshToken)
            .append(", sub=").append(sub)
            .append(", subsId=").append(subsId)
            .append(')').toString()
    }

}
