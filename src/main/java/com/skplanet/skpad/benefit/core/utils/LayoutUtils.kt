/*
 * Adjusts activity and window layout for Android 15 edge-to-edge display, acting only when the
 * device runs API 35 or later and AppUtils.checkTargetAOS15 also passes. One entry point installs
 * an insets listener on the decor root. That listener pads the decor for the side and top system
 * bars, and pads the content view at the bottom for whichever is taller, the system bar or the
 * keyboard. The other entry point gives a white background and dark bar icons in light mode, and
 * clears the light-icon flags in night mode. Neither keeps state, so they can be called
 * independently and in either order.
 */
package com.skplanet.skpad.benefit.core.utils

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.graphics.Color
import android.os.Build
import android.view.View
import android.view.Window
import android.view.WindowInsetsController
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import kotlin.jvm.JvmStatic

object LayoutUtils {
    @JvmStatic
    fun applyInsetsArea(activity: Activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM && AppUtils.checkTargetAOS15(activity)) {
            val decorView = activity.window.decorView
            val contentView = activity.findViewById<View>(android.R.id.content)
            // The listener fires on each insets change, such as the keyboard showing or hiding, so
            // padding is recomputed every time rather than set once.
            ViewCompat.setOnApplyWindowInsetsListener(decorView.rootView) { root, windowInsets ->
                applyWindowInsets(decorView, contentView, root, windowInsets)
            }
        }
    }

    @JvmStatic
    fun applyStatusBarMode(context: Context?, window: Window) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM && AppUtils.checkTargetAOS15(context)) {
            val decorView = window.decorView
            // With a null insetsController nothing is changed at all.
            window.insetsController?.let { windowInsetsController ->
                val isNightMode = isNightMode(context)
                // A null context reaching this point is treated as light mode, because isNightMode
                // returns false for it.
                if (!isNightMode) {
                    decorView.setBackgroundColor(Color.WHITE)
                    // The second argument is the mask of bits to change; passing the same two
                    // flags as the value turns both on, giving dark icons over light status and
                    // navigation bars.
                    windowInsetsController.setSystemBarsAppearance(
                        WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS or
                            WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS,
                        WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS or
                            WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS
                    )
                } else {
                    // Value 0 under the same mask clears both light flags so icons turn light; the
                    // decor background is left as it was.
                    windowInsetsController.setSystemBarsAppearance(
                        0x0,
                        WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS or
                            WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS
                    )
                }
            }
        }
    }

    private fun applyWindowInsets(
        decorView: View,
        contentView: View,
        root: View,
        insets: WindowInsetsCompat
    ): WindowInsetsCompat {
        // systemBars covers status and navigation bars together, so top comes from the status bar
        // and bottom from the navigation bar.
        val navigationBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        val imeVisible = insets.getInsets(WindowInsetsCompat.Type.ime()).bottom
        // Bottom space is the larger of keyboard and bar height: bar 48 with keyboard 0 gives 48,
        // keyboard 900 gives 900, lifting content above an open keyboard.
        val navigationBarsHeight =
            if (imeVisible > navigationBars.bottom) imeVisible else navigationBars.bottom
        // Decor bottom padding stays 0 so the bottom inset is applied only once, through the
        // content view below.
        decorView.setPadding(
            navigationBars.left,
            navigationBars.top,
            navigationBars.right,
            0
        )
        // Only the bottom is replaced; the content view's own left, top and right padding are
        // kept.
        contentView.setPadding(
            contentView.paddingLeft,
            contentView.paddingTop,
            contentView.paddingRight,
            navigationBarsHeight
        )
        // Returning CONSUMED stops these insets from being passed on to child views, so they do
        // not add the same padding again.
        return WindowInsetsCompat.CONSUMED
    }

    private fun isNightMode(context: Context?): Boolean {
        return context
            ?.let {
                // Masking keeps only the night bits of uiMode; UI_MODE_NIGHT_NO and
                // UI_MODE_NIGHT_UNDEFINED both count as not night.
                val currentNightMode = context.resources.configuration.uiMode and
                    Configuration.UI_MODE_NIGHT_MASK
                currentNightMode == Configuration.UI_MODE_NIGHT_YES
            } == true
    }
}
