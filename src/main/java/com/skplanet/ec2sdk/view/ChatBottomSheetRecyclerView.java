/*
 * Vertical RecyclerView for a bottom sheet: a tap that stops a fling at either end of the list is
 * handed back to the parent instead of being claimed by the list.
 */
package com.skplanet.ec2sdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

public class ChatBottomSheetRecyclerView extends RecyclerView {
    public ChatBottomSheetRecyclerView(@NonNull final Context context, @Nullable final AttributeSet attrs) {
        super(context, attrs);
    }

    public ChatBottomSheetRecyclerView(@NonNull final Context context, @Nullable final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onInterceptTouchEvent(final MotionEvent e) {
        // Read before super, since super's ACTION_DOWN handling can change the scroll state during
        // a fling.
        final boolean wasScrolling = getScrollState() == SCROLL_STATE_SETTLING;
        final boolean isDispatchHandled = super.onInterceptTouchEvent(e);

        // 스크롤 중에 ACTION_DOWN 이 들어온 경우
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN && wasScrolling) {
            // Undoes the disallow request RecyclerView makes when a down event catches a fling, so
            // ancestors such as the sheet can intercept again.
            getParent().requestDisallowInterceptTouchEvent(false);

            // 어느 한쪽 끝에 도달했으면 스크롤을 멈추고 터치를 가로채지 않는다.
            if (!(canScrollVertically(-1) && canScrollVertically(1))) {
                stopScroll();
                return false;
            }
        }

        return isDispatchHandled;
    }
}
