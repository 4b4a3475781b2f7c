/*
 * Keeps one process-wide set of screen measurements read from an Activity. measure calls
 * updateMetrics, which fills pixel size, dp size, status bar height and navigation bar height, and
 * on API 35 and later replaces the sizes with the window bounds minus status and navigation bar
 * insets. The getters only return stored values, so they read 0 until measure has run. Each
 * measuring step catches and logs its own exceptions, so a failed step leaves the values from
 * earlier steps.
 */
package com.renvadex.global.util

import android.app.Activity
import android.content.Context
import android.graphics.Point
import android.os.Build
import android.view.KeyCharacterMap
import android.view.KeyEvent
import android.view.ViewConfiguration
import androidx.core.view.WindowInsetsCompat
import com.renvadex.util.AppLog

class ScreenInfo {
    var widthPx = 0
        private set
    var heightPx = 0
        private set
    var widthDp = 0
        private set
    var heightDp = 0
        private set
    var statusBarHeight = 0
        private set
    var navigationBarHeight = 0
        private set

    /**
     * Pixel height minus the status bar height, as last measured.
     */
    // Other names the callers give the width (AppGlobals, AppResolutionInfo).
    fun getScreenWidth() = widthPx
    val screenWidth @JvmName("screenWidthPx") get() = widthPx
    val width @JvmName("widthPixels") get() = widthPx
    fun width() = widthPx
    fun pxWidth() = widthPx
    fun getDisplayWidth() = widthPx

    /**
     * On API 35 and later heightPx already has the status bar removed by updateMetrics; below
     * that, for example, 2000 - 80 gives 1920.
     */
    fun getContentHeight(): Int {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) heightPx else heightPx - statusBarHeight
    }

    /**
     * Returns true for builds whose fingerprint starts with "generic" or "google/sdk" when logging
     * is enabled, or when the system config_showNavigationBar flag is true; otherwise it falls
     * back to the hardware-key check.
     */
    fun hasNavigationBar(activity: Context): Boolean {
        try {
            if (AppLog.enabled) {
                if (Build.FINGERPRINT.startsWith("generic")) {
                    return true
                } else if (Build.FINGERPRINT.startsWith("google/sdk")) {
                    return true
                }
            }
            val hasMenuKey = ViewConfiguration.get(activity).hasPermanentMenuKey()
            val hasBackKey = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK)
            // Without hardware menu and back keys a software navigation bar is assumed
            val noHardwareKeys = !hasMenuKey && !hasBackKey
            val resources = activity.resources
            val id = resources.getIdentifier("config_showNavigationBar", "bool", "android")
            if (id > 0 && resources.getBoolean(id)) {
                return true
            }
            return noHardwareKeys
        } catch (e: Exception) {
            AppLog.shared.logException("FlexScreen", e)
            // A failure counts as having no navigation bar.
            return false
        }
    }

    fun updateMetrics(activity: Activity) {
        try {
            val display = activity.windowManager.defaultDisplay
            val size = Point()
            display.getSize(size)
            widthPx = size.x
            heightPx = size.y

            var id = activity.resources.getIdentifier("status_bar_height", "dimen", "android")
            // Taken from the system dimension resource; if the resource is missing the previous
            // value stays.
            if (id > 0) statusBarHeight = activity.resources.getDimensionPixelSize(id)

            id = activity.resources.getIdentifier("navigation_bar_height", "dimen", "android")
            // Only set when the resource exists and a navigation bar is detected; it is never
            // reset, so it keeps its earlier value otherwise.
            if (id > 0 && hasNavigationBar(activity)) navigationBarHeight = activity.resources.getDimensionPixelSize(id)
        } catch (e: Exception) {
            AppLog.shared.logException("FlexScreen", e)
        }

        try {
            val metrics = activity.resources.displayMetrics
            // Truncated division, for example 1080 px at density 2.625 gives 411 dp.
            widthDp = (metrics.widthPixels / metrics.density).toInt()
            heightDp = (metrics.heightPixels / metrics.density).toInt()
        } catch (e: Exception) {
            AppLog.shared.logException("FlexScreen", e)
        }

        // Edge-to-edge on API 35+: take the window bounds minus the system bars
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            try {
                val windowMetrics = activity.windowManager.currentWindowMetrics
                val bounds = windowMetrics.bounds
                val w = bounds.width()
                val h = bounds.height()
                val insets = windowMetrics.windowInsets
                val statusBarInsets = insets.getInsets(WindowInsetsCompat.Type.statusBars())
                val navBarInsets = insets.getInsets(WindowInsetsCompat.Type.navigationBars())
                widthPx = w
                // For example bounds height 2400 with a 96 px status bar and a 48 px navigation
                // bar gives 2256.
                heightPx = h - statusBarInsets.top - navBarInsets.bottom

                val metrics = activity.resources.displayMetrics
                widthDp = (widthPx / metrics.density).toInt()
                heightDp = (heightPx / metrics.density).toInt()
            } catch (e: Exception) {
                AppLog.shared.logException("FlexScreen", e)
            }
        }
    }

    companion object {
        @Volatile
        private var instance: ScreenInfo? = null

        @JvmStatic
        fun shared(): ScreenInfo {
            // Double-checked locking on the volatile field, so concurrent first calls still create
            // only one instance.
            return instance ?: synchronized(this) {
                instance ?: ScreenInfo().also { instance = it }
            }
        }

        @JvmStatic fun getInstance() = shared()

        /**
         * Has to be called with an Activity before the stored sizes are used; calling it again
         * overwrites them.
         */
        @JvmStatic
        fun measure(activity: Activity) {
            shared().updateMetrics(activity)
        }
    }
}
