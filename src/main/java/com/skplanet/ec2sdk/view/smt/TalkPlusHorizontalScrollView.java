/*
 * Shows a sideways-scrolling row of message bubbles whose height is fixed to a value measured from
 * the items and cached per id in a map shared by every instance. A caller runs prepareLayout to
 * clear pending items and set the bubble view type, then addView for each item, then
 * dispatchLayout to build or re-measure the row. A build makes a FrameLayout holding one
 * horizontal row: a header spacer, the items with dividers between them and position-based bubble
 * backgrounds, a progress footer and a footer spacer. onMeasure forces the stored height, touch
 * handling keeps parents from taking sideways drags, and scroll listeners receive the offset and
 * whether the end is reached.
 */
package com.skplanet.ec2sdk.view.smt;

import com.renvadex.R;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.Keep;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;


import com.skplanet.ec2sdk.util.DelayedTasks;
import com.skplanet.ec2sdk.util.ViewUtils;

import vh.BubbleDrawables;

public class TalkPlusHorizontalScrollView extends HorizontalScrollView {
    private static final int MIN_DISTANCE_FOR_FLING = 5;
    /**
     * Heights keyed by message or entity id; being static, the map is shared across all instances
     * and emptied only by clear().
     */
    private static Map<String, Integer> mMeasuredID = new HashMap<>();
    /**
     * Horizontal travel in pixels after which the parent is told not to intercept; a density of 3
     * gives 15.
     */
    private int mFlingDistance;
    /**
     * Header and footer spacers are created once and moved into each newly built row.
     */
    private ViewGroup mFooterView;
    private ViewGroup mHeaderView;
    private float mLastMotionX;
    private float mLastMotionY;
    View.OnLayoutChangeListener mLayoutChangeListeners;
    /**
     * Passed to BubbleDrawables together with each background resource.
     */
    private Integer mViewType;
    private Boolean mDisallowIntercept = false;
    private ArrayList<OnScrollChangedListener> mListeners = null;
    /**
     * Pending items queued by addView; they are attached only when dispatchLayout builds the row.
     */
    private List<ViewGroup> mChildren = new ArrayList<>();
    /**
     * Height that onMeasure forces, with 0 meaning not measured yet; adjustHeight only raises it,
     * and it returns to 0 via removeAllChildItem, resolveSize or a cache miss in
     * checkMeasuredSize.
     */
    private int mMeasuredHeight = 0;

    @Keep
    public TalkPlusHorizontalScrollView(Context context) {
        this(context, null);
    }

    @Keep
    public TalkPlusHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initView(context);
    }

    public static void clear() {
        mMeasuredID.clear();
    }

    // Uses the cached height when both are known, otherwise grows to the tallest child.
    private boolean adjustHeight(String entityId) {
        // When both heights are nonzero it only reports whether they differ and does not assign
        // mMeasuredHeight; otherwise each item is measured and true means the height rose.
        int height = getMeasuredHeight(entityId);
        boolean changed = false;

        if (height == 0 || mMeasuredHeight == 0) {
            for (int i = 0, count = getChildItemCount(); i < count; ++i) {
                int h = measureChild(getChildItemAt(i));

                if (h > mMeasuredHeight) {
                    mMeasuredHeight = h;
                    changed = true;
                }
            }
        } else {
            // For example, cached 120 and current 100 returns true while mMeasuredHeight stays
            // 100.
            return height != mMeasuredHeight;
        }

        return changed;
    }

    /**
     * Out-of-range indexes give null, which measureChild turns into height 0.
     */
    private ViewGroup getChildItemAt(int index) {
        int size = getChildItemCount();
        if (index < 0 || index >= size)
            return null;
        return mChildren.get(index);
    }

    /**
     * Dividers, header and footer are empty spacers one pixel tall that differ only in width: 3dp,
     * 50dp and 20dp.
     */
    private ViewGroup getDividerView(Context context) {
        LinearLayout ll = new LinearLayout(context);
        ll.setLayoutParams(new ViewGroup.LayoutParams(ViewUtils.dpToPx(context, 3), 1));
        return ll;
    }

    private ViewGroup getFooterView(Context context) {
        LinearLayout ll = new LinearLayout(context);
        ll.setLayoutParams(new ViewGroup.LayoutParams(ViewUtils.dpToPx(context, 20), 1));
        return ll;
    }

    private ViewGroup getHeaderView(Context context) {
        LinearLayout ll = new LinearLayout(context);
        ll.setLayoutParams(new ViewGroup.LayoutParams(ViewUtils.dpToPx(context, 50), 1));
        return ll;
    }

    private ViewGroup getLayoutView(Context context) {
        LinearLayout ll = new LinearLayout(context);
        ll.setOrientation(LinearLayout.HORIZONTAL);
        ll.setGravity(Gravity.START);
        ll.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 0));
        return ll;
    }

    private ViewGroup getRootView(Context context) {
        FrameLayout fl = new FrameLayout(context);
        fl.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        return fl;
    }

    private void initView(Context context) {
        setVerticalScrollBarEnabled(false);
        setHorizontalScrollBarEnabled(false);
        setHorizontalFadingEdgeEnabled(false);
        setVerticalFadingEdgeEnabled(false);
        mFlingDistance = (int) (context.getResources().getDisplayMetrics().density * MIN_DISTANCE_FOR_FLING);

        mHeaderView = getHeaderView(context);
        mFooterView = getFooterView(context);
    }

    /**
     * Only the attached tree is removed; mChildren keeps the pending items so a rebuild can attach
     * them again.
     */
    private void removeAllChildItem() {
        ViewUtils.removeAllViews(this);

        mMeasuredHeight = 0;
    }

    private void resolveSize() {
        mMeasuredHeight = 0;
    }

    /**
     * itemSize is the last index: with three items seq 0 gets bg_1, seq 1 bg_2 and seq 2 bg_3,
     * while a single item (itemSize 0) gets bg_4 because isSingle overrides isLast.
     */
    private void setBackground(ViewGroup viewGroup, int seq, int itemSize) {
        boolean isSingle = (itemSize == 0) ? true : false;
        boolean isLast = (seq == itemSize) ? true : false;
        int background = (seq == 0) ? R.drawable.bg_bubble_in_1 : R.drawable.bg_bubble_in_2;

        background = isSingle ? R.drawable.bg_bubble_in_4 : background;
        background = (isLast && !isSingle) ? R.drawable.bg_bubble_in_3 : background;

        ViewUtils.applyBackground(viewGroup, BubbleDrawables.getBubbleDrawable(mViewType, background));
    }

    void addDivider(ViewGroup layoutView, int index) {
        // No divider before the first item, so dividers only sit between items.
        if (index > 0)
            layoutView.addView(getDividerView(getContext()));
    }

    void addFooter(ViewGroup layoutView) {
        // A new progress view is appended on each build; the shared spacer is detached from its
        // previous row first because Android throws when adding a view that already has a parent.
        layoutView.addView(getProgressView());
        if (mFooterView.getParent() instanceof ViewGroup)
            ((ViewGroup) mFooterView.getParent()).removeView(mFooterView);
        layoutView.addView(mFooterView);
    }

    void addHeader(ViewGroup layoutView) {
        // Same detach step as the footer, since the header spacer may still sit in the previous
        // row.
        if (mHeaderView.getParent() instanceof ViewGroup)
            ((ViewGroup) mHeaderView.getParent()).removeView(mHeaderView);
        layoutView.addView(mHeaderView);
    }

    public void addMeasuredID(String messageId, Integer height) {
        // Empty ids and non-positive heights are never cached.
        if (TextUtils.isEmpty(messageId)) {
            return;
        }
        if (height > 0) {
            mMeasuredID.put(messageId, height);
        }
    }

    public void addOnScrollChangedListener(OnScrollChangedListener listener) {
        if (mListeners == null)
            mListeners = new ArrayList<>();

        mListeners.add(listener);
    }

    public void addProgress(Runnable r) {
        // Finds the progress bar created in getProgressView by its id; it is shown and the footer
        // spacer hidden so the spinner takes the end of the row.
        ProgressBar progressBar = (ProgressBar) findViewById(R.id.smt_progress_scroll_id);

        if (progressBar != null) {
            progressBar.setVisibility(VISIBLE);

            if (mFooterView != null)
                mFooterView.setVisibility(GONE);
        }

        // r is handed to DelayedTasks with a delay of 1500 even when no progress bar was found.
        DelayedTasks.postDelayed(r, 1500);
    }

    public void addView(ViewGroup layoutView) {
        // Only queues the item; nothing is attached until dispatchLayout.
        mChildren.add(layoutView);
    }

    public boolean checkMeasuredSize(String entityId) {
        // On a cache miss the height is reset to 0 so the following adjustHeight measures the
        // items again.
        boolean exist = mMeasuredID.containsKey(entityId);

        if (!exist) {
            resolveSize();
        }

        return exist;
    }

    public void clearOnScrollChangedListeners() {
        if (mListeners != null) {
            // Iterates over a copy so removing listeners does not alter the list being looped
            // over, which would throw ConcurrentModificationException.
            for (OnScrollChangedListener listener : new ArrayList<>(mListeners)) {
                removeOnScrollChangedListener(listener);
            }

            mListeners.clear();
        }

        mListeners = null;
    }

    public void dispatchLayout(boolean requireReset, String entityId) {
        // Reset path re-measures the tree already attached without rebuilding it, caching and
        // requesting layout only when adjustHeight reports a change.
        if (requireReset) {
            checkMeasuredSize(entityId);

            if (adjustHeight(entityId)) {
                addMeasuredID(entityId, mMeasuredHeight);
                requestLayout();
            }

            return;
        }

        // Full build: removeAllChildItem also zeroes the height, so adjustHeight here always
        // measures every item.
        removeAllChildItem();

        int size = getChildItemCount();

        if (size > 0) {
            ViewGroup rootView = getRootView(getContext());
            ViewGroup layoutView = getLayoutView(getContext());

            addHeader(layoutView);

            for (int i = 0, count = getChildItemCount(); i < count; ++i) {
                ViewGroup viewGroup = getChildItemAt(i);

                setBackground(viewGroup, i, (size - 1));
                addDivider(layoutView, i);

                layoutView.addView(viewGroup);
            }

            addFooter(layoutView);

            rootView.addView(layoutView);

            // super.addView attaches to the scroll view itself, because this class's
            // addView(ViewGroup) only queues items.
            super.addView(rootView);

            if (adjustHeight(entityId)) {
                addMeasuredID(entityId, mMeasuredHeight);
                requestLayout();
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastMotionX = event.getRawX();
                mLastMotionY = event.getRawY();
                break;

            case MotionEvent.ACTION_MOVE:
                final float xDistance = Math.abs(event.getRawX() - mLastMotionX);
                final float yDistance = Math.abs(event.getRawY() - mLastMotionY);

                // Once set, the flag stays set for the rest of the gesture even if the finger
                // moves back.
                if (!mDisallowIntercept) {
                    mDisallowIntercept = xDistance > mFlingDistance;
                }

                break;

            default:
                // Any other action, such as up or cancel, ends the gesture and clears the flag.
                mDisallowIntercept = false;
                break;
        }

        // Keep the parent from stealing horizontal drags.
        if (mDisallowIntercept) {
            ViewParent parent = getParent();

            if (parent != null) {
                parent.requestDisallowInterceptTouchEvent(true);
            }
        }

        return super.dispatchTouchEvent(event);
    }

    /**
     * Counts pending items in mChildren, not views attached to the scroll view.
     */
    public int getChildItemCount() {
        return mChildren.size();
    }

    public Integer getMeasuredHeight(String messageId) {
        if (mMeasuredID.containsKey(messageId)) {
            return mMeasuredID.get(messageId);
        }
        return 0;
    }

    public ViewGroup getProgressView() {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewUtils.dpToPx(getContext(), 20), ViewUtils.dpToPx(getContext(), 20));

        ProgressBar progress = new ProgressBar(getContext(), null, android.R.attr.progressBarStyleSmallInverse);
        progress.setVisibility(View.GONE);
        progress.setId(R.id.smt_progress_scroll_id);

        LinearLayout footer = new LinearLayout(getContext());

        footer.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
        footer.setGravity(Gravity.CENTER);
        footer.addView(progress, params);

        return footer;
    }

    public int getScrollPosition() {
        return getScrollX();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent's height spec is ignored; while mMeasuredHeight is 0 the view measures zero
        // pixels tall.
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(mMeasuredHeight, MeasureSpec.EXACTLY);

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldX, int oldY) {
        // The last child is the root FrameLayout, so its right edge is the content width; for
        // example right 1200, width 400 and scrollX 800 gives atEnd true.
        View view = getChildAt(getChildCount() - 1);
        int childWidth = view.getRight();
        boolean atEnd = (childWidth - (getWidth() + getScrollX())) == 0;

        if (mListeners != null) {
            for (OnScrollChangedListener listener : mListeners) {
                listener.onScrollChanged(getScrollPosition(), atEnd);
            }
        }

        super.onScrollChanged(x, y, oldX, oldY);
    }

    public void prepareLayout(Integer viewType) {
        // Clears pending items only; the row already attached stays until the next build.
        mChildren.clear();
        mViewType = viewType;
    }

    int measureChild(View view) {
        if (view == null)
            return 0;
        // A MeasureSpec of 0 is UNSPECIFIED with size 0, so the view reports its natural height
        // without constraints.
        view.measure(0, 0);
        return view.getMeasuredHeight();
    }

    public void removeOnScrollChangedListener(OnScrollChangedListener listener) {
        if (mListeners != null) {
            int index = mListeners.indexOf(listener);

            // Only the first matching entry is removed, so a listener added twice needs two calls.
            if (0 <= index)
                mListeners.remove(index);
        }
    }


    public void setOnLayoutChangeListener(View.OnLayoutChangeListener l) {
        // Keeps at most one listener registered through this method by removing the one set
        // before.
        if (this.mLayoutChangeListeners != null) {
            removeOnLayoutChangeListener(this.mLayoutChangeListeners);
        }

        addOnLayoutChangeListener(l);
        this.mLayoutChangeListeners = l;
    }

    public interface OnScrollChangedListener {
        void onScrollChanged(int scrollPosition, boolean reachEnd);
    }
}
