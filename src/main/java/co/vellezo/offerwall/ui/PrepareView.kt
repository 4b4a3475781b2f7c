/*
 * Base type for overlays that present a reward before the offerwall content appears.
 */
package co.vellezo.offerwall.ui

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

abstract class PrepareView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0

): FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Subclasses call this once they have finished hiding.
     */
    open var onPrepareViewHide: (() -> Unit)? = null

    abstract fun showReward(name: String?, unit: String?, points: Int)

}
