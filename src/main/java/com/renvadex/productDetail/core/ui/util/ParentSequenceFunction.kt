/*
 * Yields a view's parent when it is a View, otherwise null.
 */
package com.renvadex.productDetail.core.ui.util

import android.view.View

internal object ParentSequenceFunction : (View) -> View? {
    override fun invoke(view: View): View? = view.parent as? View
}
