/*
 * Gives a view's View parent, or null to end a parent walk.
 */
package com.renvadex.productDetail.core.ui.webview

import android.view.View

internal object FindParentFunction : (View) -> View? {
    override fun invoke(view: View): View? = view.parent as? View
}
