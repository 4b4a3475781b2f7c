package com.renvadex.productDetail.core.ui.webview

import android.view.View
import kotlin.sequences.generateSequence

/**
 * Returns null at the root, whose parent is not a View, which ends the walk in
 * findInterceptParent.
 */
fun getParentView(view: View): View? {
    val parent = view.parent
    return if (parent is View) parent else null
}

// Walks up from the given view (itself included) to the first view marked as intercept parent.
fun findInterceptParent(start: View): View? =
    generateSequence(start) { getParentView(it) }
        .find { it.getTag() == "INTERCEPT_SCROLL_WEB_VIEW_PARENT" }

/**
 * This replaces any existing tag. findInterceptParent matches the tag by equality.
 */
fun markAsInterceptParent(view: View) {
    view.setTag("INTERCEPT_SCROLL_WEB_VIEW_PARENT")
}
