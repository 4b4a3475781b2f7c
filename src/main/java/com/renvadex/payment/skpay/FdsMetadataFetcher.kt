package com.renvadex.payment.skpay

import com.renvadex.payment.skpay.utils.DeviceInfo2

/**
 * Collects FDS metadata for the plugin's activity and reports it as onFdsMetadata.
 */
internal class FdsMetadataFetcher(private val bridge: SKPayPlugin.JsBridgeImpl) {
    suspend fun fetch() {
        // With no activity this throws UninitializedPropertyAccessException, so nothing is
        // collected or reported as onFdsMetadata.
        val activity = bridge.plugin.activity
        val result = DeviceInfo2.collectDeviceInfo(activity)
        bridge.plugin.callWithStringArg("onFdsMetadata", result)
    }
}
