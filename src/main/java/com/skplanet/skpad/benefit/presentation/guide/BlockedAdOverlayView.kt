/*
 * Overlay that inflates the blocked-ad layout into itself and makes itself visible; it has no
 * inputs, listeners or state besides the inflated views.
 */
package com.skplanet.skpad.benefit.presentation.guide

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.skplanet.skpad.benefit.nativead.R

class BlockedAdOverlayView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val rootView: View

    init {
        rootView = View.inflate(context, R.layout.skpad_view_block_ad_overlay, this)
        setVisibility(VISIBLE)
    }

    companion object
}
