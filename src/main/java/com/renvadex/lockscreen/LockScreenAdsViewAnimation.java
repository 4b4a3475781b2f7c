/*
 * Animates a LockScreenAdsView's progress from its current value to a target by writing an
 * interpolated rate into the view on each animation frame.
 */
package com.renvadex.lockscreen;

import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.Transformation;

public class LockScreenAdsViewAnimation extends Animation{

    LockScreenAdsView view;

    float toRate;

    float fromRate = 0;

    /**
     * Duration scales with distance: moving from 0.2 to 0.7 takes 600 × 0.5 = 300 ms, and zero
     * distance gives zero duration. Any animation already running on the view is cleared first.
     */
    public static Animation move(LockScreenAdsView view, float toRate) {

        Animation animation = new LockScreenAdsViewAnimation(view, view.getProgress(), toRate);
        DecelerateInterpolator interpolator = new DecelerateInterpolator(3);
        animation.setInterpolator(interpolator);
        animation.setDuration((int) (600f * Math.abs(view.getProgress() - toRate)));
        view.clearAnimation();
        view.startAnimation(animation);
        return animation;
    }

    public static void rate(LockScreenAdsView view, float openingRate) {
        view.setProgress(openingRate);
    }

    public LockScreenAdsViewAnimation(LockScreenAdsView view, float fromRate, float toRate) {
        this.view = view;
        this.toRate = toRate;
        this.fromRate = fromRate;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        // A linear blend of the two rates; the decelerating curve comes from the interpolator that
        // produced interpolatedTime.
        float rate = fromRate + (toRate - fromRate) * interpolatedTime;
        rate(view, rate);
    }

    @Override
    public boolean willChangeBounds() {
        return false;
    }

    static class DecelateInterpolator implements Interpolator
    {
        public DecelateInterpolator()
        {

        }

        @Override
        public float getInterpolation(float input)
        {
            // A quarter sine: an input of 0.5 gives about 0.707; the clamp only matters for input
            // outside 0 to 1.
            float result = (float) Math.sin(input * Math.PI/2);

            if (result < 0f)
            {
                result = 0f;
            }
            else if (result > 1f)
            {
                result = 1f;
            }
            return result;
        }
    }
}
