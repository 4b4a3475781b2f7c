/*
 * Plays a 150 ms pulse that enlarges a view by up to 25% and back. On each frame it rewrites the
 * view's FrameLayout margins and size so it grows around its centre. The constructor captures the
 * starting margins and size, which every frame scales from, and startPulse creates and starts the
 * animation.
 */
package com.renvadex.subfragment.product;

import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.FrameLayout;

public class ScaleBounceAnimation extends Animation
{
    public View view;
    public int originalLeft;
    public int originalTop;
    public int originalWidth;
    public int originalHeight;

    public ScaleBounceAnimation(View view)
    {
        this.view = view;
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) view.getLayoutParams();
        originalLeft = layoutParams.leftMargin;
        originalTop = layoutParams.topMargin;
        originalWidth = layoutParams.width;
        originalHeight = layoutParams.height;
    }

    public static Animation startPulse(View view)
    {
        Animation animation = new ScaleBounceAnimation(view);
        animation.setInterpolator(new AccelerateDecelerateInterpolator());
        animation.setDuration(150);
        view.startAnimation(animation);
        return animation;
    }

    @Override
    public void applyTransformation(float v, Transformation t)
    {
        float scaleBy = 1f + (0.5f - (Math.abs(v - 0.5f))) * 0.5f;
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) view.getLayoutParams();
        // Each margin moves by half the growth to keep the centre fixed, e.g. a 200 px width at
        // v=0.5 scales by 1.25 to 250, and the left margin moves 25 px left. Width and height must
        // be pixel values for this to hold.
        layoutParams.leftMargin = (int) (originalLeft - (originalWidth * scaleBy - originalWidth) / 2);
        layoutParams.topMargin = (int) (originalTop - (originalHeight * scaleBy - originalHeight) / 2);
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
