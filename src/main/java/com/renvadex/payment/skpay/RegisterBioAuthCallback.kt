/*
 * Forwards a registerBioAuth result code and message unchanged to the plugin as onRegisterBioAuth
 * via callNativeWithIntAndString.
 */
package com.renvadex.payment.skpay

/**
 * Callback for registerBioAuth results.
 */
internal class RegisterBioAuthCallback(private val bridge: SKPayPlugin.JsBridgeImpl) : Function2<Int, String, Unit> {
    override fun invoke(code: Int, message: String) {
        SKPayPlugin.callNativeWithIntAndString(bridge.plugin, "onRegisterBioAuth", code, message)
    }
}
