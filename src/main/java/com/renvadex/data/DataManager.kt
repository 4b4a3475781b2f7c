/*
 * One shared in-memory holder of the preload config JSON. Most getters are aliases of a few
 * lookups: getUrl checks urlInfo first and then the top level, getImageUrl adds a prefix, and
 * flag, number, getJson, list and getTabs read the config directly. Every lookup reads config at
 * call time, so it reflects the last saveAppConfig. Before that, or after clearing, lookups give
 * "", empty arrays or their defaults. The instance is reached through the companion, the nested
 * AppSettings object and the typealias.
 */
package com.renvadex.data

import org.json.JSONArray
import org.json.JSONObject

/** The preload settings under the name part of the callers use: AppSettings.getInstance() is DataManager.getInstance(). */
typealias AppSettings = DataManager

/**
 * Holds the preload JSON (SPreloadManager.requestPreload → saveAppConfig): tabs, URL keys (top level or
 * urlInfo), GNB info, feature flags ("Y"/true) and numbers. Callers reach the one instance by several names.
 */
class DataManager {
    /**
     * Public and writable, so a direct assignment skips saveAppConfig and leaves sessionKey as it
     * was.
     */
    @JvmField var config: JSONObject? = null
    @JvmField var sessionKey: String? = null
    private var mainData: JSONObject? = null
    private var tMembershipEnabled = true
    private var evn = false

    fun saveAppConfig(json: JSONObject?) {
        config = json
        // The current time in milliseconds when a config is stored, and null when it is cleared.
        // It changes on each save.
        sessionKey = if (json == null) null else System.currentTimeMillis().toString()
    }
    /**
     * Clearing the main data also clears config and sessionKey. Setting non-null main data leaves
     * config untouched.
     */
    fun setMainData(json: JSONObject?) { mainData = json; if (json == null) saveAppConfig(null) }
    fun setTMembershipEnabled(enabled: Boolean) { tMembershipEnabled = enabled }
    fun setEvn(enabled: Boolean) { evn = enabled }

    /** A URL or setting by key: urlInfo first, then the top level; "" when absent. */
    fun getUrl(key: String?): String {
        val c = config ?: return ""
        // A null key is looked up as "". An empty urlInfo value falls through: with urlInfo
        // {"a":""} and a top-level "a":"x", the result is "x".
        return c.optJSONObject("urlInfo")?.optString(key ?: "")?.takeIf { it.isNotEmpty() } ?: c.optString(key ?: "")
    }
    fun getValue(key: String?) = getUrl(key)
    fun getConfig(key: String?) = getUrl(key)
    fun getConfig() = config
    val configJson get() = config
    val mainConfig get() = config
    fun homeConfig() = config
    fun getString(key: String?) = getUrl(key)
    fun getProperty(key: String?) = getUrl(key)
    fun getWebUrl(key: String?) = getUrl(key)
    fun getUrlByKey(key: String?) = getUrl(key)
    fun getPageUrl(key: String?) = getUrl(key)
    fun getEnv(key: String?) = getUrl(key)
    fun getLink(key: String?) = getUrl(key)
    fun getAppLink(key: String?) = getUrl(key)
    fun getLoginUrl(key: String?) = getUrl(key)
    fun getSettingValue(key: String?) = getUrl(key)

    /** An image path from the server: absolute URLs stay, others get the preload imgUrlPrefix. */
    fun getImageUrl(url: String?): String {
        // Null gives "". Values starting with "http" or "//" stay as they are. Anything else gets
        // imgUrlPrefix in front, so "a.png" with prefix "P/" becomes "P/a.png", and with no prefix
        // it is unchanged.
        if (url.isNullOrEmpty() || url.startsWith("http") || url.startsWith("//")) return url ?: ""
        return getUrl("imgUrlPrefix") + url
    }
    fun resolveImageUrl(url: String?) = getImageUrl(url)
    fun convertImageUrl(url: String?) = getImageUrl(url)
    fun resolveUrl(url: String?) = getImageUrl(url)
    fun convertUrl(url: String?) = getImageUrl(url)
    fun toImageUrl(url: String?) = getImageUrl(url)
    fun imageUrlOf(url: String?) = getImageUrl(url)
    fun inquiryTransformedUrl(url: String?) = getImageUrl(url)
    fun toAbsoluteUrl(url: String?) = getImageUrl(url)
    fun resolveThumbnailUrl(url: String?) = getImageUrl(url)

    /**
     * Only JSON true, "Y" or "true" count as set. "y", 1, other values and a missing key give
     * false.
     */
    fun flag(key: String): Boolean = config?.opt(key).let { it == true || it == "Y" || it == "true" }
    /**
     * optInt also accepts numeric strings. A missing or non-numeric value, or no config, gives the
     * default.
     */
    private fun number(key: String, default: Int) = config?.optInt(key, default) ?: default
    fun getJson(key: String): JSONObject? = config?.optJSONObject(key)

    /**
     * A missing list gives a new empty array, so callers can loop without null checks. Changes to
     * that array are not kept.
     */
    fun getTabs(): JSONArray = config?.optJSONArray("tabs") ?: JSONArray()
    fun getTabItems() = getTabs()
    val itemList get() = getTabs()
    fun getTabList() = getTabs()
    fun getGnbTabs() = getTabs()
    fun getTabPageList() = getTabs()
    /**
     * Returns the first tab whose "key" equals identifier. If none matches, including when
     * identifier is null, it returns a fresh empty object, not null.
     */
    fun getTabInfo(identifier: String?): JSONObject {
        val tabs = getTabs()
        for (i in 0 until tabs.length()) {
            val tab = tabs.optJSONObject(i) ?: continue
            if (tab.optString("key") == identifier) return tab
        }
        return JSONObject()
    }
    fun getPageData(identifier: String?) = getTabInfo(identifier)
    fun getAbTestKey(identifier: String?) = getTabInfo(identifier).optString("abTestKey")
    fun getPageCount() = getTabs().length()
    fun getStartIndex() = number("startIndex", 0)
    /**
     * The defaults chain: a missing homeTabIndex falls back to startIndex, and a missing
     * startIndex to 0.
     */
    fun getHomeTabIndex() = number("homeTabIndex", getStartIndex())
    fun getLeftTabCount() = number("leftTabCount", 0)
    /**
     * Defaults to the number of tabs.
     */
    fun getTabLimit() = number("tabLimit", getPageCount())
    /**
     * An index outside the tab list gives "".
     */
    fun getMainPageKey() = getTabs().optJSONObject(getStartIndex())?.optString("key") ?: ""
    /**
     * True only when some tab's "url" equals the argument exactly.
     */
    fun isMainUrl(url: String?) = url != null && (0 until getTabs().length()).any { getTabs().optJSONObject(it)?.optString("url") == url }
    fun isPreloadDataValid() = getTabs().length() > 0

    fun getGnbInfo() = getJson("gnbInfo")
    fun getGnbTextInfo() = getJson("gnbTextInfo")
    /**
     * Returns the whole config, not a nested object.
     */
    fun getMainEventInfo(): JSONObject? = config
    fun getLogoDayInfo() = getJson("logoDay")
    fun getGnbGifUrl() = getGnbInfo()?.optString("gifUrl") ?: ""
    fun getGnbImageUrl() = getGnbInfo()?.optString("imageUrl") ?: ""
    fun getGnbLogoGifUrl() = getGnbGifUrl()
    fun getGnbLogoImageUrl() = getGnbImageUrl()
    fun getDefaultToolbar() = getJson("toolbarInfo")
    fun getAppInfo() = getJson("appInfo")
    fun getBenefitInfo() = getJson("benefitInfo")
    fun getInitResponse() = getJson("initResponse")
    fun getBackPressPage() = getUrl("backPressPage")
    fun getWebViewCacheClearSwitch() = getUrl("webViewCacheClearSwitch")
    val allowedHosts: List<String> get() = list("allowedHosts")
    val allowedUrls: List<String> get() = list("allowedUrls")
    /**
     * Each element is read with optString. A missing key or no config gives an empty list.
     */
    private fun list(key: String): List<String> = config?.optJSONArray(key)?.let { a -> (0 until a.length()).map { a.optString(it) } } ?: emptyList()

    fun getMinSdkVersion() = number("minSdkVersion", 0)
    fun getMaxProductDetailCount() = number("maxProductDetailCount", 0)
    fun getMaxPushDays() = number("maxPushDays", 0)
    fun getTimeoutSeconds() = number("timeoutSeconds", 0)
    fun getSearchAdVersion() = number("searchAdVersion", 0)
    fun getSearchType() = number("searchType", 0)
    fun getLastTime() = number("lastTime", 0)
    fun getSampleRate() = config?.optDouble("sampleRate", 100.0) ?: 100.0
    val maxHintCount get() = number("maxHintCount", 0)
    /**
     * Looks up the count under mediaCount keyed by the url, with null read as "". It is 0 when the
     * key or the object is missing.
     */
    fun getCount(url: String?) = config?.optJSONObject("mediaCount")?.optInt(url ?: "") ?: 0

    /**
     * Read from LockScreenInstance on every access, not from the preload config.
     */
    val isLogin get() = com.renvadex.lockscreen.LockScreenInstance.getInstance().ensureLoaded()
    fun isLoggedIn() = isLogin
    fun isTalkEnabled() = flag("talkEnabled")
    fun isTourGuestMode() = flag("tourGuestMode")
    fun isVideoSettingPopupEnabled() = flag("videoSettingPopup")
    fun isAppClosing() = flag("appClosing")
    fun isBizMemberEnabled() = flag("bizMember")
    /**
     * Exact match against the composeCells list. A null cellId never matches, because the list
     * holds strings.
     */
    fun isComposeEnabled(cellId: String?) = list("composeCells").contains(cellId)
    val isDeeplinkCheckEnabled get() = flag("deeplinkCheck")
    fun isFacebookEventEnabled() = flag("facebookEvent")
    fun isFlingEnabled() = flag("fling")
    fun isLog20Enabled() = flag("log20")
    val isMemoryCheckDisabled get() = flag("memoryCheckDisabled")
    fun isMovieOptionEnabled() = flag("movieOption")
    fun isOverlayMode() = flag("overlayMode")
    fun isSampleRateEnabled() = flag("sampleRateEnabled")
    fun isSchemeRestrictionEnabled() = flag("schemeRestriction")
    fun isSettingEnabled() = flag("setting")
    fun isSettingFlag() = flag("setting")
    fun isSharePlayerEnabled() = flag("sharePlayer")
    fun isTidLoginEnabled() = flag("tidLogin")
    /**
     * Unlike flag, a missing value means enabled. Only a missing value, JSON true or "Y" count as
     * enabled; the string "true" is not one of them.
     */
    val isTrackingEnabled get() = config?.opt("tracking").let { it == null || it == true || it == "Y" }
    fun isWebViewHeightFitEnabled() = flag("webViewHeightFit")
    fun isWebViewHeightFixEnabled() = flag("webViewHeightFix")
    fun isWebViewZoomEnabled() = flag("webViewZoom")

    /** The same instance under the names DataManager.AppSettings / appSettings. */
    object AppSettings {
        @JvmStatic fun getInstance() = shared
        @JvmStatic fun get() = shared
        @JvmField val instance = shared
        @JvmStatic val accessor get() = shared
        @JvmStatic val settings get() = shared
        @JvmStatic fun resolveUrl(url: String?) = shared.resolveUrl(url)
        @JvmStatic fun getUrl(key: String?) = shared.getUrl(key)
        @JvmStatic fun getValue(key: String?) = shared.getValue(key)
    }

    companion object {
        /**
         * Created once, with the class. Every accessor below returns this same object.
         */
        private val shared = DataManager()
        /**
         * INSTANCE and companion are the companion object itself, not the DataManager.
         */
        @JvmField val INSTANCE = this
        @JvmField val instance = shared
        @JvmField val companion = this
        @JvmStatic fun getInstance() = shared
        @JvmStatic fun instance() = shared
        @JvmStatic fun shared() = shared
        @JvmStatic fun getDataAccessor() = shared
        @JvmStatic fun getDataManager() = shared
        /**
         * Returns the nested AppSettings object, not the DataManager.
         */
        @JvmStatic val appSettings get() = AppSettings
    }
}
