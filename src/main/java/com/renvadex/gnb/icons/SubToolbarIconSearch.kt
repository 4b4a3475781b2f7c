/*
 * Sub-toolbar search button that logs the tap and first asks the current browser page to open its
 * own search. It falls back to the native search tab when there is no browser or the page does not
 * answer Y. SearchCallback receives the script's result and holds the icon only for its log tag.
 */
package com.renvadex.gnb.icons

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.webkit.ValueCallback
import com.renvadex.databinding.SubtoolbarIconSearchBinding
import com.renvadex.gnb.SubToolbarUtil
import com.renvadex.intro.Intro
import com.renvadex.manager.HbComponentManager
import com.renvadex.tracker.ClickTracker
import com.renvadex.tracker.Log20BodyField
import com.renvadex.tracker.TrackingLog
import com.renvadex.util.AppLog

class SubToolbarIconSearch(context: Context, key: String) : BaseIconView(context, key) {
    private val logTag = "SubToolbarIconSearch"
    private var binding: SubtoolbarIconSearchBinding? = null

    init {
        binding = SubtoolbarIconSearchBinding.inflate(LayoutInflater.from(context))
        addView(getBinding().root)

        SubToolbarUtil.initIconView(this)
        setOnClickListener { onIconClick(this, it) }
    }

    private fun getBinding(): SubtoolbarIconSearchBinding {
        return binding!!
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        binding = null
    }

    companion object {
        private fun onIconClick(icon: SubToolbarIconSearch, v: View) {
            try {
                SubToolbarUtil.removeDot(v)

                // 로그
                ClickTracker.trackClick(v, TrackingLog("click.toolbar_module.search", Log20BodyField.BTN_NAME, "\ud234\ubc14\ubaa8\ub4c8>\uac80\uc0c9"))

                // When a browser exists, the native tab is requested only from SearchCallback,
                // after the script answers.
                if (HbComponentManager.getInstance().getCurrentBrowser() != null) {
                    HbComponentManager.getInstance().getCurrentBrowser().evaluateScript("javascript:window.gnbActions.showGnbSearchWithAppSchemeFlag()", SearchCallback(icon))
                } else {
                    Intro.instance.getSearchView().requestSearchTab("1", null)
                }
            } catch (e: Exception) {
                AppLog.e(icon.logTag, e)
            }
        }
    }

    private class SearchCallback(private val icon: SubToolbarIconSearch) : ValueCallback<String?> {
        override fun onReceiveValue(value: String?) {
            handleResult(value)
        }

        /**
         * Double quotes are stripped so that both Y and a JSON-quoted "Y" count as handled by the
         * page. Any other value, null included, opens the native search tab with argument "1".
         */
        fun handleResult(value: String?) {
            try {
                if (value?.replace("\"", "") == "Y") {
                    return
                }
            } catch (e: Exception) {
                AppLog.e(icon.logTag, e)
            }
            Intro.instance.getSearchView().requestSearchTab("1", null)
        }
    }
}
