/*
 * Rounds a view's top corners by a radius already in pixels, clipping it to a
 * RoundedOutlineProvider outline.
 */
package co.vellezo.offerwall.utils;

import android.view.View;

import androidx.annotation.NonNull;

public abstract class ViewUtils {

    public static final void setRoundedCorners(@NonNull View view, float radius) {
        view.setClipToOutline(true);
        view.setOutlineProvider(new RoundedOutlineProvider(radius));
    }
}
