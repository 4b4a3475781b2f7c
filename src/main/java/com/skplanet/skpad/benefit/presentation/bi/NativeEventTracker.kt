/*
 * Reports native-unit analytics events to BenefitBI under the unit id injected through
 * NativeUnitId. Each trackEvent call passes its type and name keys, plus attributes from
 * buildAttributes, which copies the caller's map and adds the class id and version found for that
 * pair in eventClassDictionary.
 */
package com.skplanet.skpad.benefit.presentation.bi

import androidx.annotation.VisibleForTesting
import com.skplanet.skpad.benefit.BenefitBI
import com.skplanet.skpad.benefit.presentation.di.NativeUnitId

import javax.inject.Inject

class NativeEventTracker @Inject constructor(
    @NativeUnitId private val unitId: String
) {
    /**
     * Each enum here overrides toString to return its snake-case key, and this class sends those
     * keys rather than constant names such as FEED_ENTRY.
     */
    enum class EventName(private val key: String) {
        FEED_ENTRY("feed_entry");

        override fun toString() = key
    }

    enum class EventType(private val key: String) {
        NATIVE_TO_FEED_OVERLAY_SHOW("native_to_feed_overlay_show"),
        NATIVE_TO_FEED_OVERLAY_CLICK("native_to_feed_overlay_click");

        override fun toString() = key
    }

    enum class EventAttributeKey(private val key: String) {
        EVENT_CLASS_ID("event_class_id"),
        EVENT_CLASS_VERSION("event_class_version"),
        WITH_BASE_REWARD("with_base_reward");

        override fun toString() = key
    }

    data class EventClass(val eventType: EventType, val eventName: EventName)
    data class EventClassInfo(val uuid: String, val version: Int)

    // EventClass dictionary
    @VisibleForTesting
    val eventClassDictionary = mapOf(
        EventClass(EventType.NATIVE_TO_FEED_OVERLAY_SHOW, EventName.FEED_ENTRY) to EventClassInfo("04447d7f-d0c3-469e-a1e6-2278203c7cb6", 1),
        EventClass(EventType.NATIVE_TO_FEED_OVERLAY_CLICK, EventName.FEED_ENTRY) to EventClassInfo("322e805c-8a2e-46c4-b0ae-2c6f9d18928e", 1)
    )

    // Attribute build
    private fun buildAttributes(
        eventType: EventType,
        eventName: EventName,
        attributes: Map<String, Any>?
    ): Map<String, Any?>? {
        val newAttributes = mutableMapOf<String, Any?>().apply {
            attributes?.let { putAll(it) }
        }

        /**
         * The lookup needs the exact type and name pair; a pair not in the dictionary gets no
         * class fields.
         */
        val eventClassInfo = eventClassDictionary[EventClass(eventType, eventName)]

        /**
         * Written after the copy, so these values replace any event_class_id or
         * event_class_version the caller passed. Example: NATIVE_TO_FEED_OVERLAY_CLICK with
         * FEED_ENTRY and null attributes yields a map holding that pair's id and
         * event_class_version 1.
         */
        eventClassInfo?.let {
            newAttributes[EventAttributeKey.EVENT_CLASS_ID.toString()] = it.uuid
            newAttributes[EventAttributeKey.EVENT_CLASS_VERSION.toString()] = it.version
        }

        /**
         * An empty map becomes null, so BenefitBI then receives no attribute map at all.
         */
        return if (newAttributes.isEmpty()) null else newAttributes
    }

    /**
     * Track Wrapper Method with Attribute update
     * Set EVENT_CLASS_ID and EVENT_CLASS_VERSION automatically
     */
    fun trackEvent(eventType: EventType, eventName: EventName, attributes: Map<String, Any>?) {
        BenefitBI.trackEvent(unitId, eventType.toString(), eventName.toString(), buildAttributes(eventType, eventName, attributes))
    }

    fun trackEvent(eventType: EventType, eventName: EventName) {
        trackEvent(eventType, eventName, null)
    }

}
