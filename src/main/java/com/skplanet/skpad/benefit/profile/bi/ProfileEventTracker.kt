/*
 * Sends profile-screen analytics events to BenefitBI under a fixed unit id. Each trackEvent call
 * turns the type and name enums into their lowercase keys through toString. buildAttributes merges
 * the caller's attributes with the event-class id and version looked up in a fixed table keyed by
 * the type and name pair. The two-argument overload forwards with no attributes.
 */
package com.skplanet.skpad.benefit.profile.bi

import com.skplanet.skpad.benefit.BenefitBI

class ProfileEventTracker(private val unitId: String) {

    data class EventClass(val eventType: EventType, val eventName: EventName)

    data class EventClassInfo(val uuid: String, val version: Int)

    /**
     * Maps each PROFILE event name to its class id and version; get on this map returns null for a
     * missing key, since withDefault only changes getValue.
     */
    private val eventClassInfos: Map<EventClass, EventClassInfo?> = mapOf(
        EventClass(EventType.PROFILE, EventName.SHOW) to
                EventClassInfo("e291d456-64d0-4be4-a612-2e5fdddb3039", 1),
        EventClass(EventType.PROFILE, EventName.SKIP) to
                EventClassInfo("05dbb7ae-bc37-42b6-ae83-9ce436263eb6", 1),
        EventClass(EventType.PROFILE, EventName.CLOSE) to
                EventClassInfo("fc80513b-45f1-4192-9097-7ee4cc1380fd", 1),
        EventClass(EventType.PROFILE, EventName.TRY_SUBMIT) to
                EventClassInfo("b98f0fdc-81d8-41e8-963c-28e4d6f3fee3", 1),
        EventClass(EventType.PROFILE, EventName.SUBMIT_SUCCESS) to
                EventClassInfo("a175afac-ba5a-4216-a140-9064712c42a9", 1),
        EventClass(EventType.PROFILE, EventName.SUBMIT_FAILED) to
                EventClassInfo("1a84d003-dd0e-45e5-a21b-11e7eeb118eb", 1)
    ).withDefault(EventClassInfoLookup.instance)

    enum class EventType(private val key: String) {
        PROFILE("profile");

        /**
         * BenefitBI receives this key, such as "profile", rather than the enum constant name.
         */
        override fun toString(): String {
            return key
        }
    }

    enum class EventName(private val key: String) {
        SHOW("show"),
        SKIP("skip"),
        CLOSE("close"),
        TRY_SUBMIT("try_submit"),
        SUBMIT_SUCCESS("submit_success"),
        SUBMIT_FAILED("submit_failed");

        override fun toString(): String {
            return key
        }
    }

    enum class EventAttributesKey(private val key: String) {
        REASON("reason");

        override fun toString(): String {
            return key
        }
    }

    enum class EventAttributesReasonValue(private val key: String) {
        BIRTH_YEAR("birth_year"),
        GENDER("gender"),
        UNKNOWN("unknown");

        override fun toString(): String {
            return key
        }
    }

    private fun buildAttributes(
        eventType: EventType,
        eventName: EventName,
        attributes: Map<String, Any>?
    ): Map<String, Any>? {
        // A linked map keeps the caller's keys first in their given order; a caller key named
        // event_class_id or event_class_version is overwritten below.
        val hashMap = linkedMapOf<String, Any>()

        if (attributes != null) {
            hashMap.putAll(attributes)
        }

        // For example, PROFILE with SKIP and {reason=gender} yields {reason=gender,
        // event_class_id=the SKIP entry's uuid, event_class_version=1}.
        eventClassInfos[EventClass(eventType, eventName)]?.let {
            hashMap["event_class_id"] = it.uuid
            hashMap["event_class_version"] = it.version
        }

        // Returns null instead of an empty map when neither caller attributes nor class info were
        // added.
        return if (hashMap.isNotEmpty()) hashMap else null
    }

    fun trackEvent(
        eventType: EventType,
        eventName: EventName,
        attributes: Map<String, Any>?
    ) {
        BenefitBI.trackEvent(
            unitId,
            eventType.toString(),
            eventName.toString(),
            buildAttributes(eventType, eventName, attributes)
        )
    }

    fun trackEvent(eventType: EventType, eventName: EventName) {
        trackEvent(
            eventType,
            eventName,
            null
        )
    }
}
