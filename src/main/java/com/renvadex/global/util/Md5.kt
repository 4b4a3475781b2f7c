/*
 * Hashes strings with MD5 into two forms: a 32-digit lowercase hex string and a decimal string
 * built from the first 8 digest bytes. Null or empty input gives an empty string, and on an
 * exception the error is logged and the input is returned unhashed.
 */
package com.renvadex.global.util

import com.renvadex.util.AppLog
import java.math.BigInteger
import java.security.MessageDigest

abstract class Md5 {
    companion object {
        fun md5Hex(str: String?): String {
            try {
                if (str.isNullOrEmpty()) return ""
                val md = MessageDigest.getInstance("MD5")
                val bytes = str.toByteArray(Charsets.UTF_8)
                md.update(bytes, 0, bytes.size)
                // Sign 1 makes BigInteger read the digest as a positive number, so no minus sign
                // appears in the hex.
                val md5 = BigInteger(1, md.digest()).toString(16)
                // BigInteger drops leading zero digits. They are padded back to 32 digits.
                return md5.padStart(32, '0')
            } catch (e: Exception) {
                AppLog.shared.logException("Md5", e)
                return str!!
            }
        }

        // Packs the first 8 digest bytes into a long and returns it as a decimal string
        @JvmStatic
        fun md5Short(str: String?): String {
            try {
                if (str.isNullOrEmpty()) return ""
                val md = MessageDigest.getInstance("MD5")
                md.update(str.toByteArray(Charsets.UTF_8).clone())
                val digest = md.digest()
                var result: Long = 0
                // An MD5 digest is 16 bytes, so this loop reads indices 0 to 7.
                for (i in 0..minOf(7, digest.size - 1)) {
                    // Each byte is masked to 0 to 255 and shifted in from the right; if the first
                    // byte is 0x80 or above it ends in the sign bit and the decimal result is
                    // negative.
                    result = (result shl 8) + (digest[i].toInt() and 0xFF)
                }
                return result.toString()
            } catch (e: Exception) {
                AppLog.shared.logException("Md5", e)
                return str!!
            }
        }
    }
}
