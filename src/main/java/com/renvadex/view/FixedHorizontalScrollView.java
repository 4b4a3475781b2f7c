/*
 * A horizontal scroll view that reports product impressions for its on-screen cells and, once a
 * drag stops moving the content, hands the touch decision to the nearest ViewPager ancestor.
 * moveCount and lastScrollX are reset on each ACTION_DOWN in both onInterceptTouchEvent and
 * onTouchEvent, and onTouchEvent compares them on each ACTION_MOVE. logImpressions runs on each
 * down and up that reaches onTouchEvent. It walks the cells of the single content child and marks
 * each sent log, so the same data body is not reported twice.
 */
package com.renvadex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

import androidx.viewpager.widget.ViewPager;

import com.renvadex.cell.CellCreator;
import com.renvadex.global.util.ScreenInfo;
import com.renvadex.tracker.AnalyticsTracker;
import com.renvadex.tracker.ClickTracker;
import com.renvadex.tracker.ProductLog;
import com.renvadex.tracker.TrackerManager;
import com.renvadex.util.AppLog;

import java.util.ArrayList;

import org.json.JSONObject;

public class FixedHorizontalScrollView extends HorizontalScrollView {

    /**
     * Value passed to the ViewPager's requestDisallowInterceptTouchEvent by
     * disallowParentIntercept; with the default false, the pager stays free to intercept the drag.
     */
    public boolean disallowIntercept = false;
    /**
     * When false, logImpressions returns at once and no impression is sent.
     */
    public boolean enabledImpressionLog = true;

    public FixedHorizontalScrollView(Context context) {
        super(context);
    }

    public FixedHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDisallowIntercept(boolean disallowIntercept) {
        this.disallowIntercept = disallowIntercept;
    }

    public void setEnabledImpressionLog(boolean enabledImpressionLog) {
        this.enabledImpressionLog = enabledImpressionLog;
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    public void logImpressions()
    {
        try
        {
            if(!this.enabledImpressionLog)
                return;

            // Cells are the children of the first child, the content view inside this scroll view.
            // Positions are read in window coordinates, so the current scroll offset is already
            // applied.
            ViewGroup contentsArea = (ViewGroup)this.getChildAt(0);

            for (int j = 0; j < contentsArea.getChildCount(); j++) {
                View v = contentsArea.getChildAt(j);
                int[] location = new int[2];
                v.getLocationInWindow(location);

                // Stops at the first cell whose left edge lies past the screen width, so no cell
                // after it is checked in this pass.
                if(location[0] > ScreenInfo.shared().getWidthPx())
                    break;

                // A cell whose right edge is left of x = 0 has scrolled off to the left and is
                // skipped; for example, left -300 with width 250 gives -50.
                if(location[0] + v.getMeasuredWidth() < 0)
                    continue;

                CellCreator.CellTag ct = ClickTracker.getCellTag(v);
                ArrayList trackerCodes = new ArrayList<>();
                ProductLog productLog = ClickTracker.createProductLog(ct, j, true, trackerCodes, v);
                // There is nothing to send when the log or its data body is null, or when the data
                // body is already marked GAIMPRESSED = Y.
                if(productLog == null || productLog.dataBody == null || "Y".equals(productLog.dataBody.optString("GAIMPRESSED")))
                    continue;

                // The mark is set before sending, on the same data body the check above reads. A
                // failed put is logged and the impression is still sent.
                try {
                    productLog.dataBody.put("GAIMPRESSED", "Y");
                } catch (Exception e) {
                    AppLog.logThrowable(e);
                }

                // The same impression goes to three trackers, each with the page id of the current
                // page info.
                TrackerManager.getInstance().sendProductImpression(productLog.product, TrackerManager.getInstance().getPageInfo().getPageId(), null);
                AnalyticsTracker.getInstance().addProductImpression(productLog, ct);
                ClickTracker.sendImpressionLog(productLog, trackerCodes, ct);
            }
        }
        catch (Exception e)
        {
            AppLog.logThrowable(e);
        }
    }

    /**
     * moveCount counts ACTION_MOVE events since the last down. lastScrollX holds scrollX from the
     * last down or counted move, and is -1 before any down.
     */
    public int moveCount = 0;
    public float lastScrollX = -1;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        try
        {
            // Reset here as well, because a child that consumes the down keeps it from reaching
            // onTouchEvent, and the counters would otherwise carry over from the previous gesture.
            if(ev.getAction() == MotionEvent.ACTION_DOWN) {

                moveCount = 0;

                this.getChildAt(this.getChildCount()-1);
                lastScrollX = FixedHorizontalScrollView.this.getScrollX();

            }
        }
        catch (Exception e)
        {
            AppLog.logThrowable(e);
        }

        // Interception is left to HorizontalScrollView; this override only records state.
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {

        try
        {
            if(ev.getAction() == MotionEvent.ACTION_DOWN)
            {
                moveCount = 0;

                this.getChildAt(this.getChildCount()-1);
                lastScrollX = FixedHorizontalScrollView.this.getScrollX();

            }
            else if(ev.getAction() == MotionEvent.ACTION_MOVE)
            {
                this.getChildAt(this.getChildCount()-1);

                // scroll position stuck after several moves: let the parent ViewPager decide interception
                if(moveCount >= 3 && Float.compare(lastScrollX, FixedHorizontalScrollView.this.getScrollX()) == 0)
                {
                    // lastScrollX holds the position at the previous move. After three moves, a move
                    // with no scroll, at an edge or before the drag starts, lets the pager decide.
                    // super still runs, so this view can scroll once its own drag begins.
                    disallowParentIntercept();
                    return super.onTouchEvent(ev);
                }

                // Reached only when the stuck check fails, so a move that scrolls keeps counting
                // past three and moves the comparison point.
                moveCount++;
                lastScrollX = FixedHorizontalScrollView.this.getScrollX();

            }


            // Impressions are logged when a gesture starts and ends, not on each move; the early
            // return above skips this only for moves.
            if(ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_DOWN)
            {
                logImpressions();
            }


        }
        catch(Exception e)
        {
            AppLog.logThrowable(e);
        }

        return super.onTouchEvent(ev);
    }

    /**
     * Walks up the parent chain while the parent is a View, stopping at the first ViewPager and
     * passing it disallowIntercept. With no ViewPager ancestor nothing is called.
     */
    public final void disallowParentIntercept()
    {
        View myParent = this;

        while (myParent.getParent() instanceof View)
        {
            if(myParent.getParent() instanceof ViewPager)
            {
                myParent.getParent().requestDisallowInterceptTouchEvent(disallowIntercept);
                return;
            }

            myParent = (View) myParent.getParent();
        }
    }
}
