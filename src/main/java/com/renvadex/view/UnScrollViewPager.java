/*
 * View pager whose swiping can be switched off. While pagingEnabled is false, both touch hooks
 * return false without calling ViewPager, so it neither intercepts nor handles drags.
 */
package com.renvadex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class UnScrollViewPager extends ViewPager {

    /**
     * Starts enabled, so the pager pages normally until it is told otherwise.
     */
    private boolean pagingEnabled = true;

    public UnScrollViewPager(Context context, AttributeSet atts) {
        super(context, atts);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return pagingEnabled && super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // 스크롤 막음
        return pagingEnabled && super.onTouchEvent(event);
    }

    public void setPagingEnabled(boolean enabled) {
        this.pagingEnabled = enabled;
    }
}
