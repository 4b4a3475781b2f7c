/*
 * Produces a hex SHA-512 digest of the input joined with a random key and the device id, and
 * returns it inside a JSON string that is URL-encoded twice. A "create" call makes and stores the
 * key and also reports it as appKey. A later "sign" call reuses the stored key, so create has to
 * run first for both calls to hash with the same key. Any other action, or an exception inside
 * getHashValue, returns an empty string.
 */
package com.renvadex.util

import com.renvadex.Mobile11stApplication
import com.renvadex.easylogin.DeviceIdUtil
import com.renvadex.intro.Intro
import org.json.JSONObject
import java.net.URLEncoder
import java.security.MessageDigest
import java.util.UUID

/** The digest algorithms HashUtil.digest takes, by their MessageDigest names. */
enum class Algorithms(val algorithmName: String) {
    SHA512("SHA-512")
}

abstract class HashUtil {
    companion object {

        /**
         * Each byte is masked to 0..255 and written as two lowercase hex digits with zero padding:
         * byte 10 gives "0a" and byte -1 gives "ff", so the 64-byte SHA-512 result becomes 128
         * characters. On failure it logs and returns an empty string.
         */
        fun digest(alg: Algorithms, data: String): String {
            try {
                val md = MessageDigest.getInstance(alg.algorithmName)
                val digest = md.digest(data.toByteArray())
                val hexString = StringBuffer()
                for (b in digest) {
                    val hex = Integer.toHexString(0xFF and b.toInt())
                    if (hex.length == 1) {
                        hexString.append('0')
                    }
                    hexString.append(hex)
                }
                return hexString.toString()
            } catch (e: Exception) {
                AppLog.logException("GetHashValue", e)
            }
            return ""
        }

        /**
         * A random UUID with its hyphens removed leaves 32 hex characters.
         */
        fun generateRandomKey(): String {
            return UUID.randomUUID().toString().replace("-","")
        }

        @JvmStatic
        fun getHashValue(action: String, data: String): String {
            try {
                if (action == "create") {
                    val hashKey = generateRandomKey()
                    SharedPreferencesUtil.putString(Intro.instance, "GET_HASH_VALUE_KEY", hashKey)
                    // The beta package appends "_beta", so its hash differs from the release
                    // build's for the same data, key and device.
                    val hash = if ("com.renvadex.beta" == Mobile11stApplication.packageName)
                        digest(Algorithms.SHA512, data + hashKey + DeviceIdUtil.getDeviceId(Intro.instance) + "_beta")
                    else
                        digest(Algorithms.SHA512, data + hashKey + DeviceIdUtil.getDeviceId(Intro.instance))

                    val resultJson = JSONObject()
                    resultJson.put("hash", hash)
                    resultJson.put("appKey", hashKey)
                    resultJson.put("result", "SUCCESS")
                    val body = resultJson.toString()

                    // Because the JSON is encoded twice, a brace becomes %7B and then %257B, and
                    // reversing it takes two decodes.
                    return URLEncoder.encode(URLEncoder.encode(body, "utf-8"), "utf-8")
                } else if (action == "sign") {
                    // Reads the key stored by the last create call; if none was stored, the
                    // lookup's default is used in its place.
                    val hashKey = SharedPreferencesUtil.getString(Intro.instance, "GET_HASH_VALUE_KEY", "")
                    val hash = if ("com.renvadex.beta" == Mobile11stApplication.packageName)
                        digest(Algorithms.SHA512, data + hashKey + DeviceIdUtil.getDeviceId(Intro.instance) + "_beta")
                    else
                        digest(Algorithms.SHA512, data + hashKey + DeviceIdUtil.getDeviceId(Intro.instance))
                    val resultJson = JSONObject()
                    resultJson.put("hash", hash)
                    resultJson.put("result", "SUCCESS")
                    val body = resultJson.toString()
                    return URLEncoder.encode(URLEncoder.encode(body, "utf-8"), "utf-8")
                }
            } catch (e: Exception) {
                AppLog.logException("GetHashValue", e)
            }
            return ""
        }
    }
}
