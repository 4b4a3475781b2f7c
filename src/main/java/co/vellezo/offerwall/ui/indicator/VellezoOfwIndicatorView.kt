/*
 * Base frame layout for loading indicators, letting callers start and stop an animation without
 * knowing how it is drawn.
 */
package co.vellezo.offerwall.ui.indicator

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

abstract class VellezoOfwIndicatorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    abstract fun startAnimation()
    abstract fun stopAnimation()
}
