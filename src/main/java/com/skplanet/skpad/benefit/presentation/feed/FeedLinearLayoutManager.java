/*
 * Vertical list layout manager that can report the total scroll offset even when rows differ in
 * height. After each layout pass it records the height of every attached child by adapter
 * position. getCalculatedVerticalScrollOffset then adds the recorded heights of all positions
 * above the first visible child to how far that child is scrolled past the top.
 */
package com.skplanet.skpad.benefit.presentation.feed;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;

public class FeedLinearLayoutManager extends LinearLayoutManager {
    /**
     * Maps adapter position to its last measured height; entries are only added or overwritten,
     * never removed.
     */
    public HashMap itemHeights = new HashMap();

    public FeedLinearLayoutManager(Context context) {
        super(context);
    }

    public int getCalculatedVerticalScrollOffset() {
        if (getChildCount() == 0) {
            return 0;
        }
        View firstItem = getChildAt(0);
        int firstItemIndex = getPosition(firstItem);
        int off = (int) (-firstItem.getY());
        // Example: first visible position 3 at y -40 with recorded heights 100, 120 and 80 gives
        // 40 + 300 plus top padding; positions never laid out add nothing.
        for (int i = 0; i < firstItemIndex; i++) {
            Integer height = (Integer) this.itemHeights.get(i);
            if (height != null) {
                off += height.intValue();
            }
        }
        return off + getPaddingTop();
    }

    @Override
    public void onLayoutCompleted(RecyclerView.State state) {
        super.onLayoutCompleted(state);
        for (int i = 0; i < getChildCount(); i++) {
            // Recording after super.onLayoutCompleted ensures the children have their final
            // measured heights.
            this.itemHeights.put(getPosition(getChildAt(i)), getChildAt(i).getHeight());
        }
    }
}
