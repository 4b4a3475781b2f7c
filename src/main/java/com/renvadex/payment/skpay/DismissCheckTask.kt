package com.renvadex.payment.skpay

/**
 * Calls scheduleCardOcrCheck on the plugin's card OCR handler unless startCardOcr returns true.
 */
class DismissCheckTask(private val bridge: SKPayPlugin.JsBridgeImpl) : Runnable {
    /**
     * Fetches the recognizer again, so a null first lookup still falls through to the retry
     * lookup.
     */
    override fun run() {
        val recognizer = SKPayPlugin.getCardRecognizer(bridge.plugin)
        if (recognizer != null) {
            if (recognizer.startCardOcr()) {
                return
            }
        }
        // Reached when no recognizer exists or startCardOcr returned false.
        SKPayPlugin.getCardRecognizer(bridge.plugin)?.scheduleCardOcrCheck()
    }
}
