/*
 * Turns the given string into a JSON reply with two fields and sends it as onRequestUserAgent:
 * "plain" holds the Base64url form of its UTF-8 bytes, and "encrypted" holds a JWE made with the
 * server public key.
 */
package com.renvadex.payment.skpay

import com.renvadex.payment.skpay.crypto.JoseCrypto
import com.renvadex.payment.skpay.data.ServerKey
import org.jose4j.base64url.Base64Url
import org.json.JSONException
import org.json.JSONObject

/**
 * Callback for requestUserAgent.
 */
internal class UserAgentRequest(private val bridge: SKPayPlugin.JsBridgeImpl) : Function1<String, Unit> {
    override fun invoke(arg: String) {
        val result = JSONObject()
        try {
            val bytes = arg.toByteArray(Charsets.UTF_8)
            result.put("plain", Base64Url.encode(bytes))
            val encrypted = JoseCrypto.getInstance().encryptJwe(
                ServerKey.getPublicKey(), arg
            )
            result.put("encrypted", encrypted)
            bridge.plugin.callWithStringArg("onRequestUserAgent", result.toString())
        } catch (e: JSONException) {
            // A JSONException while filling the object sends an empty object instead of a partly
            // filled one.
            bridge.plugin.callWithStringArg("onRequestUserAgent", "{}")
        }
    }
}
