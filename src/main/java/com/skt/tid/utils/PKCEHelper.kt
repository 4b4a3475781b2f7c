/*
 * Produces a PKCE code verifier and its SHA-256 challenge, both as base64url text with no padding
 * or line breaks.
 */
package com.skt.tid.utils

import android.util.Base64
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.security.SecureRandom

internal object PKCEHelper {

    private const val SHA256 = "SHA-256"
    private const val FLAG = Base64.NO_PADDING or Base64.NO_WRAP or Base64.URL_SAFE

    fun getCodeVerifier(): String {
        val secureRandom = SecureRandom()
        // 43 random bytes encode to 58 characters.
        val bytes = ByteArray(43)
        secureRandom.nextBytes(bytes)
        return Base64.encodeToString(bytes, FLAG)
    }

    fun getEncodeSha256(msg: String): String {
        return try {
            MessageDigest.getInstance(SHA256).run {
                update(msg.toByteArray())
                // The 32-byte digest encodes to 43 characters. An empty string is returned if
                // SHA-256 is unavailable.
                Base64.encodeToString(digest(), FLAG)
            }
        } catch (e: NoSuchAlgorithmException) {
            ""
        }
    }
}
