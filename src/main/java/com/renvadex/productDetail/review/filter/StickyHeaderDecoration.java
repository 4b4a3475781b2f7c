/*
 * Keeps the header row, view type 0, for the current section pinned above a RecyclerView and lets
 * the next header push it out while scrolling. onDrawOver finds the nearest header at or above the
 * first visible item, gets a separately created, bound and manually laid-out copy from
 * getStickyHeaderView, and draws it. That copy is cached in stickyHeader by adapter position and
 * dropped on any full adapter change or layout change. A touch listener turns taps on the drawn
 * copy into clicks on its view. It also spaces rows, adding 12 dp below type 1 and 2 dp above type
 * 2.
 */
package com.renvadex.productDetail.review.filter;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.ViewGroupKt;
import androidx.recyclerview.widget.RecyclerView;

import com.renvadex.Mobile11stApplication;

import java.util.Iterator;

import kotlin.Pair;
import kotlin.TuplesKt;

public final class StickyHeaderDecoration extends RecyclerView.ItemDecoration {
    // Adapter position and bound view holder of the cached sticky header
    public Pair<Integer, RecyclerView.ViewHolder> stickyHeader;

    /**
     * Static helper for the layout listener; any layout change drops the cached header so it is
     * measured again at the new size.
     */
    public static void clearStickyHeader(StickyHeaderDecoration decoration, View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        decoration.stickyHeader = null;
    }


    public StickyHeaderDecoration(RecyclerView recyclerView) {
        super();
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter != null) {
            // Registered only if an adapter is already set; only full-data notifications reach
            // onChanged, so range updates keep the cached header.
            adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                @Override
                public void onChanged() {
                    StickyHeaderDecoration.this.stickyHeader = null;
                }
            });
        }

        recyclerView.addOnLayoutChangeListener((view, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) ->
                clearStickyHeader(this, view, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom));

        // The sticky header is only drawn, so touches on it are intercepted and turned into clicks
        recyclerView.addOnItemTouchListener(new RecyclerView.SimpleOnItemTouchListener() {
            @Override
            public void onTouchEvent(RecyclerView recyclerView, MotionEvent e) {
                super.onTouchEvent(recyclerView, e);

                Pair<Integer, RecyclerView.ViewHolder> stickyHeaderInfo = StickyHeaderDecoration.this.stickyHeader;
                if (stickyHeaderInfo != null) {
                    RecyclerView.ViewHolder stickyHeader = stickyHeaderInfo.getSecond();
                    if (stickyHeader != null) {
                        View stickyHeaderView = stickyHeader.itemView;
                        if (stickyHeaderView != null) {
                            // Action 0 is ACTION_DOWN; a press at or above the header's bottom
                            // edge clicks the header view.
                            if (e.getAction() == 0 && e.getY() <= (float) stickyHeaderView.getBottom()) {
                                stickyHeaderView.performClick();
                            }
                        }
                    }
                }

            }

            @Override
            public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent e) {
                Pair<Integer, RecyclerView.ViewHolder> stickyHeaderInfo;
                RecyclerView.ViewHolder stickyHeader;
                View stickyHeaderView;
                if (e.getAction() == 0) {
                    float touchY = e.getY();
                    stickyHeaderInfo = StickyHeaderDecoration.this.stickyHeader;
                    int headerBottom;
                    if (stickyHeaderInfo != null && (stickyHeader = stickyHeaderInfo.getSecond()) != null && (stickyHeaderView = stickyHeader.itemView) != null) {
                        headerBottom = stickyHeaderView.getBottom();

                    } else {
                        headerBottom = 0;
                    }

                    // Claiming such downs keeps the row underneath from getting them and routes
                    // the gesture to onTouchEvent; with no cached header the limit is 0, so only
                    // touches at the very top are taken.
                    if (touchY <= (float) headerBottom) {
                        return true;
                    }
                }

                return false;
            }
        });
    }



    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int position = parent.getChildAdapterPosition(view);
        RecyclerView.Adapter adapter = parent.getAdapter();
        // With no adapter the type stays null and no offset is added.
        Integer viewType = adapter != null ? adapter.getItemViewType(position) : null;
        if (viewType != null && viewType == 1) {
            outRect.bottom = Mobile11stApplication.dp12;
        } else if (viewType != null && viewType == 2) {
            outRect.top = Mobile11stApplication.dp2;
        }

    }


    /**
     * Returns the sticky copy for the header at or above position, or null if none exists. The
     * cached holder is reused when its position and view type match; otherwise a new holder is
     * created and bound through the adapter, laid out and cached. So with headers at 0 and 5,
     * every first visible position from 0 to 4 reuses one holder.
     */
    public final View getStickyHeaderView(int position, RecyclerView recyclerView) {
        int stickyPosition = this.findStickyPosition(position, recyclerView);
        if (stickyPosition == -1) {
            return null;
        } else {
            RecyclerView.Adapter adapter = recyclerView.getAdapter();
            if (adapter != null) {

                int viewType = adapter.getItemViewType(stickyPosition);
                Pair<Integer, RecyclerView.ViewHolder> cachedHeader = this.stickyHeader;
                if (cachedHeader == null
                        || cachedHeader.getFirst() != stickyPosition
                        || cachedHeader.getSecond() == null
                        || cachedHeader.getSecond().getItemViewType() != viewType) {
                    RecyclerView.Adapter currentAdapter = recyclerView.getAdapter();
                    RecyclerView.ViewHolder holder = currentAdapter != null ? currentAdapter.createViewHolder(recyclerView, viewType) : null;
                    if (holder != null) {
                        RecyclerView.Adapter bindAdapter = recyclerView.getAdapter();
                        if (bindAdapter != null) {
                            // onBindViewHolder is called directly because this holder is never
                            // attached to the RecyclerView.
                            bindAdapter.onBindViewHolder(holder, stickyPosition);
                        }

                        ReviewFilterViewHolder.TitleViewHolder titleHolder = holder instanceof ReviewFilterViewHolder.TitleViewHolder ? (ReviewFilterViewHolder.TitleViewHolder) holder : null;
                        if (titleHolder != null) {
                            // The floating title copy always shows its divider.
                            titleHolder.setDividerVisible(true);
                        }

                        View headerView = holder.itemView;
                        this.layoutHeaderView(recyclerView, headerView);
                        this.stickyHeader = TuplesKt.to(stickyPosition, holder);
                    }

                    if (holder != null) {
                        return holder.itemView;
                    }
                } else {
                    return cachedHeader.getSecond().itemView;
                }
            }

            return null;
        }
    }

    public final boolean isHeaderPosition(RecyclerView recyclerView, int position) {
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        return adapter != null && adapter.getItemViewType(position) == 0;
    }

    /**
     * Width is EXACTLY the parent width (1073741824) and height is UNSPECIFIED (0), so the header
     * picks its own height; laid out at the origin, its getBottom then equals that height, which
     * the touch checks rely on.
     */
    public final void layoutHeaderView(ViewGroup parent, View header) {
        int widthSpec = View.MeasureSpec.makeMeasureSpec(parent.getWidth(), 1073741824);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(parent.getHeight(), 0);
        header.measure(
            ViewGroup.getChildMeasureSpec(widthSpec, parent.getPaddingLeft() + parent.getPaddingRight(), header.getLayoutParams().width),
            ViewGroup.getChildMeasureSpec(heightSpec, parent.getPaddingTop() + parent.getPaddingBottom(), header.getLayoutParams().height)
        );

        header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());
    }

    /**
     * save and restore keep the translation from leaking into later drawing on the same canvas.
     */
    public final void drawHeader(Canvas canvas, View header, int topOffset) {
        canvas.save();
        canvas.translate(0.0F, (float) topOffset);
        header.draw(canvas);
        canvas.restore();
    }

    // Draws the sticky header shifted up so the next header pushes it out
    public final void drawPushedHeader(Canvas canvas, View stickyHeader, View nextHeader, int offset) {
        canvas.save();
        // Clipping to the header's band below the top padding hides whatever the shift pushes
        // above it.
        canvas.clipRect(0, offset, canvas.getWidth(), offset + stickyHeader.getHeight());
        // Shifting by the next header's top minus this height keeps the two touching; for example,
        // a height of 48 and a next top of 30 draw the copy from -18 to 30.
        float translateY = (float) (nextHeader.getTop() - stickyHeader.getHeight());
        canvas.translate(0.0F, translateY);
        stickyHeader.draw(canvas);
        canvas.restore();
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(c, parent, state);

        View firstVisibleView = parent.getChildAt(0);
        if (firstVisibleView == null) {
            return;
        }

        int firstVisiblePosition = parent.getChildAdapterPosition(firstVisibleView);
        // -1 is RecyclerView.NO_POSITION, given for a child no longer tied to an adapter position.
        if (firstVisiblePosition == -1) {
            return;
        }

        View stickyHeaderView = this.getStickyHeaderView(firstVisiblePosition, parent);
        if (stickyHeaderView == null) {
            return;
        }

        // This is the y where the pinned copy ends; the child crossing this line decides whether
        // to push the copy or just draw it.
        int headerBottom = stickyHeaderView.getBottom() + parent.getPaddingTop();
        View nextHeaderView = this.findChildAt(parent, headerBottom);
        // With no child at that line nothing is drawn.
        if (nextHeaderView == null) {
            return;
        }
        if (this.isHeaderPosition(parent, parent.getChildAdapterPosition(nextHeaderView))) {
            this.drawPushedHeader(c, stickyHeaderView, nextHeaderView, parent.getPaddingTop());
        } else if (parent.canScrollVertically(-1)) {
            this.drawHeader(c, stickyHeaderView, parent.getPaddingTop());
        }
    }

    /**
     * Returns the first child whose decorated bounds, including margins and offsets, contain y
     * with the top inclusive and the bottom exclusive, or null.
     */
    public final View findChildAt(RecyclerView recyclerView, int y) {
        Iterator<View> iterator = ViewGroupKt.getChildren(recyclerView).iterator();

        View found;
        while (true) {
            if (iterator.hasNext()) {
                View child = iterator.next();
                Rect bounds = new Rect();
                recyclerView.getDecoratedBoundsWithMargins(child, bounds);
                if (bounds.bottom <= y || bounds.top > y) {

                    continue;
                }

                found = child;
                break;
            }

            found = null;
            break;
        }

        return found;
    }

    /**
     * Walks back from position to the closest header, returning -1 if there is none; for headers
     * at 0 and 5, position 7 checks 7, 6 and 5 and returns 5.
     */
    public final int findStickyPosition(int position, RecyclerView recyclerView) {
        int currentPosition = position;
        do {
            if (this.isHeaderPosition(recyclerView, currentPosition)) {
                return currentPosition;
            }

            --currentPosition;
        } while (currentPosition >= 0);

        return -1;
    }
}
