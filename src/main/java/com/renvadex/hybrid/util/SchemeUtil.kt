package com.renvadex.hybrid.util

import com.renvadex.data.DataManager
import com.renvadex.global.util.ScreenInfo
import com.renvadex.intro.Intro
import com.renvadex.manager.HbComponentManager
import com.renvadex.subfragment.home.CategoryPageFragment
import com.renvadex.subfragment.talk.manager.TalkManager
import com.renvadex.util.Logger

abstract class SchemeUtil {

    companion object {

        @JvmField
        var schemeName = ""

        @JvmStatic
        fun openCategoryPage(url: String) {
            try {
                val scheme = url.replace("app://", "")
                val dataList = scheme.split("/")
                val targetKey = dataList[0]

                if (targetKey != "goCategoryPage" && targetKey != "sidemenu") return

                // Only the #anchor= part of the incoming url is kept, and it is appended to the
                // configured categoryPage url.
                val anchorIndex = url.indexOf("#anchor=")
                val actualUrl = if (anchorIndex > 0) {
                    DataManager.getInstance().getUrl("categoryPage") + url.substring(anchorIndex)
                } else {
                    DataManager.getInstance().getUrl("categoryPage")
                }

                val item = HbComponentManager.getInstance().currentHistoryItem
                // Reuses the fragment on top instead of pushing another view, and resets its state
                // before loading.
                if (item != null && item.fragment is CategoryPageFragment) {
                    val fragment = item.fragment as CategoryPageFragment
                    fragment.resetFragmentState()
                    fragment.loadPage(actualUrl, 0)
                } else {
                    HbComponentManager.getInstance().pushView("goCategoryPage", actualUrl, url)
                }
            } catch (e: Exception) {
                Logger.logger.logException("HBSchemeUtil", e)
            }
        }

        @JvmStatic
        fun callWithDensity(functionName: String) {
            try {
                if (functionName.isEmpty()) return
                // Nothing is evaluated when no web view is current.
                if (HbComponentManager.getInstance().currentWebView != null) {
                    val density = Intro.instance.resources.displayMetrics.density
                    // Dividing by density converts pixels to dp with truncation: 75 px at density
                    // 3.0 gives 25, so the script call is fn(25).
                    val statusBarHeight = (ScreenInfo.getInstance().statusBarHeight / density).toInt()
                    HbComponentManager.getInstance().evaluateScript("$functionName($statusBarHeight)")
                }
            } catch (e: Exception) {
                Logger.logger.logException("HBSchemeUtil", e)
            }
        }

        @JvmStatic
        fun callAfterTalkLoad(functionName: String) {
            try {
                if (functionName.isEmpty()) return
                TalkManager.fetchUnreadCount { unreadCount -> invokeScheme(functionName, unreadCount) }
            } catch (e: Exception) {
                Logger.logger.logException("HBSchemeUtil", e)
            }
        }

        private fun invokeScheme(functionName: String, unreadCount: Int) {
            try {
                if (schemeName != functionName) {
                    schemeName = functionName
                }
                val browser = HbComponentManager.getInstance().currentBrowser
                if (browser != null) {
                    val webView = browser.browserWebView
                    if (webView != null) {
                        // post queues the script on the web view's UI thread; nothing runs when
                        // there is no browser or web view.
                        webView.post { runScheme(unreadCount) }
                    }
                }
            } catch (e: Exception) {
                Logger.logger.logException("HBSchemeUtil", e)
            }
        }

        private fun runScheme(unreadCount: Int) {
            HbComponentManager.getInstance().evaluateScript("$schemeName($unreadCount)")
        }
    }
}
