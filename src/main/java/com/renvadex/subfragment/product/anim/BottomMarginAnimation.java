/*
 * Animates a view's bottom margin from its value at construction to a given end value, writing the
 * interpolated margin into the view's FrameLayout params on each frame and requesting a new
 * layout.
 */
package com.renvadex.subfragment.product.anim;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.FrameLayout;

public final class BottomMarginAnimation extends Animation {
    public int endMargin;
    public View view;
    public int startMargin;

    @Override
    public boolean willChangeBounds() {
        return false;
    }

    public BottomMarginAnimation(View view, int endMargin) {
        this.view = view;
        android.view.ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // The start margin is read once here, so the view must already carry
        // FrameLayout.LayoutParams when the animation is built.
        startMargin = ((android.widget.FrameLayout.LayoutParams)layoutParams).bottomMargin;
        this.endMargin = endMargin;
    }

    @Override
    public void applyTransformation(float interpolatedTime, Transformation t) {
        // For example, start 0, end 100 and interpolatedTime 0.5 give a bottom margin of 50.
        ViewGroup.LayoutParams layoutParams = this.view.getLayoutParams();
        ((FrameLayout.LayoutParams)layoutParams).bottomMargin = (int)(startMargin + (endMargin - startMargin) * interpolatedTime);
        view.requestLayout();
    }
}
