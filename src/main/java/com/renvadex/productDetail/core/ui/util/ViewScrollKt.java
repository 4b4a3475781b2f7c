/*
 * Reports whether a view can scroll vertically further down (positive direction) or further up
 * (negative direction).
 */
package com.renvadex.productDetail.core.ui.util;

import android.view.View;

public final class ViewScrollKt {
    public static final boolean canScrollDown(View view) {
        return view.canScrollVertically(1);
    }

    public static final boolean canScrollUp(View view) {
        return view.canScrollVertically(-1);
    }
}
