// Stand-in for Chris Banes' PullToRefresh library (PullToRefreshBase), which no registry serves: a
// layout around one refreshable view that calls the listener once when the view, scrolled to its
// start (a()), is pulled further than a threshold; onRefreshComplete() arms it again. No header animation.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public enum Orientation { VERTICAL, HORIZONTAL }

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    private final View refreshableView;
    private OnRefreshListener<T> onRefreshListener;
    private float downPosition;
    private boolean refreshing;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        refreshableView = createRefreshableView(context, attrs);
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    protected abstract View createRefreshableView(Context context, AttributeSet attrs);

    public abstract Orientation getPullToRefreshScrollDirection();

    /** the view is at its start, so a pull may begin */
    protected abstract boolean a();

    /** the view is at its end */
    protected abstract boolean b();

    @SuppressWarnings("unchecked")
    public final T getRefreshableView() {
        return (T) refreshableView;
    }

    public final void setOnRefreshListener(OnRefreshListener<T> listener) {
        onRefreshListener = listener;
    }

    public final void onRefreshComplete() {
        refreshing = false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        float position = getPullToRefreshScrollDirection() == Orientation.VERTICAL ? event.getY() : event.getX();
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downPosition = position;
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && !refreshing && a()
                && position - downPosition > getResources().getDisplayMetrics().density * 80) {
            refreshing = true;
            if (onRefreshListener != null) onRefreshListener.onRefresh(this);
        }
        return false;
    }
}
