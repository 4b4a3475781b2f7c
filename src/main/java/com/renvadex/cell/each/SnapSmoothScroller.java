/*
 * Smooth scroller returning -1, LinearSmoothScroller's snap-to-start value, so targets align with
 * the horizontal start edge.
 */
package com.renvadex.cell.each;

import android.content.Context;

import androidx.recyclerview.widget.LinearSmoothScroller;

public final class SnapSmoothScroller extends LinearSmoothScroller {
    public SnapSmoothScroller(Context context) {
        super(context);
    }

    @Override
    public final int getHorizontalSnapPreference() {
        return -1;
    }
}
