/*
 * Stretches the animation time of each five-argument startScroll call by an integer factor, so
 * callers passing a fixed duration get a slower scroll. The factor starts at 1 and can be changed
 * between scrolls; fling is not overridden and is not scaled.
 */
package com.renvadex.view;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

public final class DurationScaledScroller extends Scroller
{
    public int durationScale = 1;

    public DurationScaledScroller(Context context, Interpolator interpolator)
    {
        super(context, interpolator);
    }

    public final void setDurationScale(int durationScale)
    {
        this.durationScale = durationScale;
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration)
    {
        // Example: a 250 ms scroll with durationScale 4 runs for 1000 ms; a scale of 0 gives a
        // zero duration.
        super.startScroll(startX, startY, dx, dy, duration * durationScale);
    }
}
