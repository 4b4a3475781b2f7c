package com.renvadex.payment.skpay

/**
 * Calls scheduleIdCardOcrCheck on the plugin's card OCR handler unless startIdCardOcr returns true.
 */
class ReleaseCheckTask(private val bridge: SKPayPlugin.JsBridgeImpl) : Runnable {
    override fun run() {
        val recognizer = SKPayPlugin.getCardRecognizer(bridge.plugin)
        if (recognizer != null) {
            if (recognizer.startIdCardOcr()) {
                return
            }
        }
        // Reached when no recognizer exists or startIdCardOcr returned false; the recognizer is
        // looked up again.
        SKPayPlugin.getCardRecognizer(bridge.plugin)?.scheduleIdCardOcrCheck()
    }
}
