/*
 * Animates a view's top margin from the value it has when the animation is built to a given end
 * value, rewriting the FrameLayout params on every frame and then asking the view to lay itself
 * out again.
 */
package com.renvadex.subfragment.product.anim;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.FrameLayout;

public final class TopMarginAnimation extends Animation {
    public int endMargin;
    public View view;
    public int startMargin;

    @Override
    public boolean willChangeBounds() {
        return false;
    }

    public TopMarginAnimation(View view, int endMargin) {
        this.view = view;
        android.view.ViewGroup.LayoutParams params = view.getLayoutParams();
        FrameLayout.LayoutParams lp2 = (android.widget.FrameLayout.LayoutParams) params;
        // Captured at construction, so later margin changes made before the animation starts are
        // not seen.
        startMargin = lp2.topMargin;

        this.endMargin = endMargin;
    }

    @Override
    public void applyTransformation(float interpolatedTime, Transformation t) {
        ViewGroup.LayoutParams params = this.view.getLayoutParams();
        FrameLayout.LayoutParams lp2 = (android.widget.FrameLayout.LayoutParams) params;
        // Linear mix of start and end, truncated to int; for example, start 40, end 0 and time
        // 0.25 give 30.
        lp2.topMargin = (int)(startMargin + (endMargin - startMargin) * interpolatedTime);
        view.requestLayout();
    }
}
