/*
 * Shrinks ViewPager2 pages slightly as they leave the centre and restores full size to pages
 * outside the visible range.
 */
package com.renvadex.subfragment.review.ui.transformer;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager2.widget.ViewPager2;

public final class ScalePageTransformer implements ViewPager2.PageTransformer {

    @Override
    public void transformPage(@NonNull View view, float position) {
        double pos = (double)position;

        if (-1.0d <= pos && pos <= 1.0d) {
            // The scale is 1 − |position| with a floor of 0.95, traced for three positions: 0
            // gives 1.0, 0.03 gives 0.97, and 0.5 gives max(0.95, 0.5) = 0.95. The floor is
            // therefore reached once a page is 5% off centre.
            float scaleFactor = Math.max(0.95f, 1 - Math.abs(position));
            view.setScaleX(scaleFactor);
            view.setScaleY(scaleFactor);
        } else {
            view.setScaleX(1f);
            view.setScaleY(1f);
        }
    }
}
