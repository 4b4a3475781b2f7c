/*
 * Static helpers that turn Android resources and window services into layout facts: whether the
 * device reports a hinge sensor, dp-to-pixel conversion, full screen size, orientation and a
 * tablet test. When the given Context cannot supply a value, they fall back to the Intro
 * application instance, and failures are logged rather than thrown.
 */
package com.renvadex.hybrid.util

import android.content.Context
import android.content.res.Configuration
import android.graphics.Point
import android.os.Build
import android.util.TypedValue
import android.view.WindowManager
import com.renvadex.intro.Intro
import com.renvadex.util.Logger

abstract class LayoutUtil {

    companion object {

        @JvmStatic
        fun isNonFoldable(context: Context): Boolean {
            // Before Android R the hinge feature is not queried, and every device counts as
            // non-foldable.
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                !context.packageManager.hasSystemFeature("android.hardware.sensor.hinge_angle")
            } else true
        }

        @JvmStatic
        fun dpToPx(dp: Float, context: Context?): Float {
            // A null context falls back to Intro's display metrics; for example, 16 dp at density
            // 2.0 gives 32 px.
            return if (context != null) {
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, dp,
                    context.resources.displayMetrics
                )
            } else {
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, dp,
                    Intro.instance.resources.displayMetrics
                )
            }
        }

        /**
         * Returns (width, height) in pixels. It prefers the maximum window bounds on R and later
         * and the real display size before that, and it uses displayMetrics when no WindowManager
         * is found or a call throws.
         */
        fun getScreenSize(context: Context): Pair<Int, Int> {
            var windowManager = context.getSystemService("window") as? WindowManager
            // If the given context yields no WindowManager, the one from the Intro instance is
            // tried.
            if (windowManager == null) {
                val maybeWm = Intro.instance.getSystemService("window")
                if (maybeWm is WindowManager) windowManager = maybeWm
            }
            try {
                if (windowManager == null) {
                    val dm = context.resources.displayMetrics
                    return Pair(dm.widthPixels, dm.heightPixels)
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    val bounds = windowManager.getMaximumWindowMetrics().bounds
                    return Pair(bounds.width(), bounds.height())
                }
                val display = windowManager.getDefaultDisplay()
                val size = Point()
                display.getRealSize(size)
                return Pair(size.x, size.y)
            } catch (e: Exception) {
                Logger.logger.logException("HBLayoutUtil", e)
            }
            val dm = context.resources.displayMetrics
            return Pair(dm.widthPixels, dm.heightPixels)
        }

        @JvmStatic
        fun isLandscape(context: Context): Boolean {
            return context.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
        }

        @JvmStatic
        fun isTablet(context: Context): Boolean {
            try {
                val configuration = context.resources?.configuration
                if (configuration != null) {
                    val screenWidthDp = configuration.screenWidthDp
                    // screenWidthDp is 0 when undefined, and then the screenLayout size class
                    // decides instead; for example, 411 dp gives false and 800 dp gives true.
                    if (screenWidthDp > 0) {
                        return screenWidthDp >= 600
                    }
                }
            } catch (e: Exception) {
                Logger.logger.logException("HBLayoutUtil", e)
            }
            try {
                val configuration = context.resources?.configuration ?: return false
                // Masks out the size bits; only the XLARGE class counts as a tablet, so LARGE
                // returns false.
                val screenSize = configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK
                return screenSize == Configuration.SCREENLAYOUT_SIZE_XLARGE
            } catch (e: Exception) {
                Logger.logger.logException("HBLayoutUtil", e)
            }
            return false
        }
    }
}
