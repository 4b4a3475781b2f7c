/*
 * Gets the generated user agent, stores it on the pending ReqRegPinless, and sends that object as
 * Gson JSON through requestRegDeviceAuth.
 */
package com.renvadex.payment.skpay.ui

import com.google.gson.Gson
import com.renvadex.payment.skpay.data.model.server.ReqRegPinless

internal class DeviceUserAgentCallback(
    private val pinless: ReqRegPinless,
    private val fragment: PinAuthFragment,
) : (String) -> Unit {

    override fun invoke(userAgent: String) {
        pinless.userAgent = userAgent
        fragment.requestRegDeviceAuth(
            Gson().toJson(pinless),
        )
    }
}
