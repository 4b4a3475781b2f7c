/*
 * Stand-in for the app's own variant of the PagerSlidingTabStrip library (the served 1.0.1 is built on the support
 * library and lacks the members the app calls): a row of tab titles over an androidx ViewPager whose pages repeat
 * the tab list (Intro's looping main pager). The strip shows one cycle of the pages; tab i stands for every page p
 * with p % tabCount == i. Written from the callers in Intro and HbComponentManager.
 */
package com.astuetz;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

public class PagerSlidingTabStrip extends HorizontalScrollView {

    private final LinearLayout tabsContainer;
    private final Paint indicatorPaint = new Paint();
    private ViewPager pager;
    private ViewPager.OnPageChangeListener delegatePageListener;
    private int startPosition;
    private int tabCount;
    private int currentPosition;

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFillViewport(true);
        setWillNotDraw(false);
        tabsContainer = new LinearLayout(context);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicatorPaint.setColor(Color.rgb(0xF4, 0x31, 0x42));
    }

    /** the pager page that the strip's first cycle is counted from */
    public void setStartPosition(int position) {
        startPosition = position;
    }

    public void setViewPager(ViewPager viewPager) {
        pager = viewPager;
        pager.addOnPageChangeListener(pageListener);
        notifyDataSetChanged();
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        delegatePageListener = listener;
    }

    /** the tab of the pager's current page */
    public int getCurrentPosition() {
        return currentPosition;
    }

    public void notifyDataSetChanged() {
        tabsContainer.removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        tabCount = adapter == null ? 0 : cycleLength(adapter);
        int cycleStart = tabCount == 0 ? 0 : startPosition - startPosition % tabCount;
        for (int i = 0; i < tabCount; i++) {
            final int tab = i;
            TextView title = new TextView(getContext());
            title.setText(adapter.getPageTitle(cycleStart + i));
            title.setGravity(Gravity.CENTER);
            int padding = (int) (12 * getResources().getDisplayMetrics().density);
            title.setPadding(padding, 0, padding, 0);
            title.setOnClickListener(v -> pager.setCurrentItem(pager.getCurrentItem() - currentPosition + tab));
            tabsContainer.addView(title, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
        }
        select(pager.getCurrentItem());
    }

    /** a looping adapter repeats its titles: the shortest period seen twice from the start position */
    private int cycleLength(PagerAdapter adapter) {
        int count = adapter.getCount() - startPosition;
        for (int k = 1; 2 * k <= count; k++) {
            boolean repeats = true;
            for (int j = 0; j < k && repeats; j++) {
                repeats = String.valueOf(adapter.getPageTitle(startPosition + j)).equals(String.valueOf(adapter.getPageTitle(startPosition + k + j)));
            }
            if (repeats) return k;
        }
        return Math.max(count, 0);
    }

    private void select(int page) {
        if (tabCount == 0) return;
        currentPosition = page % tabCount;
        for (int i = 0; i < tabCount; i++) {
            ((TextView) tabsContainer.getChildAt(i)).setTypeface(null, i == currentPosition ? Typeface.BOLD : Typeface.NORMAL);
        }
        invalidate();
    }

    /** scrolls the strip so that the given tab shows, moved by offset pixels */
    public void q(int tab, int offset) {
        if (tab < 0 || tab >= tabCount) return;
        scrollTo(Math.max(tabsContainer.getChildAt(tab).getLeft() + offset, 0), 0);
    }

    /** scrolls the strip to the current tab, moved by offset pixels, smoothly or at once */
    public void r(int offset, boolean smooth) {
        if (tabCount == 0) return;
        int x = Math.max(tabsContainer.getChildAt(currentPosition).getLeft() + offset, 0);
        if (smooth) smoothScrollTo(x, 0); else scrollTo(x, 0);
    }

    /** the start screen is done: the strip shows */
    public void u() {
        setVisibility(VISIBLE);
    }

    /** lets go of the pager */
    public void m() {
        if (pager != null) pager.removeOnPageChangeListener(pageListener);
        delegatePageListener = null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (tabCount == 0) return;
        View tab = tabsContainer.getChildAt(currentPosition);
        int height = getHeight();
        canvas.drawRect(tab.getLeft(), height - 6, tab.getRight(), height, indicatorPaint);
    }

    private final ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            if (delegatePageListener != null) delegatePageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }

        @Override
        public void onPageSelected(int position) {
            select(position);
            q(currentPosition, 0);
            if (delegatePageListener != null) delegatePageListener.onPageSelected(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (delegatePageListener != null) delegatePageListener.onPageScrollStateChanged(state);
        }
    };
}
