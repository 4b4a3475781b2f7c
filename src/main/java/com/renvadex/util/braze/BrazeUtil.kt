/*
 * Wraps the Braze SDK in static helpers that configure it, open and close sessions, attach in-app
 * messages to the Intro activity, and turn JSON tracking descriptors into custom events, user
 * attributes and purchases. initializeBraze has to run first: it picks an API key from the
 * SELECT_BRAZE_SERVER preference or the debug flag, configures the SDK and sets up the in-app
 * message manager. logEvent is the main path: its "event" part goes to logCustomEvent, which adds
 * common properties, its "attribute" part is routed by dataType to setAttribute or
 * setAttributeList, and its "purchase" part goes to logPurchase. The attribute helpers apply
 * values later, inside asynchronous getCurrentUser callbacks. Most entry points stop early in tour
 * guest mode and log their exceptions through AppLog.error instead of throwing; many request an
 * immediate flush when the server preference is 0 or debug logging is on.
 */
package com.renvadex.util.braze

import android.content.Context
import android.util.Log
import com.braze.Braze
import com.braze.BrazeActivityLifecycleCallbackListener
import com.braze.BrazeUser
import com.braze.configuration.BrazeConfig
import com.braze.images.DefaultBrazeImageLoader
import com.braze.models.inappmessage.IInAppMessage
import com.braze.models.inappmessage.MessageButton
import com.braze.models.outgoing.BrazeProperties
import com.braze.support.BrazeLogger
import com.braze.ui.inappmessage.BrazeInAppMessageManager
import com.braze.ui.inappmessage.InAppMessageOperation
import com.braze.ui.inappmessage.listeners.IInAppMessageManagerListener
import com.renvadex.activity.PaymentActivity
import com.renvadex.ads.AdsPopupActivity
import com.renvadex.ads.AdsOneDayPopupActivity
import com.renvadex.data.DataManager
import com.renvadex.game.activity.CloverActivity
import com.renvadex.game.activity.KittiesActivity
import com.renvadex.global.util.CookieReader
import com.renvadex.gift.SendGiftMessageActivity
import com.renvadex.intro.Intro
import com.renvadex.lockscreen.LockScreenInstance
import com.renvadex.preferences.UrlRouter
import com.renvadex.setting.AppLoginActivity
import com.renvadex.setting.MovieOptionActivity
import com.renvadex.setting.PushSettingActivity
import com.renvadex.setting.SettingActivity
import com.renvadex.util.AppLog
import com.renvadex.util.SharedPreferencesUtil
import org.json.JSONArray
import org.json.JSONObject
import java.math.BigDecimal
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Only the companion object is used, so every helper is called through the class rather than
 * through an instance.
 */
abstract class BrazeUtil {
    companion object {
        /**
         * Used for the session timeout (10 + 1 = 11) and the great-network flush interval (10),
         * both given to the config builder in seconds.
         */
        private const val BRAZE_DATA_FLUSH_INTERVAL = 10
        /**
         * The good-network flush interval is 60 and the bad-network interval is 2 * 60 = 120, both
         * in seconds.
         */
        private const val BRAZE_NETWORK_FLUSH_INTERVAL = 60
        /**
         * Stored in milliseconds; initializeBraze divides it by 1000, so the minimum interval
         * between trigger actions is 5 seconds.
         */
        private const val BRAZE_EVENT_ACTION_MIN_TIME_INTERVAL = 5 * 1000   //5 Sec.
        /**
         * initializeBraze uses this key when the server preference is 1, or when the preference is
         * any other value and debug logging is off.
         */
        private const val BRAZE_API_KEY_RELEASE = "YOUR_BRAZE_RELEASE_API_KEY"
        /**
         * initializeBraze uses this key, with verbose SDK logging, when the server preference is
         * 0, or when the preference is any other value and debug logging is on.
         */
        private const val BRAZE_API_KEY_DEV_CONTINUOUS_DATA_PUMPING = "YOUR_BRAZE_DEV_API_KEY"
        /**
         * Passed as the default notification channel name in the Braze configuration.
         */
        private const val BRAZE_DEFAULT_NOTIFICATION_CHANNEL = "RENVADEX_NOTIFICATION_ID_HIGH_V916"
        private const val BRAZE_FIREBASE_CLOUD_MESSAGING_SENDER_ID = "YOUR_FCM_SENDER_ID"
        /**
         * Custom SDK endpoint passed to setCustomEndpoint.
         */
        private const val BRAZE_CUSTOM_ENDPOINT = "sdk.iad-07.braze.com"

        /**
         * Null until the first non-guest initializeBraze call; after that it stays set, so the
         * lifecycle callbacks are registered with the application only once.
         */
        private var activityCallbackListener: BrazeActivityLifecycleCallbackListener? = null

        @JvmStatic
        fun refreshUser() {
            updateUser()
        }

        /**
         * Points the Braze user at the logged-in identity and records login or logout data on that
         * user profile.
         */
        @JvmStatic
        fun updateUser(doInitializeLockScreen: Boolean = true) {
            try {
                if(DataManager.getInstance().isTourGuestMode()) return
                // Passing false skips the reset, so the ensureLoaded checks below run on whatever
                // LockScreenInstance state already exists.
                if(doInitializeLockScreen) LockScreenInstance.getInstance().reset()
                val braze = Braze.getInstance(getAppContext())
                // Only a loaded LockScreenInstance with a non-null appVersion switches the Braze
                // user; otherwise the current Braze user is kept.
                if(LockScreenInstance.getInstance().ensureLoaded() && LockScreenInstance.getInstance().appVersion != null) {
                    braze.changeUser(LockScreenInstance.getInstance().appVersion)
                    AppLog.debug("BrazeUtil", "change user, LoggedIn: " + LockScreenInstance.getInstance().category)
                }
                // The callback can run after this method returns, which is why it has its own try
                // block; the outer catch does not cover code run inside the callback.
                braze.getCurrentUser { user ->
                    try {
                        // Local time with second precision and no zone offset, the same format the
                        // other helpers use for timestamps.
                        val currentTsForBraze = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault()).format(Date())
                        val deviceId = braze.deviceId
                        // Logged in: logs a log_in event, stamps last_login_date and adds this
                        // device id to login_device. Logged out: removes this device id from
                        // login_device.
                        if(LockScreenInstance.getInstance().ensureLoaded() && LockScreenInstance.getInstance().appVersion != null) {
                            // The TMALL_LAST cookie on the UrlRouter host gives the login method;
                            // a null result is sent as an empty string.
                            val logInMethod = CookieReader.readCookie(UrlRouter.getHost2(), "TMALL_LAST")
                            val objEventProperty = JSONObject()
                            objEventProperty.put("log_in_method", logInMethod ?: "")
                            logCustomEvent("log_in", objEventProperty)

                            // setAttribute fetches the current user again asynchronously; the
                            // value is a String, so the default doAddTime has no effect here.
                            setAttribute("last_login_date", currentTsForBraze)
                            user.addToCustomAttributeArray("login_device", deviceId)
                        } else {
                            user.removeFromCustomAttributeArray("login_device", deviceId)
                        }
                        // A server preference of 0 or debug logging forces a flush instead of
                        // waiting for the configured flush interval.
                        if(SharedPreferencesUtil.getInt(getAppContext(), "SELECT_BRAZE_SERVER", -1) == 0 || AppLog.debugEnabled) {
                            Braze.getInstance(getAppContext()).requestImmediateDataFlush()
                        }
                    } catch(e: Exception) {
                        AppLog.error("BrazeUtil", e)
                    }
                }
            } catch(e: Exception) {
                AppLog.error("BrazeUtil", e)
            }
        }

        /**
         * Closes the Braze session for the Intro activity; it is the counterpart of openSession.
         */
        @JvmStatic
        fun closeSession() {
            try {
                if(DataManager.getInstance().isTourGuestMode()) return
                Braze.getInstance(getAppContext()).closeSession(Intro.instance)
            } catch(e: Exception) {
                AppLog.error("BrazeUtil", e)
            }
        }

        /**
         * Called at the end of initializeBraze; it sets modal dismissal behaviour and installs a
         * listener that only logs in-app message callbacks.
         */
        private fun configureInAppMessages() {
            try {
                // Activities that should not show in-app messages (the set is not applied)
                val ignoredClasses: MutableSet<Class<*>> = HashSet()
                ignoredClasses.add(SettingActivity::class.java)
                ignoredClasses.add(PushSettingActivity::class.java)
                ignoredClasses.add(MovieOptionActivity::class.java)
                ignoredClasses.add(AdsPopupActivity::class.java)
                ignoredClasses.add(AdsOneDayPopupActivity::class.java)
                ignoredClasses.add(AppLoginActivity::class.java)
                ignoredClasses.add(CloverActivity::class.java)
                ignoredClasses.add(KittiesActivity::class.java)
                ignoredClasses.add(PaymentActivity::class.java)
                ignoredClasses.add(SendGiftMessageActivity::class.java)

                // Register for in-app message lifecycle events fired from the Braze backend.
                BrazeInAppMessageManager.getInstance().ensureSubscribedToInAppMessageEvents(getAppContext())

                // Clicking outside the bounds of a modal does not dismiss it.
                BrazeInAppMessageManager.getInstance().setClickOutsideModalViewDismissInAppMessageView(false)

                // Disables dismissing the modal using the back button.
                BrazeInAppMessageManager.getInstance().setBackButtonDismissesInAppMessageView(false)

                // Set custom in-app message manager listener.
                BrazeInAppMessageManager.getInstance().setCustomInAppMessageManagerListener(object : IInAppMessageManagerListener {
                    // Every message is shown as soon as it arrives; none is delayed or discarded.
                    override fun beforeInAppMessageDisplayed(inAppMessage: IInAppMessage): InAppMessageOperation {
                        AppLog.debug("BrazeUtil", "beforeInAppMessageDisplayed")
                        return InAppMessageOperation.DISPLAY_NOW
                    }

                    // Returning false leaves the click to Braze's default handling.
                    override fun onInAppMessageClicked(inAppMessage: IInAppMessage): Boolean {
                        AppLog.debug("BrazeUtil", "onInAppMessageClicked")
                        return false
                    }

                    // Returning false leaves button clicks to Braze's default handling as well.
                    override fun onInAppMessageButtonClicked(inAppMessage: IInAppMessage, button: MessageButton): Boolean {
                        AppLog.debug("BrazeUtil", "onInAppMessageButtonClicked")
                        return false
                    }
                })
            } catch(e: Exception) {
                AppLog.error("BrazeUtil", e)
            }
        }

        /**
         * Sets or unsets several attributes in one pass; isSet must be a Boolean, and any other
         * value, including null, changes nothing.
         */
        private fun applySetUnsetList(
            valueList: JSONArray, isSet: Any?, user: BrazeUser
        ) {
            for(i in 0 until valueList.length()) {
                // Items that are not JSON objects are skipped.
                val item = valueList.optJSONObject(i)
                if(item != null) {
                    if(isSet is Boolean) {
                        if(isSet) {
                            val name = item.optString("name")
                            // With isSet true, each item's value is stored as a string of at most
                            // 255 characters, e.g. {"name":"a","value":"x"} sets a = "x"; with
                            // false only "name" is read and that attribute is unset.
                            val value = truncateValue(item.optString("value"))
                            user.setCustomUserAttribute(name, value)
                        } else {
                            val name = item.optString("name")
                            user.unsetCustomUserAttribute(name)
                        }
                    }
                }
            }
        }

        /**
         * Chooses the Braze setter from the runtime type of value; a value of any type not listed
         * here is ignored.
         */
        private fun setUserAttribute(value: Any?, name: String, doAddTime: Boolean, user: BrazeUser) {
            if(value is String) {
                val truncatedValue = truncateValue(value)
                user.setCustomUserAttribute(name, truncatedValue)
            } else if(value is Boolean) {
                user.setCustomUserAttribute(name, value)
            } else if(value is JSONObject) {
                // Mutates the caller's object by adding "time": {"$time": timestamp} before
                // storing it as a nested attribute.
                if (doAddTime) {
                    val time = JSONObject()
                    time.put("\$time", SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault()).format(Date()))
                    value.put("time", time)
                }
                // The third argument is the merge flag, so the object is merged into any nested
                // attribute already stored under this name.
                user.setCustomUserAttribute(name, value, true)
            } else if (value is JSONArray) {
                (0 until value.length()).forEach {
                    // Each array element is read as a string and blank entries are dropped; the
                    // others are appended to the existing array one by one rather than replacing
                    // it.
                    value.optString(it, "").takeIf {
                        it.isBlank().not()
                    }?.apply {
                        user.addToCustomAttributeArray(name, truncateValue(this))
                    }
                }
            } else if(value is Number) {
                // Int, Long, Double and Float keep their numeric type; any other Number, such as
                // BigDecimal, is stored as its string form.
                when(value) {
                    is Int -> user.setCustomUserAttribute(name, value)
                    is Long -> user.setCustomUserAttribute(name, value)
                    is Double -> user.setCustomUserAttribute(name, value)
                    is Float -> user.setCustomUserAttribute(name, value)
                    else -> user.setCustomUserAttribute(name, value.toString())
                }
            } else if (value == null) {
                // A null value removes the attribute from the user.
                user.unsetCustomUserAttribute(name)
            }
        }

        // Cuts string attribute values to at most 255 characters.
        private fun truncateValue (input: String): String {
            // A 300-character string keeps its first 255 characters, indices 0 to 254; shorter
            // strings are returned as they are.
            return if(input.length > 255) input.substring(0, 255) else input
        }

        fun flushData() {
            try{
                if(DataManager.getInstance().isTourGuestMode()) return
                Braze.getInstance(getAppContext()).requestImmediateDataFlush()
            } catch(e: Exception) {
                AppLog.error("BrazeUtil", e)
            }
        }

        // Builds {"$add": [...]} with the item and its properties, or {"$remove": [...]} with its identifier.
        private fun buildUserOperation(add: Boolean, userActionTrackingParam: JSONObject, toggleParam: JSONObject?): JSONObject? {
            // Example: key "product_id", id "P1", property {"color":"red"} with add true gives
            // {"$add":[{"time":{"$time":ts},"product_id":"P1","color":"red"}]}; with add false it
            // gives {"$remove":[{"$identifier_key":"product_id","$identifier_value":"P1"}]}.
            try {
                val result = JSONObject()
                if(add) {
                    val value = JSONArray()
                    val item = JSONObject()
                    val time = JSONObject()
                    time.put("\$time", SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault()).format(Date()))
                    item.put("time", time)
                    item.put(userActionTrackingParam.optString("key"), userActionTrackingParam.optString("id"))
                    if(toggleParam != null) {
                        val keys = toggleParam.keys()
                        if(keys != null) {
                            while(keys.hasNext()) {
                                val key = keys.next()
                                // Toggle entries are written after time and the identifier, so a
                                // toggle key with the same name overwrites them.
                                item.put(key, toggleParam[key])
                            }
                        }
                    }
                    // Array.add 인 경우 key 외에 property 를 펼친다
                    val jsonProperty = userActionTrackingParam.optJSONObject("property")
                    // Property entries are written last, so on a shared key they win over the
                    // toggle entries.
                    if(jsonProperty != null) {
                        val keys = jsonProperty.keys()
                        while(keys.hasNext()) {
                            val key = keys.next()
                            item.put(key, jsonProperty[key])
                        }
                    }
                    value.put(item)
                    result.put("\$add", value)
                } else {
                    val value = JSONArray()
                    val item = JSONObject()
                    item.put("\$identifier_key", userActionTrackingParam.optString("key"))
                    item.put("\$identifier_value", userActionTrackingParam.optString("id"))
                    value.put(item)
                    result.put("\$remove", value)
                }
                return result
            } catch (e: Exception) {
                AppLog.error("BrazeUtil", e)
            }
            // Reached only when building the object threw; logEvent then skips the attribute
            // update.
            return null
        }

        /**
         * Every Braze call in this class takes its context from the Intro activity instance, so
         * these calls depend on Intro.instance being set.
         */
        private fun getAppContext(): Context {
            return Intro.instance
        }

        /**
         * Logs an impression event once per data object and marks the object as sent.
         * @param elName
         * @param objData
         */
        @JvmStatic
        fun trackImpression(elName: String, objData: JSONObject) {
            // The name must have at least three dot-separated parts: "impression.home.banner" is
            // logged, while "impression.home" and "impression.unknown.banner" are not.
            try {
                val elNameSplit = elName.split(".")
                if(elNameSplit.size >= 3) {
                    if(elNameSplit[0] == "impression" && elNameSplit[1] != "unknown" && elNameSplit[2] != "unknown") {
                        // The SEND_IMPRESSION flag is stored on objData itself, so the same object
                        // logs only once, while a new object with the same content logs again.
                        if(objData.optString("SEND_IMPRESSION") != "Y") {
                            val objProperty = objData.optJSONObject("property")
                            // logCustomEvent adds platform, is_logged_in and partner_code to this
                            // property object in place, so those keys stay inside objData.
                            logCustomEvent(elName, objProperty)
                            // Set after logCustomEvent returns, which also happens when that call
                            // stops early in tour guest mode.
                            objData.put("SEND_IMPRESSION", "Y")
                        }
                    }
                }
            } catch (e: Exception) {
                AppLog.error("BrazeUtil", e)
            }

        }

        /**
         * Detaches the in-app message manager from the intro activity.
         */
        @JvmStatic
        fun unregisterInAppMessages() {
            try{
                if(DataManager.getInstance().isTourGuestMode()) return
                BrazeInAppMessageManager.getInstance().unregisterInAppMessageManager(Intro.instance)
            } catch(e: Exception) {
                AppLog.error("BrazeUtil", e)
            }
        }

        /**
         * Attaches the in-app message manager to the Intro activity; unregisterInAppMessages
         * undoes it.
         */
        @JvmStatic
        fun registerInAppMessages() {
            try {
                if(DataManager.getInstance().isTourGuestMode()) return
                BrazeInAppMessageManager.getInstance().registerInAppMessageManager(Intro.instance)
            } catch(e: Exception) {
                AppLog.error("BrazeUtil", e)
            }
        }

        /**
         * Opens a Braze session for the Intro activity; closeSession ends it.
         */
        @JvmStatic
        fun openSession() {
            try {
                if(DataManager.getInstance().isTourGuestMode()) return
                Braze.getInstance(getAppContext()).openSession(Intro.instance)
            } catch(e: Exception) {
                AppLog.error("BrazeUtil", e)
            }
        }

        /**
         * Applies one attribute inside the current-user callback; the try block covers only the
         * request, not the later callback. doAddTime matters only for JSONObject values.
         */
        private fun setAttribute(name: String, value: Any?, doAddTime: Boolean = true) {
            try {
                Braze.getInstance(getAppContext()).getCurrentUser {
                    setUserAttribute(value, name, doAddTime, it)
                }
            } catch (e: Exception) {
                AppLog.error("BrazeUtil", e)
            }
        }

        /**
         * Forwards isSet unchanged; applySetUnsetList ignores the whole list unless isSet is a
         * Boolean.
         */
        private fun setAttributeList(valueList: JSONArray, isSet: Any?) {
            try {
                Braze.getInstance(getAppContext()).getCurrentUser {
                    applySetUnsetList(valueList, isSet, it)
                }
            } catch (e: Exception) {
                AppLog.error("BrazeUtil", e)
            }
        }

        fun logCustomEvent(elName: String, objData: JSONObject?) {
            try {
                if(DataManager.getInstance().isTourGuestMode()) return
                if(elName.isBlank()) return
                val objEventProperty = objData ?: JSONObject()
                objEventProperty.put("platform", "ANDROID_APP")
                // is_logged_in is the result of ensureLoaded, the same check updateUser uses to
                // decide login state.
                objEventProperty.put("is_logged_in", LockScreenInstance.getInstance().ensureLoaded())
                objEventProperty.put("partner_code", LockScreenInstance.getInstance().getCookie2("PARTNER_CD"))
                Braze.getInstance(getAppContext()).logCustomEvent(elName, BrazeProperties(objEventProperty))
                if (SharedPreferencesUtil.getInt(getAppContext(), "SELECT_BRAZE_SERVER", -1) == 0 || AppLog.debugEnabled) {
                    Braze.getInstance(getAppContext()).requestImmediateDataFlush()
                }
            } catch (e: Exception) {
                AppLog.error("BrazeUtil", e)
            }
        }

        /**
         * Same as logEvent with no toggle parameters and no attribute data key.
         */
        @JvmStatic
        fun trackEvent(userActionTrackingParam: JSONObject?) {
            logEvent(userActionTrackingParam)
        }

        /**
         * Logs the custom event, sets the user attribute and logs the purchase described by userActionTrackingParam.
         */
        @JvmStatic
        fun logEvent(userActionTrackingParam: JSONObject?, toggleParam: JSONObject? = null, gAttibuteDataKey: Any? = null) {

            // Handles the event, attribute and purchase parts independently; a descriptor can
            // contain any combination of them.
            try {
                if(DataManager.getInstance().isTourGuestMode()) return
                if(userActionTrackingParam!=null) {
                    val event = userActionTrackingParam.optJSONObject("event")
                    if(event != null) {
                        // For toggle events with a Boolean key, every "*" in the name is replaced:
                        // name "setting.push.*" with toggle_on_name "on" and key true becomes
                        // "setting.push.on". If neither key is present the replacement is "",
                        // giving "setting.push.".
                        val elName = if(event.optString("type") == "toggle"){
                            val isToggleOn = gAttibuteDataKey as? Boolean
                            if(isToggleOn != null) {
                                val toggleOnValueKey = if(isToggleOn) "toggle_on_name" else "toggle_off_name"
                                val defaultToggleOnValue = if(isToggleOn) event.optString("toggleOnName") else event.optString("toggleOffName")
                                event.optString(toggleOnValueKey, defaultToggleOnValue).let {
                                    event.optString("name").replace("*", it)
                                }
                            } else {
                                // A toggle event without a Boolean key keeps its name unchanged,
                                // including the "*".
                                event.optString("name")
                            }
                        } else {
                            event.optString("name")
                        }

                        // Without toggleParam, the event's own property object is passed on and
                        // gets the common properties written into it.
                        var jsonProperty: JSONObject? = event.optJSONObject("property")
                        if(toggleParam != null) {
                            //toggleOption 이랑 callerToggleOption의 동일한 key값이 있는 경우
                            //community_property쪽 key값을 우선적으로 태우도록 함.
                            val jsonMergedProperty = JSONObject()
                            val keysToggleOption = toggleParam.keys()
                            while(keysToggleOption.hasNext()) {
                                val key = keysToggleOption.next()
                                // toggleParam is copied first and the event property is written on
                                // top, so toggleParam {"a":1,"b":2} with property {"b":3} gives
                                // {"a":1,"b":3}.
                                jsonMergedProperty.put(key, toggleParam[key])
                            }
                            if(jsonProperty != null) {
                                val keysProperty = jsonProperty.keys()
                                if(keysProperty != null) {
                                    while(keysProperty.hasNext()) {
                                        val key = keysProperty.next()
                                        jsonMergedProperty.put(key, jsonProperty[key])
                                    }
                                }
                            }
                            jsonProperty = jsonMergedProperty
                        }
                        logCustomEvent(elName, jsonProperty)
                    }
                }
                // A missing or unknown dataType falls through to the else branch, which uses
                // gAttibuteDataKey as the value.
                val attribute = userActionTrackingParam?.optJSONObject("attribute")
                if(attribute != null) {
                    val dataType = attribute.optString("dataType")
                    val valueOrValueArr = attribute.opt("value")
                    when (dataType) {
                        "setunsetlist" -> {
                            attribute.optJSONArray("valueList")?.let {
                                // gAttibuteDataKey decides between setting and unsetting each
                                // listed attribute.
                                setAttributeList(it, gAttibuteDataKey)
                            }
                        }
                        "array" -> {
                            // A Boolean key chooses between adding and removing the item; otherwise it is added.
                            var shouldApplyArray = true
                            if(gAttibuteDataKey is Boolean) {
                                shouldApplyArray = gAttibuteDataKey
                            }
                            // Passes the attribute object itself, so its key, id and property
                            // fields describe the array item.
                            val userOperation = buildUserOperation(shouldApplyArray, attribute, toggleParam)
                            userOperation?.let {
                                // doAddTime is false because buildUserOperation already stamps the
                                // time on added items.
                                setAttribute(attribute.optString("name"), it, false)
                            }
                        }
                        "string" -> {
                            if(valueOrValueArr is String) {
                                // Set only when the JSON value really is a String; a numeric value
                                // under dataType "string" is ignored.
                                setAttribute(attribute.optString("name"), attribute.optString("value"))
                            }
                        }
                        "number" -> {
                            if(valueOrValueArr is Number) {
                                // The Number keeps the type org.json parsed it as, for example Int
                                // or Double, which setUserAttribute preserves.
                                setAttribute(attribute.optString("name"), valueOrValueArr)
                            }
                        }
                        "boolean" -> {
                            if (valueOrValueArr is Boolean) {
                                setAttribute(attribute.optString("name"), attribute.optBoolean(("value")))
                            } else {
                                // When the descriptor has no Boolean value, a Boolean
                                // gAttibuteDataKey is used instead; anything else changes nothing.
                                gAttibuteDataKey?.let {
                                    if(it is Boolean) {
                                        setAttribute(attribute.optString("name"), it)
                                    }
                                }
                            }
                        }
                        "stringarray" -> {
                            // Reads the array from property.value, not from the attribute's own
                            // value field.
                            attribute.optJSONObject("property")?.optJSONArray("value")?.let {
                                setAttribute(attribute.optString("name"), it)
                            }
                        }
                        else -> {
                            gAttibuteDataKey?.let {
                                // Any type setUserAttribute handles is accepted here; a JSONObject
                                // key also gets a time stamp because doAddTime defaults to true.
                                setAttribute(attribute.optString("name"), it)
                            }
                        }
                    }
                }
                userActionTrackingParam?.optJSONObject("purchase")?.let {
                    // Log the purchase together with its properties.
                    val properties = BrazeProperties()
                    // Every entry of the purchase's property object is copied into the Braze
                    // purchase properties.
                    val jsonProperty = it.optJSONObject("property")
                    jsonProperty?.let {
                        val keys = it.keys()
                        while(keys.hasNext()) {
                            val key = keys.next()
                            properties.addProperty(key, jsonProperty[key])
                        }
                    }
                    // The currency defaults to "USD" and a missing quantity becomes 0. Price is
                    // read with optLong, so a price of 9.99 is logged as 9.
                    Braze.getInstance(getAppContext()).logPurchase(
                        it.optString("product_id"),
                        it.optString("currency", "USD"),
                        BigDecimal(it.optLong("price")),
                        it.optInt("quantity"),
                        properties
                    )
                }
                // An "immediate": true flag forces a flush even when the preference and debug
                // conditions below are false.
                val doFlush = userActionTrackingParam?.optBoolean("immediate", false) ?: false
                if (doFlush || SharedPreferencesUtil.getInt(getAppContext(), "SELECT_BRAZE_SERVER", -1) == 0 || AppLog.debugEnabled) {
                    Braze.getInstance(getAppContext()).requestImmediateDataFlush()
                }
            } catch (e: Exception) {
                AppLog.error("BrazeUtil", e)
            }
        }

        /**
         * Runs logEvent on each object element with the same toggleParam and key; non-object
         * elements are skipped.
         */
        @JvmStatic
        fun logEvents(userActionTrackingParamArr: JSONArray?, toggleParam: JSONObject? = null, gAttibuteDataKey: Any? = null) {
            if(userActionTrackingParamArr != null) {
                try {
                    for(i in 0 until userActionTrackingParamArr.length()) {
                        userActionTrackingParamArr.optJSONObject(i)?.let {
                            logEvent(it, toggleParam, gAttibuteDataKey)
                        }
                    }
                } catch(e: Exception) {
                    AppLog.error("BrazeUtil", e)
                }
            }
        }

        /**
         * The guest check runs before the listener registration, so tour guest mode never
         * registers lifecycle callbacks.
         */
        @JvmStatic
        fun initializeBraze() {
            try {
                if(DataManager.getInstance().isTourGuestMode()) return
                if(activityCallbackListener == null) {
                    activityCallbackListener = BrazeActivityLifecycleCallbackListener()
                    // getApplication may return null, in which case nothing is registered, but the
                    // listener field is still set and blocks later attempts.
                    Intro.instance.getApplication()?.registerActivityLifecycleCallbacks(activityCallbackListener)
                }

                // Preference 0 selects the dev key with verbose SDK logs, 1 the release key with
                // SDK logs suppressed; any other value, including the -1 default, lets
                // AppLog.debugEnabled decide.
                val apiKey = when(SharedPreferencesUtil.getInt(getAppContext(), "SELECT_BRAZE_SERVER", -1)) {
                    0 -> { //RC Braze Server(개발용)
                        BrazeLogger.logLevel = Log.VERBOSE
                        BRAZE_API_KEY_DEV_CONTINUOUS_DATA_PUMPING
                    }
                    1 -> { //Release Braze Server
                        BrazeLogger.logLevel = BrazeLogger.SUPPRESS
                        BRAZE_API_KEY_RELEASE
                    }
                    else -> {
                        if(AppLog.debugEnabled) {
                            BrazeLogger.logLevel = Log.VERBOSE
                            BRAZE_API_KEY_DEV_CONTINUOUS_DATA_PUMPING
                        } else {
                            BrazeLogger.logLevel = BrazeLogger.SUPPRESS
                            BRAZE_API_KEY_RELEASE
                        }
                    }
                }

                // The resulting config has an 11-second session timeout, a 5-second trigger
                // interval, flush intervals of 120/60/10 seconds for bad/good/great networks, FCM
                // registration on, ADM off, location collection off and automatic push deep links.
                val brazeConfig = BrazeConfig.Builder()
                    .setApiKey(apiKey)
                    .setCustomEndpoint(BRAZE_CUSTOM_ENDPOINT)
                    .setIsFirebaseCloudMessagingRegistrationEnabled(true)
                    .setFirebaseCloudMessagingSenderIdKey(BRAZE_FIREBASE_CLOUD_MESSAGING_SENDER_ID)
                    .setAdmMessagingRegistrationEnabled(false)
                    .setSessionTimeout(BRAZE_DATA_FLUSH_INTERVAL + 1)
                    .setHandlePushDeepLinksAutomatically(true)
                    .setDefaultNotificationChannelName(BRAZE_DEFAULT_NOTIFICATION_CHANNEL)
                    .setTriggerActionMinimumTimeIntervalSeconds(BRAZE_EVENT_ACTION_MIN_TIME_INTERVAL / 1000)
                    .setIsLocationCollectionEnabled(false)
                    .setBadNetworkDataFlushInterval(2 * BRAZE_NETWORK_FLUSH_INTERVAL)
                    .setGoodNetworkDataFlushInterval(BRAZE_NETWORK_FLUSH_INTERVAL)
                    .setGreatNetworkDataFlushInterval(BRAZE_DATA_FLUSH_INTERVAL)
                    .build()
                Braze.configure(getAppContext(), brazeConfig)
                // The default image loader is set on the instance right after configure.
                Braze.getInstance(getAppContext()).imageLoader = DefaultBrazeImageLoader(getAppContext())

                configureInAppMessages()
            } catch(e: Exception) {
                AppLog.error("BrazeUtil", e)
            }
        }
    }
}
