/*
 * Shows a loading indicator by inflating a layout into this frame and running the frame animation
 * of the image inside it. The drawable is read once at construction, and startAnimation and
 * stopAnimation only forward to it, doing nothing when it is not an AnimationDrawable.
 */
package co.vellezo.offerwall.ui.indicator

import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import co.vellezo.offerwall.IdResources
import co.vellezo.offerwall.LayoutResources

internal class VellezoOfwDefaultIndicatorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : VellezoOfwIndicatorView(context, attrs, defStyleAttr) {
    /**
     * Inflated with attachToRoot false, so the init block adds it to this frame exactly once.
     */
    private val container: View = LayoutInflater.from(context).inflate(
        LayoutResources.vellezo_ofw_default_indicator,
        this,
        false
    )
    private val loadingIndicator: AppCompatImageView = container.findViewById(IdResources.loading_indicator)
    private val animationDrawable: AnimationDrawable? = loadingIndicator.drawable as? AnimationDrawable

    init {
        addView(container)
    }

    override fun stopAnimation() {
        animationDrawable?.stop()
    }

    override fun startAnimation() {
        animationDrawable?.start()
    }
}
