package com.renvadex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class ReviewVerticalViewPager extends ViewPager {
    public ReviewVerticalViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    private void init() {
        setPageTransformer(true, new VerticalPageTransformer());
        setOverScrollMode(OVER_SCROLL_NEVER);
    }

    private class VerticalPageTransformer implements ViewPager.PageTransformer {

        @Override
        public void transformPage(View page, float position) {
            if (position < -1.0f) { // 이 페이지는 page offscreen의 left
                page.setAlpha(0);

            } else if (position <= 1.0f) { // [-1, 1] 범위
                page.setAlpha(1);
                // Translating by -position*width cancels the horizontal slide, and position*height
                // moves the page vertically. For example, height 800 at position 0.5 gives
                // translationY 400.
                page.setTranslationX(page.getWidth() * -position);
                page.setTranslationY(page.getHeight() * position);

            } else { // 이 페이지는 page offscreen의 right
                page.setAlpha(0);
            }
        }
    }

    /**
     * Swaps the X and Y coordinates of your touch event
     */
    private MotionEvent swapCoordinates(MotionEvent ev) {
        float width = getWidth();
        float height = getHeight();

        // Applying the swap twice restores the original point. For example, on a 400x800 view (40,
        // 600) becomes (300, 80). A zero width or height divides by zero.
        float newX = (ev.getY() / height) * width;
        float newY = (ev.getX() / width) * height;

        ev.setLocation(newX, newY);

        return ev;
    }

    /**
     * Just used to call our swapCoordinates method when intercepting touch events
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean intercepted = super.onInterceptTouchEvent(swapCoordinates(ev));
        swapCoordinates(ev); // return touch coordinates to original reference frame for any child views
        return intercepted;
    }

    /**
     * Just used to call our swapCoordinates method when handling touch events
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Unlike in interception, the coordinates are not swapped back after handling.
        return super.onTouchEvent(swapCoordinates(ev));
    }
}
