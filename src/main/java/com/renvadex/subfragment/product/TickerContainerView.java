/*
 * Shows a right-aligned string in a row of TickerView cells, one character per cell.
 * addTickerViews must run first to create ten blank cells that the other methods index into.
 * appendText schedules staggered per-cell updates on a static Handler shared by every instance,
 * while replaceText and setTickerContainer write cells immediately with no animation. Because the
 * Handler is static, cancelPendingUpdates, also called by replaceText, removes queued updates for
 * all instances.
 */
package com.renvadex.subfragment.product;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.cell.CellCreator;
import com.renvadex.cell.PuiUtil;
import com.renvadex.util.Logger;
import com.renvadex.util.StringUtil;
import com.renvadex.view.ticker.TickerView;

public class TickerContainerView extends LinearLayout {
    /**
     * Created lazily by the first appendText call and bound to that calling thread's Looper.
     */
    public static Handler handler;

    public TickerContainerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public TickerContainerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public TickerContainerView(Context context) {
        super(context);
        initView(context);
    }

    public final void initView(Context context) {
        View.inflate(context, LayoutIds.ticker_container_view, this);
    }

    public void addTickerViews() {
        LinearLayout tickerContainer = (LinearLayout)findViewById(ViewIds.ticker_container);
        // Clearing first keeps the count at ten when this is called again.
        tickerContainer.removeAllViews();

        for (int i = 0; i < 10; i++) {
            TickerView tickerView = new TickerView(getContext());
            tickerView.setAnimationDuration(0);
            tickerView.setPreferredScrollingDirection(TickerView.ScrollingDirection.UP);
            tickerView.setTickerText(true, "");
            tickerView.setTextSize(PuiUtil.dpToPx(14));
            tickerView.setTextColor(Color.parseColor("#333333"));
            tickerContainer.addView(tickerView);
        }
    }

    public void cancelPendingUpdates() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * text must be no longer than the number of cells, since each character maps to one existing
     * child.
     */
    public void appendText(final String text) {
        if (text == null) return;

        if (handler == null) {
            handler = new Handler();
        }

        LinearLayout tickerContainer = (LinearLayout)findViewById(ViewIds.ticker_container);
        // With ten cells and text "1,234" (length 5), startIndex is 5, so the characters fill
        // cells 5 to 9.
        int startIndex = tickerContainer.getChildCount() - text.length();
        // j counts from the rightmost character, so the last character updates first.
        for (int i = text.length() - 1, j = 0; i >= 0; --i, ++j) {
            final TickerView tickerView = (TickerView)tickerContainer.getChildAt(i + startIndex);
            tickerView.setAnimationDuration(300);
            final String nextChar = Character.toString(text.charAt(i));
            handler.postDelayed(() -> {
                try {
                    // Cells that already show text are set directly; empty ones are animated in.
                    if (StringUtil.isNotEmpty(tickerView.getText())) {
                        tickerView.setTickerText(true, nextChar);
                    } else {
                        tickerView.animateTickerText(true, nextChar, true);
                    }
                } catch (Exception e) {
                    Logger.logThrowable(e);
                }
            }, 1000 + j * 100);
        }
    }

    public void replaceText(final String text) {
        if (text == null) return;

        // Prevents appendText updates still queued from overwriting the text written here.
        cancelPendingUpdates();

        LinearLayout tickerContainer = (LinearLayout)findViewById(ViewIds.ticker_container);
        int startIndex = tickerContainer.getChildCount() - text.length();
        // Cells to the left of the text are blanked so no earlier, longer value remains visible.
        for (int i = 0; i < startIndex; i++) {
            final TickerView tickerView = (TickerView)tickerContainer.getChildAt(i);
            tickerView.setAnimationDuration(0);
            tickerView.setTickerText(true, "");
        }

        for (int i = text.length() - 1; i >= 0; --i) {
            final TickerView tickerView = (TickerView)tickerContainer.getChildAt(i + startIndex);
            tickerView.setAnimationDuration(0);
            final String nextChar = Character.toString(text.charAt(i));
            tickerView.setTickerText(true, nextChar);
        }
    }

    public void setTickerContainer(String price) {
        LinearLayout tickerContainer = (LinearLayout)findViewById(ViewIds.ticker_container);
        // The formatted length, separators included, decides how many trailing cells are written;
        // unlike replaceText, leading cells and queued updates are left as they are.
        String priceFormat = CellCreator.addThousandsSeparators(price);

        int startIndex = tickerContainer.getChildCount() - priceFormat.length();
        for (int i = priceFormat.length() - 1; i >= 0; --i) {
            final TickerView tickerView = (TickerView) tickerContainer.getChildAt(i + startIndex);
            tickerView.setAnimationDuration(0);
            final String nextChar = Character.toString(priceFormat.charAt(i));
            tickerView.setTickerText(true, nextChar);
        }
    }
}
