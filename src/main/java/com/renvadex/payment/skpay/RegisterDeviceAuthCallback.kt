/*
 * Forwards a registerDeviceAuth result code and message unchanged to the plugin as
 * onRegisterDeviceAuth via callNativeWithIntAndString.
 */
package com.renvadex.payment.skpay

/**
 * Callback for registerDeviceAuth results.
 */
internal class RegisterDeviceAuthCallback(private val bridge: SKPayPlugin.JsBridgeImpl) : Function2<Int, String, Unit> {
    override fun invoke(code: Int, message: String) {
        SKPayPlugin.callNativeWithIntAndString(bridge.plugin, "onRegisterDeviceAuth", code, message)
    }
}
