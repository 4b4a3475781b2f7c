/*
 * Base for network-specific renderers that fill an AdnViewBinder with a loaded ad and later
 * release it, plus a shared builder for the sponsored label.
 */
package com.skplanet.adnadloader

import android.content.Context
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.skplanet.imageloader.ImageLoader

abstract class SdkRenderer {

    abstract fun render(adnViewBinder: AdnViewBinder, imageLoader: ImageLoader)

    abstract fun destroy()

    fun createSponsoredTextView(context: Context): TextView {
        return TextView(context).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT)
            setTextAppearance(R.style.skpad_h8)
            setTextColor(ContextCompat.getColor(context, R.color.skpad_text_description))
            // Turning off font padding drops the extra space above and below the text.
            includeFontPadding = false
            setText(R.string.default_sponsored_text)
        }
    }
}
