/*
 * A cancelable dialog that shows one layout resource with its window stretched to full width and
 * height, using StandardPopup by default.
 */
package com.renvadex.cell

import android.app.Dialog
import android.content.Context
import android.view.ViewGroup
import com.renvadex.StyleResources

class FullScreenPopupDialog(
    context: Context,
    layoutResId: Int,
    themeResId: Int = StyleResources.StandardPopup
) : Dialog(context, themeResId) {

    init {
        setContentView(layoutResId)
        setCancelable(true)
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }
}
