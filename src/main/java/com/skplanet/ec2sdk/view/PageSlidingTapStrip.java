/*
 * Builds one TextView tab per adapter page inside a LinearLayout held by the horizontal scroll
 * view, and links the tabs to a ViewPager in both directions. A tab click sets the pager's current
 * item, and the pager's page-selected event restyles the tabs through setCurrentTab. A single
 * internal listener on the pager forwards every event to the optional outside listener.
 * setShouldExpand must be called before setViewPager, because the tab layout params are chosen
 * only while the tabs are built.
 */
package com.skplanet.ec2sdk.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

/**
 * Tabs over a ViewPager, one per page title; a tap shows its page and the current tab is bold and
 * dark. With shouldExpand the tabs share the width. Page changes go on to the listener.
 */
public class PageSlidingTapStrip extends HorizontalScrollView {
    private final LinearLayout tabs;
    private ViewPager pager;
    private ViewPager.OnPageChangeListener listener;
    private ViewPager.OnPageChangeListener pageListener;
    private boolean shouldExpand;

    public PageSlidingTapStrip(Context context) {
        this(context, null);
    }

    public PageSlidingTapStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Fill viewport stretches the LinearLayout to at least the strip's width, which weighted
        // tabs need in order to share it.
        setFillViewport(true);
        tabs = new LinearLayout(context);
        addView(tabs, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setShouldExpand(boolean expand) {
        shouldExpand = expand;
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener l) {
        listener = l;
    }

    public void setViewPager(ViewPager viewPager) {
        // Detaches from the previous pager so it no longer restyles these tabs or reaches the
        // outside listener.
        if (pager != null && pageListener != null) pager.removeOnPageChangeListener(pageListener);
        pager = viewPager;
        tabs.removeAllViews();
        // The pager and its adapter must be non-null; the tab count is read now, so later adapter
        // changes show only after another setViewPager call.
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(pager.getAdapter().getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            // Padding is in pixels, not dp.
            tab.setPadding(24, 24, 24, 24);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    pager.setCurrentItem(position);
                }
            });
            // With shouldExpand each tab gets width 0 and weight 1, so three tabs on a 900px strip
            // get 300px each; otherwise each tab takes its text width and the strip scrolls.
            tabs.addView(tab, shouldExpand ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f)
                    : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
        pageListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float offset, int offsetPixels) {
                // listener is read at each event, so setOnPageChangeListener works whether it is
                // called before or after setViewPager.
                if (listener != null) listener.onPageScrolled(position, offset, offsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                setCurrentTab(position);
                if (listener != null) listener.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (listener != null) listener.onPageScrollStateChanged(state);
            }
        };
        pager.addOnPageChangeListener(pageListener);
        // Styles the starting tab here, since no page-selected event has arrived yet for it.
        setCurrentTab(pager.getCurrentItem());
    }

    public void setCurrentTab(int position) {
        for (int i = 0; i < tabs.getChildCount(); i++) {
            TextView tab = (TextView) tabs.getChildAt(i);
            // A position outside 0..count-1 leaves every tab gray and normal.
            tab.setTextColor(i == position ? Color.BLACK : Color.GRAY);
            tab.setTypeface(null, i == position ? android.graphics.Typeface.BOLD : android.graphics.Typeface.NORMAL);
        }
    }
}
