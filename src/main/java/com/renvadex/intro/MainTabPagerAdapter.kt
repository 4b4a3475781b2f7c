/*
 * Feeds a ViewPager with fragments built from JSON tab descriptions and repeats the tab list so
 * that paging seems endless. The count stays 0 until setTabs adds tabs. Each position maps to a
 * tab by its remainder, and the tab's type chooses a web view, out-link or native fragment. Only
 * the first web view fragment created is told it is the first load.
 */
package com.renvadex.intro

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.renvadex.data.MainTabType
import com.renvadex.fragment.MainNativeFragment
import com.renvadex.fragment.MainOutLinkFragment
import com.renvadex.fragment.MainWebViewFragment
import com.renvadex.lockscreen.LockScreenInstance
import org.json.JSONArray
import org.json.JSONObject

class MainTabPagerAdapter @JvmOverloads constructor(fm: FragmentManager, behavior: Int = 0) :
    FragmentStatePagerAdapter(fm, behavior) {

    private val tabs: MutableList<JSONObject> = ArrayList()
    /**
     * Set to false after the first web-view tab fragment is made, even if newInstance throws,
     * because the reset is in a finally block.
     */
    private var firstLoad = true

    private fun getSize(): Int = tabs.size

    /**
     * Example: with 3 tabs, position 14 maps to tab 2.
     */
    fun getRealPosition(position: Int): Int = position % getSize()

    val tab: List<JSONObject>
        get() = tabs

    fun getTab(position: Int): JSONObject = tabs[position]

    /**
     * Replaces the whole list and skips entries that are not JSON objects; the adapter is not
     * notified here.
     */
    fun setTabs(array: JSONArray) {
        tabs.clear()
        for (i in 0 until array.length()) {
            val obj = array.optJSONObject(i)
            if (obj != null) {
                tabs.add(obj)
            }
        }
    }

    // Repeats the tab list many times so the pager can be scrolled as if endless
    override fun getCount(): Int = getSize() * 2000

    override fun getItem(position: Int): Fragment {
        // The first positions only get empty placeholder fragments
        if (position < 10) return Fragment()
        val realPosition = getRealPosition(position)
        val tab = getTab(realPosition)
        // An unknown or missing type name gives a plain empty Fragment.
        val type = MainTabType.fromTypeName(tab.optString("type"))
            ?: return Fragment()
        return when (type) {
            MainTabType.WEB_VIEW, MainTabType.HIDDEN -> {
                try {
                    val key = tab.optString("key")
                    val url = tab.optString("url")
                    MainWebViewFragment.newInstance(key, position, url, firstLoad)
                } finally {
                    if (firstLoad) firstLoad = false
                }
            }
            MainTabType.OUT_LINK -> {
                val key = tab.optString("key")
                val url = tab.optString("url")
                MainOutLinkFragment.newInstance(key, position, url)
            }
            MainTabType.NATIVE, MainTabType.HIDDEN_NATIVE -> {
                var url: String = tab.optString("url")
                // When the url contains {{, the url itself is passed as the second argument to
                // replacePlaceholders; otherwise pattern_url is passed.
                if (url.contains("{{")) {
                    url = LockScreenInstance.getInstance().replacePlaceholders(url, url)
                } else {
                    url = LockScreenInstance.getInstance().replacePlaceholders(url, tab.optString("pattern_url"))
                }
                // pageId defaults to /main/unknown when the key is absent.
                val pageId = tab.optString("pageId", "/main/unknown")
                MainNativeFragment.newInstance(pageId, tab.optString("key"), position, url)
            }
        }
    }

    override fun getPageTitle(position: Int): CharSequence {
        val realPosition = getRealPosition(position)
        return getTab(realPosition).optString("title")
    }
}
