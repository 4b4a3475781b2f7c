/*
 * Describes accepted browsers as a BrowserFilter. A key matches only when the package name and
 * custom-tab flag are equal and the key's user agent satisfies the version range. The companion
 * lists Chrome, Firefox, Samsung and Whale twice each. One entry per browser supports custom tabs
 * and needs that browser's minimum custom-tab version with no upper bound. The other is generic,
 * without custom tabs, and takes any version.
 */
package com.skt.tid.view.browser

internal class KnownBrowser(
    private val packageName: String,
    private val supportsCustomTab: Boolean,
    private val matcher: VersionRange
) : BrowserFilter {

    override fun matches(key: BrowserMatchKey): Boolean {
        // Because the flag must be equal, a key with customTabSupported true never matches a
        // generic entry, and a false key never matches a custom-tab entry.
        return packageName == key.packageName &&
                supportsCustomTab == key.customTabSupported &&
                matcher.isSatisfiedBy(key.userAgent)
    }

    companion object {
        val CHROME: KnownBrowser = KnownBrowser(
            "com.android.chrome", true, VersionRange(Chrome.MIN_CUSTOM_TAB_VERSION, null)
        )
        val CHROME_GENERIC: KnownBrowser = KnownBrowser(
            "com.android.chrome", false, VersionRange.ANY
        )
        val FIREFOX: KnownBrowser = KnownBrowser(
            "org.mozilla.firefox", true, VersionRange(Firefox.MIN_CUSTOM_TAB_VERSION, null)
        )
        val FIREFOX_GENERIC: KnownBrowser = KnownBrowser(
            "org.mozilla.firefox", false, VersionRange.ANY
        )
        val SAMSUNG_GENERIC: KnownBrowser = KnownBrowser(
            "com.sec.android.app.sbrowser", false, VersionRange.ANY
        )
        val SAMSUNG: KnownBrowser = KnownBrowser(
            "com.sec.android.app.sbrowser", true, VersionRange(SamsungBrowser.MIN_CUSTOM_TAB_VERSION, null)
        )
        val WHALE_GENERIC: KnownBrowser = KnownBrowser(
            "com.naver.whale", false, VersionRange.ANY
        )
        val WHALE: KnownBrowser = KnownBrowser(
            "com.naver.whale", true, VersionRange(Whale.MIN_CUSTOM_TAB_VERSION, null)
        )
    }
}
