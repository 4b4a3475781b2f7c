/*
 * Forwards an unregisterBioAuth result code and message unchanged to the plugin as
 * onUnregisterBioAuth via callNativeWithIntAndString.
 */
package com.renvadex.payment.skpay

/**
 * Callback for unregisterBioAuth results.
 */
internal class UnregisterBioAuthCallback(private val bridge: SKPayPlugin.JsBridgeImpl) : Function2<Int, String, Unit> {
    override fun invoke(code: Int, message: String) {
        SKPayPlugin.callNativeWithIntAndString(bridge.plugin, "onUnregisterBioAuth", code, message)
    }
}
