package com.renvadex.payment.skpay

import android.text.TextUtils
import com.renvadex.payment.skpay.utils.DeviceUtil
import com.renvadex.payment.skpay.utils.SkPayLog

/**
 * Reports the line number together with the carrier name as onLineNumber,
 * or calls scheduleLineNumber when no line number is available.
 */
class LineNumberTask(private val bridge: SKPayPlugin.JsBridgeImpl) : Runnable {
    override fun run() {
        val lineNumber = SKPayPlugin.getLineNumberFromPlugin(bridge.plugin)
        // Throws when no activity is set, even if the line number is empty.
        val activity = SKPayPlugin.getActivity(bridge.plugin)
            ?: throw UninitializedPropertyAccessException("lateinit property activity has not been initialized")
        val carrierName = DeviceUtil.getCarrierName(activity)
        SkPayLog.logInfoIfEnabled("carrierName : $carrierName")
        // TextUtils.isEmpty treats null and "" alike, so both go to scheduleLineNumber.
        if (TextUtils.isEmpty(lineNumber)) {
            SKPayPlugin.scheduleLineNumber(bridge.plugin)
        } else {
            // Joined with a colon, e.g. "123" and "abc" give "123:abc".
            bridge.plugin.callWithStringArg("onLineNumber", "$lineNumber:$carrierName")
        }
    }
}
