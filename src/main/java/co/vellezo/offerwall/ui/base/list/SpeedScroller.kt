/*
 * LinearSmoothScroller whose milliseconds per pixel equal speed divided by densityDpi; speed 50 at
 * 480 dpi gives about 0.104 ms per pixel.
 */
package co.vellezo.offerwall.ui.base.list

import android.content.Context
import android.util.DisplayMetrics

import androidx.recyclerview.widget.LinearSmoothScroller

internal class SpeedScroller(
    private val speed: Float,
    context: Context
) : LinearSmoothScroller(context) {
    override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
        return speed / displayMetrics.densityDpi
    }
}
