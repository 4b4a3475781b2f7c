package com.renvadex.productDetail.core.ui.webview

import android.view.View

/** @return the closest view, starting from this one and walking up the parents, that is tagged as an intercept-scroll web view parent.
 */
fun View.findInterceptScrollWebViewParent(): View? = generateSequence(this, FindParentFunction).find {
    it.tag == INTERCEPT_SCROLL_WEB_VIEW_PARENT_TAG
}

/**
 * Replaces any tag already set on this view, so a view carrying another tag loses it.
 */
fun View.markInterceptScrollWebViewParent() {
    tag = INTERCEPT_SCROLL_WEB_VIEW_PARENT_TAG
}

private const val INTERCEPT_SCROLL_WEB_VIEW_PARENT_TAG = "INTERCEPT_SCROLL_WEB_VIEW_PARENT"
