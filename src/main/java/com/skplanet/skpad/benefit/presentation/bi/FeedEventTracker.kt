/*
 * Sends feed analytics events for one unit id to BenefitBI, enriching each event's attributes
 * along the way. Every trackEvent overload funnels into the four-argument version. That version
 * first copies the caller's attributes and adds a session id, then looks the (type, name) pair up
 * in eventClassDictionary to attach a class id and version. The enums' toString values are the
 * strings actually sent, so renaming a key changes the reported data.
 */
package com.skplanet.skpad.benefit.presentation.bi

import androidx.annotation.VisibleForTesting
import com.skplanet.skpad.benefit.BenefitBI

class FeedEventTracker(
    private val unitId: String
) {
    /**
     * toString yields the wire key, so attribute maps are keyed by these strings rather than by
     * enum names.
     */
    enum class EventAttributeKey(private val key: String) {
        EVENT_CLASS_ID("event_class_id"),
        EVENT_CLASS_VERSION("event_class_version"),
        UNIT_ID("unit_id"),
        REFERRER("referrer"),
        ENTRY_POINT("entry_point"),
        ENTRY_POINT_UNIT_ID("entry_point_unit_id"),
        ENTRY_POINT_SESSION_ID("entry_point_session_id"),
        DURATION("duration"),
        VISIBILITY("visibility"),
        OPTION("option"),
        SESSION_ID("session_id"),
        CUSTOM_ENTRY_POINT_NAME("custom_entry_point_name");

        override fun toString(): String {
            return key
        }
    }

    /**
     * Sent to BenefitBI as the event type string through toString.
     */
    enum class EventType(private val key: String) {
        FEED("feed"),
        FEED_CREATE("feed_fragment_create"),
        FEED_DESTROY("feed_fragment_destroy"),
        FEED_SCROLL_DOWN("feed_scrolldown"),
        FEED_CLICK("feed_click"),

        FEED_SHOW("feed_show"),
        NATIVE_SHOW("native_show"),
        NATIVE_CLICK("native_click"),
        SHOW("show"),
        CUSTOM_SHOW("custom_show"),
        CUSTOM_CLICK("custom_click"),

        PUSH_CLICK("push_click"),
        PUSH_SERVICE_NOTI_CLICK("push_service_noti_click");

        override fun toString(): String {
            return key
        }
    }

    /**
     * Sent as the event name string; the inline comments list the event types each name is paired
     * with.
     */
    enum class EventName(private val key: String) {
        SHOW("show"),
        SESSION("session"),
        PROFILE_BANNER("profile_banner"),
        PROFILE_BANNER_CLICK("profile_banner_click"),

        FIRST_OPEN("first_open"),

        // FEED_DESTROY
        STAY_DURATION("stay_duration"),

        // FEED_SCROLL_DOWN
        TRIGGER_AUTO_LOADING("trigger_autoloading"),

        // FEED_CLICK
        TAB_AD("tab_ad"),
        TAB_SHOPPING("tab_shopping"),
        ACTION_FILTER("action_filter"),
        SHOPPING_FILTER("shopping_filter"),
        SHOPPING_SORT("shopping_sort"),


        // NATIVE_SHOW, NATIVE_CLICK, PUSH_CLICK, PUSH_SERVICE_NOTI_CLICK
        FEED_ENTRY("feed_entry"),

        // FEED_CLICK
        LOWEST_PRICE_GUARANTEED("lowest_price_guaranteed"),
        COMPARE_PRICE("compare_price"),

        // FEED_SHOW, FEED_CLICK
        FAB("fab"),

        // CUSTOM_SHOW, CUSTOM_CLICK
        FEED_ENTRY_CUSTOM_VIEW("feed_entry_custom_view");

        override fun toString(): String {
            return key
        }
    }

    /**
     * Data-class equality lets a freshly built EventClass find its entry in the dictionary.
     */
    data class EventClass(
        val eventType: EventType,
        val eventName: EventName
    )

    data class EventClassInfo(
        val uuid: String,
        val version: Int
    )

    /**
     * Only the listed (type, name) pairs get class id and version attributes; any other pair is
     * still tracked without them. withDefault only affects getValue, and the [] lookup used below
     * already yields null for missing keys.
     */
    @VisibleForTesting
    val eventClassDictionary = mapOf(
        EventClass(EventType.FEED_DESTROY, EventName.STAY_DURATION) to EventClassInfo("90fb74c0-562d-4da1-ad70-8edbbdd35a00", 1),
        EventClass(EventType.FEED_SCROLL_DOWN, EventName.TRIGGER_AUTO_LOADING) to EventClassInfo("eaec0a4c-d5f1-11ea-87d0-0242ac130003", 1),
        EventClass(EventType.FEED_CLICK, EventName.TAB_AD) to EventClassInfo("7617d71e-d5f1-11ea-87d0-0242ac130003", 1),
        EventClass(EventType.FEED_CLICK, EventName.TAB_SHOPPING) to EventClassInfo("7fb827ec-d5f1-11ea-87d0-0242ac130003", 1),
        EventClass(EventType.FEED_CLICK, EventName.ACTION_FILTER) to EventClassInfo("199ab8ee-d5f6-11ea-87d0-0242ac130003", 1),
        EventClass(EventType.FEED_CLICK, EventName.SHOPPING_FILTER) to EventClassInfo("3fcdd880-d61d-11ea-87d0-0242ac130003", 1),
        EventClass(EventType.FEED_CLICK, EventName.SHOPPING_SORT) to EventClassInfo("e08b6b48-d61d-11ea-87d0-0242ac130003", 1),
        EventClass(EventType.FEED_CREATE, EventName.FIRST_OPEN) to EventClassInfo("9fc360ca-cb99-4ec8-96e2-d50ad8867f56", 1),
        EventClass(EventType.FEED, EventName.SHOW) to EventClassInfo("6ad0ddc9-760a-4eb6-ae51-81f2738398fc", 1),
        EventClass(EventType.FEED, EventName.SESSION) to EventClassInfo("6c2f740a-d0ee-4d82-94a9-80b026ab2bda", 1),
        EventClass(EventType.FEED, EventName.PROFILE_BANNER) to EventClassInfo("af2bf6aa-9956-4fb4-9b07-3954c3aa8b0b", 1),
        EventClass(EventType.FEED, EventName.PROFILE_BANNER_CLICK) to EventClassInfo("87192bed-9e86-4c65-82aa-5ccd3a05efce", 1),

        EventClass(EventType.NATIVE_SHOW, EventName.FEED_ENTRY) to EventClassInfo("48fda3fe-e8be-4a34-be38-cd8557e30103", 1),
        EventClass(EventType.NATIVE_CLICK, EventName.FEED_ENTRY) to EventClassInfo("7f3e1486-96ab-46cf-92b1-b55be8616468", 1),

        EventClass(EventType.FEED_CLICK, EventName.LOWEST_PRICE_GUARANTEED) to EventClassInfo("6846bf54-3973-4dcd-8623-330e257ee892", 1),
        EventClass(EventType.FEED_CLICK, EventName.COMPARE_PRICE) to EventClassInfo("67f3dd36-07c2-4f20-b4fd-62746af0c0d1", 1),

        EventClass(EventType.FEED_SHOW, EventName.FAB) to EventClassInfo("9b13bd6f-30bc-4ede-ab7e-2ebc72324f1b", 1),
        EventClass(EventType.FEED_CLICK, EventName.FAB) to EventClassInfo("39360757-2770-4a3b-9d1e-d917b3861fd1", 1),

        EventClass(EventType.CUSTOM_SHOW, EventName.FEED_ENTRY_CUSTOM_VIEW) to EventClassInfo("71979a94-681f-45c4-a7b6-9d463846e451", 1),
        EventClass(EventType.CUSTOM_CLICK, EventName.FEED_ENTRY_CUSTOM_VIEW) to EventClassInfo("cd2b76da-4daf-4849-b99a-c3ae082f9cb2", 1),

        EventClass(EventType.PUSH_CLICK, EventName.FEED_ENTRY) to EventClassInfo("5c8e3fde-0128-4a12-bc51-759350a212c7", 1),
        EventClass(EventType.PUSH_SERVICE_NOTI_CLICK, EventName.FEED_ENTRY) to EventClassInfo("f0f7c473-1e13-471d-b5e3-5c38f6726575", 1)
    ).withDefault { null }

    /**
     * Returns null instead of an empty map. For example, (FEED_SHOW, SHOW) has no dictionary
     * entry, so with no attributes and no session id, BenefitBI receives null.
     */
    private fun buildAttributes(eventType: EventType, eventName: EventName, attributes: Map<String, Any>?): Map<String, Any>? {
        val attrs = mutableMapOf<String, Any>().also {
            // Caller attributes are copied first, so a caller value under event_class_id or
            // event_class_version is overwritten by the dictionary entry.
            attributes?.let { origin -> it.putAll(origin) }

            eventClassDictionary[EventClass(eventType, eventName)]?.let { eventClassInfo ->
                it[EventAttributeKey.EVENT_CLASS_ID.toString()] = eventClassInfo.uuid
                it[EventAttributeKey.EVENT_CLASS_VERSION.toString()] = eventClassInfo.version
            }
        }
        return if (attrs.isNotEmpty()) {
            attrs
        } else {
            null
        }
    }

    /**
     * Always returns a new mutable copy, so the caller's map is never modified; a null map yields
     * an empty one.
     */
    private fun withSessionId(attributes: Map<String, Any>?, sessionId: String?): MutableMap<String, Any> {
        val attrs = attributes?.toMutableMap() ?: hashMapOf()

        // Null or empty session ids are skipped, leaving any caller-supplied session_id in place.
        if (!sessionId.isNullOrEmpty()) {
            attrs[EventAttributeKey.SESSION_ID.toString()] = sessionId
        }

        return attrs
    }

    fun trackEvent(eventType: EventType, eventName: EventName) {
        trackEvent(eventType, eventName, null, null)
    }

    fun trackEvent(eventType: EventType, eventName: EventName, sessionId: String?) {
        trackEvent(eventType, eventName, null, sessionId)
    }

    fun trackEvent(eventType: EventType, eventName: EventName, attributes: Map<String, Any>?) {
        trackEvent(eventType, eventName, attributes, null)
    }

    /**
     * For example, (FEED_CLICK, TAB_AD) with session "s1" and no attributes sends the attributes
     * session_id=s1, event_class_id set to that pair's uuid, and event_class_version=1.
     */
    fun trackEvent(eventType: EventType, eventName: EventName, attributes: Map<String, Any>?, sessionId: String?) {
        val attrs = withSessionId(attributes, sessionId)
        BenefitBI.trackEvent(unitId, eventType.toString(), eventName.toString(), buildAttributes(eventType, eventName, attrs))
    }
}
