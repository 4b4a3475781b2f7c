/*
 * Inflates the loading layout straight into this FrameLayout, with attachToRoot set to true, so
 * its views become children of this frame.
 */
package co.vellezo.offerwall.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import co.vellezo.offerwall.LayoutResources

class LoadingIndicator @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0

): FrameLayout(context, attrs, defStyleAttr) {

    init {
        LayoutInflater.from(context).inflate(LayoutResources.loading_indicator, this, true)
    }

}
