/*
 * Pull-to-refresh wrapper whose refreshable view is a CoreWebView, pulled vertically, and each
 * refresh reloads the page. It overrides a() and b() with the web view's top and bottom scroll
 * checks.
 */
package com.renvadex.view;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import com.renvadex.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

public class PullToRefreshCoreWebView extends PullToRefreshBase<CoreWebView> {

    @Override
    protected View createRefreshableView(Context context, AttributeSet attrs) {
        return createWebView(context, attrs);
    }

    public PullToRefreshCoreWebView(Context context) {
        super(context);
        setOnRefreshListener(refreshListener);
    }

    /**
     * It holds no state and every instance shares it, since it acts only on the view passed to
     * onRefresh.
     */
    private static final PullToRefreshBase.OnRefreshListener<CoreWebView> refreshListener = new PullToRefreshBase.OnRefreshListener<CoreWebView>() {

        @Override
        public void onRefresh(PullToRefreshBase<CoreWebView> refreshView) {
            refreshView.getRefreshableView().reload();
        }
    };

    public PullToRefreshCoreWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnRefreshListener(refreshListener);
    }

    @Override
    public final Orientation getPullToRefreshScrollDirection() {
        return Orientation.VERTICAL;
    }

    protected CoreWebView createWebView(Context context, AttributeSet attrs) {
        CoreWebView webView;
        // Both branches build the same view, but only API 9 and later also call setFather(this).
        if (Build.VERSION.SDK_INT >= 9) {
            webView = new CoreWebView(context, attrs);

            webView.setFather(this);

        } else {
            webView = new CoreWebView(context, attrs);
        }

        webView.setId(R.id.webview);
        return webView;
    }

    @Override
    protected boolean a() {
        // True only when the web view is scrolled to its very top.
        return getRefreshableView().getScrollY() == 0;
    }

    @Override
    protected boolean b() {
        // Content height is scaled to pixels and floored. For example, 1000 at scale 2.0 gives
        // 2000px, so with an 800px tall view this is true once scrollY reaches 1200.
        float exactContentHeight = getRefreshableView().getContentHeight()
                * getRefreshableView().getScale();
        float webViewContentHeight = (float) Math.floor(exactContentHeight);
        return getRefreshableView().getScrollY() >= (webViewContentHeight - getRefreshableView().getHeight());
    }

}
