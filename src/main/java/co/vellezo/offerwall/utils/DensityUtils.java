/*
 * Converts density-independent pixels to pixels with truncation, so 3 dp at density 2.625 is
 * 7.875, returned as 7.
 */
package co.vellezo.offerwall.utils;

import android.content.Context;

import androidx.annotation.NonNull;

public abstract class DensityUtils {

    public static final int dpToPx(@NonNull Context context, int dpAmount) {
        float density;
        density = context.getResources().getDisplayMetrics().density;
        return (int) (dpAmount * density);
    }
}
