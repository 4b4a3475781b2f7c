package com.skplanet.ec2sdk.view;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

/** The pager's scroller whose page scrolls last scrollFactor times as long as ViewPager's own. */
public class CustomScroller extends Scroller {
    private int scrollFactor = 1;

    public CustomScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    public void setScrollFactor(int scrollFactor) {
        this.scrollFactor = scrollFactor;
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        super.startScroll(startX, startY, dx, dy, duration * scrollFactor);
    }
}
