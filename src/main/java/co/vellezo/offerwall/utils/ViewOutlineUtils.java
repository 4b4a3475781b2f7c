/*
 * Rounds a view's top corners by a radius given in dp and converted to whole pixels, clipping the
 * view to a RoundedOutlineProvider outline.
 */
package co.vellezo.offerwall.utils;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

public abstract class ViewOutlineUtils {

    public static final void setRoundedCornersDp(@NonNull View view, int radiusDp) {
        Context context = view.getContext();
        float radiusPx = DensityUtils.dpToPx(context, radiusDp);
        view.setClipToOutline(true);
        view.setOutlineProvider(new RoundedOutlineProvider(radiusPx));
    }
}
