/*
 * Sends application events to BenefitBI, passing the EventType's key string as the event type and
 * forwarding optional attributes unchanged.
 */
package com.skplanet.skpad.benefit.core.application

import com.skplanet.skpad.benefit.BenefitBI
import javax.inject.Inject

class ApplicationEventTracker @Inject constructor() {
    fun trackEvent(eventType: EventType, eventName: String) {
        BenefitBI.trackEvent("", eventType.toString(), eventName)
    }

    fun trackEvent(
        eventType: EventType,
        eventName: String,
        attributes: Map<String, Any>
    ) {
        BenefitBI.trackEvent("", eventType.toString(), eventName, attributes)
    }

    enum class EventType(private val key: String) {
        SKPAD("skpad-benefit"),
        PUBLISHERAPP("publisher-app");

        /**
         * Returning the key means trackEvent sends, for example, "skpad-benefit" rather than the
         * constant name SKPAD.
         */
        override fun toString(): String {
            return key
        }

    }
}
