/*
 * Supplies a rounded-rectangle outline whose bottom is pushed down by the radius, so with clipping
 * on only the top corners show rounding.
 */
package co.vellezo.offerwall.utils;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

public final class RoundedOutlineProvider extends ViewOutlineProvider {

    public final float radius;

    public RoundedOutlineProvider(float radius) {
        this.radius = radius;
    }

    @Override
    public void getOutline(View view, Outline outline) {
        outline.setRoundRect(0, 0, view.getWidth(), (int) (view.getHeight() + radius), radius);
    }
}
