/*
 * Animates a view by growing it to 1.3 times its size and back while fading it from opaque to
 * transparent over one second, then hides it with GONE when the animation ends. startFadeOut
 * builds the animation, sets its timing, attaches the end listener and starts it on the view.
 * applyTransformation then writes scale and alpha directly onto the view on each frame.
 */
package com.renvadex.subfragment.product;

import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Transformation;
import android.widget.FrameLayout;

public class FadeOutScaleAnimation extends Animation
{
    public View view;
    public int originalLeft;
    public int originalTop;
    public int originalWidth;
    public int originalHeight;

    public FadeOutScaleAnimation(View view)
    {
        this.view = view;
        // The cast means the view must sit in a FrameLayout; any other parent's layout params
        // throw ClassCastException here.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) view.getLayoutParams();
        originalLeft = layoutParams.leftMargin;
        originalTop = layoutParams.topMargin;
        originalWidth = layoutParams.width;
        originalHeight = layoutParams.height;
    }

    public static Animation startFadeOut(final View view)
    {
        Animation animation = new FadeOutScaleAnimation(view);
        animation.setInterpolator(new AccelerateDecelerateInterpolator());
        animation.setDuration(1000);
        // This second interpolator replaces the one set just above, so progress follows a
        // deceleration curve of factor 2.
        animation.setInterpolator(new DecelerateInterpolator(2));
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                view.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        view.startAnimation(animation);
        return animation;
    }

    @Override
    public void applyTransformation(float v, Transformation t)
    {
        // v is interpolated progress from 0 to 1, and the scale peaks at the midpoint, e.g. v=0
        // gives 1.0, v=0.5 gives 1 + 0.5 × 0.6 = 1.3, and v=0.75 gives 1.15.
        float scaleBy = 1f + (0.5f - (Math.abs(0.5f - v))) * 0.6f;
        view.setScaleX(scaleBy);
        view.setScaleY(scaleBy);
        view.setAlpha(1.f - v * 1.f);
    }

    @Override
    public boolean willChangeBounds()
    {
        return false;
    }
}
