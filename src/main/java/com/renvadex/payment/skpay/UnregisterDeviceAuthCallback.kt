/*
 * Forwards an unregisterDeviceAuth result code and message unchanged to the plugin as
 * onUnregisterDeviceAuth via callNativeWithIntAndString.
 */
package com.renvadex.payment.skpay

/**
 * Callback for unregisterDeviceAuth results.
 */
internal class UnregisterDeviceAuthCallback(private val bridge: SKPayPlugin.JsBridgeImpl) : Function2<Int, String, Unit> {
    override fun invoke(code: Int, message: String) {
        SKPayPlugin.callNativeWithIntAndString(bridge.plugin, "onUnregisterDeviceAuth", code, message)
    }
}
