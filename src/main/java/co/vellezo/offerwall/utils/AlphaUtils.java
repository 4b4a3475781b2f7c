/*
 * Sets a color's alpha channel from a percentage that is first clamped to 0..100.
 */
package co.vellezo.offerwall.utils;

import androidx.annotation.ColorInt;
import androidx.core.graphics.ColorUtils;

import kotlin.ranges.RangesKt;

public abstract class AlphaUtils {

    public static final int applyAlphaPercent(@ColorInt int color, int alphaPercent) {
        float clamped = RangesKt.coerceIn(alphaPercent, 0, 100);
        float alphaFactor = clamped / 100.0f;
        // Truncates, so 50 percent gives 255 * 0.5 = 127.5, stored as 127, and 150 clamps to 100,
        // giving 255.
        int alpha = (int)(255 * alphaFactor);
        return ColorUtils.setAlphaComponent(color, alpha);
    }
}
