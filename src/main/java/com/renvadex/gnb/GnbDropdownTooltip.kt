/*
 * Shows a dropdown hint on the top bar when today's yyyyMMdd string is not among the stored user
 * preferences and the stored count is under a configured limit. show first returns early on a logo
 * day or when a lottie logo URL is configured. It then reads the preferences off the main thread
 * and posts showOnResume. showOnResume shows the hint only when no history item is current, and
 * after 4.5 seconds it calls putUserPreference, hides the hint and schedules the end of the
 * splash.
 */
package com.renvadex.gnb

import android.view.View
import com.renvadex.ViewIds
import com.renvadex.data.DataManager
import com.renvadex.intro.Intro
import com.renvadex.manager.HbComponentManager
import com.renvadex.util.AppLog
import com.renvadex.util.UtilStorePreferences
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

abstract class GnbDropdownTooltip {
    companion object {
        @JvmStatic
        fun hideHint() {
            try {
                val topBar = HbComponentManager.instance.gnbController.topBar
                if (topBar != null) {
                    // GONE also frees the hint's layout space; any exception thrown while looking
                    // up the view is caught and logged.
                    topBar.findViewById<View>(ViewIds.gnb_dropdown_hint).visibility = View.GONE
                }
            } catch (e: Exception) {
                AppLog.logException("GnbDropdownTooltip", e)
            }
        }

        private fun showOnResume() {
            try {
                val topBar = HbComponentManager.instance.gnbController.topBar
                if (topBar == null) return
                val hint = topBar.findViewById<View>(ViewIds.gnb_dropdown_hint)
                // With a current history item nothing is scheduled, so neither hideHint nor
                // scheduleSplashEnd runs from here.
                if (HbComponentManager.instance.currentHistoryItem == null) {
                    hint.visibility = View.VISIBLE
                    // This callback runs even if a tap has already hidden the hint, and the
                    // preference write is launched separately, so it may finish after the hint is
                    // hidden.
                    hint.postDelayed({
                        CoroutineScope(Dispatchers.Main).launch {
                            UtilStorePreferences.putUserPreference()
                        }
                        hideHint()
                        Intro.instance.scheduleSplashEnd(0)
                    }, 4500L)
                }
            } catch (e: Exception) {
                AppLog.logException("GnbDropdownTooltip", e)
            }
        }

        fun show(): Boolean {
            var shown = false
            try {
                if (GnbController.shouldShowLogoDay()) return false
                val mainConfig = DataManager.AppSettings.instance.mainConfig
                val topLogoStyle = mainConfig?.optJSONObject("topLogoStyle")
                // A null config or a missing key never compares equal to true, so the method
                // carries on, and only a non-empty lottieUrl stops it.
                if (topLogoStyle?.optString("lottieUrl")?.isNotEmpty() == true) return false
                val top = HbComponentManager.instance.gnbController.topBar
                if (top != null) {
                    CoroutineScope(Dispatchers.Main).launch {
                        try {
                            val prefSets = withContext(Dispatchers.IO) {
                                UtilStorePreferences.getUserPreference()
                            }
                            val today = SimpleDateFormat("yyyyMMdd", Locale.getDefault())
                                .format(Date())
                            val maxHintCount = DataManager.AppSettings.instance.maxHintCount
                            // A maxHintCount of -1 means no limit. For example, with a limit of 3
                            // and two stored entries, neither of them today, the hint is posted.
                            if (!prefSets.contains(today) &&
                                (maxHintCount == -1 || prefSets.size < maxHintCount)) {
                                // showOnResume reads the top bar again after 500 ms and checks the
                                // current history item at that moment.
                                top.binding!!.dropdown.postDelayed({ showOnResume() }, 500L)
                                shown = true
                                top.binding!!.dropdown.setOnClickListener { hideHint() }
                            }
                        } catch (e: Exception) {
                            AppLog.logException("GnbDropdownTooltip", e)
                        }
                    }
                }
            } catch (e: Exception) {
                AppLog.logException("GnbDropdownTooltip", e)
            }
            return shown
        }
    }
}
