/*
 * Vertical scroll checks by direction sign (-1 up, 1 down), and a lazy walk from a view through
 * its View parents.
 */
package com.renvadex.productDetail.core.ui.util

import android.view.View

fun View.canScrollUp(): Boolean {
    return canScrollVertically(-1)
}
fun View.canScrollDown(): Boolean {
    return canScrollVertically(1)
}
fun View.parentsSequence(): Sequence<View> = generateSequence(this, ParentSequenceFunction)
