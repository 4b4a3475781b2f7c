/*
 * Grows a view's layout size from 1 to 1.7 times its starting width and height while fading it out
 * over one second on a deceleration curve. The last frame leaves the view fully transparent at 1.7
 * times its size. The starting size comes from the FrameLayout parameters captured in the
 * constructor, and margins are left unchanged.
 */
package com.renvadex.subfragment.product;

import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Transformation;
import android.widget.FrameLayout;

public class ScaleFadeAnimation extends Animation
{
    public View view;
    public int originalLeft;
    public int originalTop;
    public int originalWidth;
    public int originalHeight;

    public ScaleFadeAnimation(View view)
    {
        this.view = view;
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) view.getLayoutParams();
        originalLeft = layoutParams.leftMargin;
        originalTop = layoutParams.topMargin;
        originalWidth = layoutParams.width;
        originalHeight = layoutParams.height;
    }

    public static Animation startScaleFade(View view)
    {
        Animation animation = new ScaleFadeAnimation(view);
        animation.setInterpolator(new AccelerateDecelerateInterpolator());
        animation.setDuration(1000);
        // Replaces the interpolator set just above.
        animation.setInterpolator(new DecelerateInterpolator(2));
        view.startAnimation(animation);
        return animation;
    }

    @Override
    public void applyTransformation(float v, Transformation t)
    {
        // E.g. v=0.5 gives a scale of 1.35, so a 100 px wide view is laid out at 135 px with alpha
        // 0.5.
        float scaleBy = 1f + v*0.7f;
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) view.getLayoutParams();

        view.setAlpha(1.f - v * 1.f);
        layoutParams.width = (int) (originalWidth * scaleBy);
        layoutParams.height = (int) (originalHeight * scaleBy);

        view.requestLayout();
    }

    @Override
    public boolean willChangeBounds()
    {
        return false;
    }
}
