/*
 * Sends interstitial analytics events to BenefitBI under one unit id. Enum values are sent through
 * their toString wire keys. A registered type and name pair adds event class id and version
 * attributes. Caller attributes are merged first, so the class entries win when a key clashes.
 */
package com.skplanet.skpad.benefit.presentation.interstitial.bi

import androidx.annotation.VisibleForTesting
import com.skplanet.skpad.benefit.BenefitBI

class InterstitialEventTracker(private val unitId: String) {

    data class EventClass(val eventType: EventType, val eventName: EventName)
    data class EventClassInfo(val uuid: String, val version: Int)

    /**
     * Only the show and click events for FEED_ENTRY are registered. Any other pair, such as
     * PAGE_VIEW with INTERSTITIAL, gets no class attributes. Lookup relies on EventClass data
     * class equality.
     */
    @VisibleForTesting
    val eventClassDictionary = mapOf(
            EventClass(EventType.INTERSTITIAL_SHOW, EventName.FEED_ENTRY) to EventClassInfo(
                    "20c495dc-e9bb-428c-888c-80a836f94797",
                    1
            ),
            EventClass(EventType.INTERSTITIAL_CLICK, EventName.FEED_ENTRY) to EventClassInfo(
                    "46230a10-a768-4cec-a944-f41a093b38de",
                    1
            )
    )

    /**
     * toString returns the wire key used as the attribute name, so renaming a key changes the data
     * sent.
     */
    enum class EventAttributeKey(private val key: String) {
        EVENT_CLASS_ID("event_class_id"),
        EVENT_CLASS_VERSION("event_class_version");

        override fun toString(): String {
            return key
        }
    }

    enum class EventType(private val key: String) {
        PAGE_VIEW("page_view"),
        INTERSTITIAL_SHOW("interstitial_show"),
        INTERSTITIAL_CLICK("interstitial_click");

        override fun toString(): String {
            return key
        }
    }

    enum class EventName(private val key: String) {
        INTERSTITIAL("interstitial"),
        FEED_ENTRY("feed_entry");

        override fun toString(): String {
            return key
        }
    }

    /**
     * Copies into a new map, so the caller's map is never modified. An empty result becomes null.
     * For example, INTERSTITIAL_CLICK with INTERSTITIAL and null attributes yields an empty map,
     * so null is sent.
     */
    private fun buildAttributes(eventType: EventType, eventName: EventName, attributes: Map<String, Any>?): Map<String, Any>? {
        return mutableMapOf<String, Any>().apply {
            if (attributes != null) {
                putAll(attributes)
            }

            val eventClass = EventClass(eventType, eventName)
            eventClassDictionary[eventClass]?.let {
                this[EventAttributeKey.EVENT_CLASS_ID.toString()] = it.uuid
                this[EventAttributeKey.EVENT_CLASS_VERSION.toString()] = it.version
            }
        }.let {
            if (it.isNotEmpty()) {
                it
            } else {
                null
            }
        }
    }

    fun trackEvent(eventType: EventType, eventName: EventName, attributes: Map<String, Any>?) {
        BenefitBI.trackEvent(unitId, eventType.toString(), eventName.toString(), buildAttributes(eventType, eventName, attributes))
    }

    /**
     * Sends the event with only the class attributes, or null when the pair is unregistered.
     */
    fun trackEvent(eventType: EventType, eventName: EventName) {
        trackEvent(eventType, eventName, null)
    }
}
