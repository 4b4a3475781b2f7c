@file:JvmName("ClickExtensionsKt")

package com.renvadex.review.extention

import android.view.View

/** Replaces any click listener on the view; repeated clicks within delay ms are dropped. */
fun View.setDebouncedClickListener(delay: Long = 300L, onClickListener: (View) -> Unit) {
    setOnClickListener(DebouncedClickListener({ onClickListener(it) }, delay))
}

fun View.setClickListener(onClickListener: (View) -> Unit) = setDebouncedClickListener(onClickListener = onClickListener)

/** GONE hides the view; action runs, with the view, only when it is shown. */
fun <T : View> T.setVisibilityWithAction(visible: Boolean, action: T.() -> Unit) {
    visibility = if (visible) View.VISIBLE else View.GONE
    if (visible) action(this)
}
