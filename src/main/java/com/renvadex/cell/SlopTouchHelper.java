/*
 * Adds an item touch listener that decides per gesture whether the RecyclerView's parent may
 * intercept touches. From the first touch the parent is held off. Once movement passes the touch
 * slop, a mainly vertical drag releases the parent while any other drag keeps it held off. Lift or
 * cancel releases it again. The listener never consumes events, since onInterceptTouchEvent
 * returns false on every path.
 */
package com.renvadex.cell;

import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewParent;

import androidx.recyclerview.widget.RecyclerView;

public abstract class SlopTouchHelper {
    public static final void addSlopTouchListener(RecyclerView recyclerView) {
        // The slop is scaled for the display and read once, when the listener is attached.
        float slop = (float) ViewConfiguration.get(recyclerView.getContext()).getScaledTouchSlop();
        recyclerView.addOnItemTouchListener((RecyclerView.OnItemTouchListener)(new RecyclerView.OnItemTouchListener() {
            // These fields hold the state of one gesture, and each call creates its own listener.
            public float startX;
            public float startY;
            public boolean isDragging;
            public boolean isHorizontal;
            public boolean disallowIntercept;

            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                ViewParent parent = rv.getParent();
                switch(e.getAction()) {
                    // Actions 0, 1, 2 and 3 are MotionEvent's DOWN, UP, MOVE and CANCEL; the value
                    // is compared without masking.
                    case 0:
                        this.startX = e.getX();
                        this.startY = e.getY();
                        this.isDragging = false;
                        this.isHorizontal = false;
                        if (parent != null) {
                            parent.requestDisallowInterceptTouchEvent(true);
                        }

                        // The field records whether a hold request was actually sent, so it stays
                        // false when there is no parent.
                        this.disallowIntercept = parent != null;
                        return false;
                    case 1:
                    case 3:
                        if (parent != null) {
                            parent.requestDisallowInterceptTouchEvent(false);
                        }

                        this.disallowIntercept = false;
                        this.isDragging = false;
                        this.isHorizontal = false;
                        return false;
                    case 2:
                        float diffX = Math.abs(e.getX() - this.startX);
                        float diffY = Math.abs(e.getY() - this.startY);
                        // The direction is fixed once, when either axis first exceeds slop, and
                        // equal distances count as vertical. For example, with slop 8, a move of
                        // 12 horizontal and 3 vertical locks horizontal, and later vertical motion
                        // in that gesture does not change it.
                        if (!this.isDragging && (diffX > slop || diffY > slop)) {
                            this.isDragging = true;
                            this.isHorizontal = diffX > diffY;
                        }

                        // Keep the touch unless the drag turned out vertical
                        boolean disallow;
                        if (this.isDragging && !this.isHorizontal) {
                            disallow = false;
                        } else {
                            disallow = true;
                        }

                        // The parent is called only when the wanted state differs from the
                        // recorded one, so steady moves send no repeated requests.
                        if (disallow != this.disallowIntercept) {
                            if (parent != null) {
                                parent.requestDisallowInterceptTouchEvent(disallow);
                            }

                            this.disallowIntercept = disallow && parent != null;
                        }
                    default:
                        return false;
                }
            }

            // RecyclerView calls this only after onInterceptTouchEvent returns true, which this
            // listener never does.
            @Override
            public void onTouchEvent(RecyclerView rv, MotionEvent e) {
            }

            // Requests from children to stop interception are ignored here.
            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
            }
        }));
    }

}
