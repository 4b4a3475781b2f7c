package com.renvadex.drawer;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;

/**
 * The option drawer's panel above the bottom tool bar: setBottomOffset takes the bar's height in dp.
 */
public class OpenDrawer extends FrameLayout {

    public OpenDrawer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBottomOffset(int bottomOffset) {
        int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, bottomOffset, getResources().getDisplayMetrics());
        setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(), px);
    }

    public void close() {
        setVisibility(View.GONE);
    }
}
