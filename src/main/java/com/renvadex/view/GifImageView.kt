/*
 * Image view that, when built from XML, reads a resource id from its gifSrc attribute and has
 * Glide load it as an animated GIF into itself.
 */
package com.renvadex.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.bumptech.glide.Glide
import com.renvadex.StyleableAttributes
import com.renvadex.intro.Intro
import com.renvadex.util.AppLog
import kotlin.jvm.JvmOverloads

class GifImageView @JvmOverloads constructor (context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : AppCompatImageView(context, attrs, defStyleAttr) {

    init {
        init(context, attrs)
    }

    fun init(context: Context, attrs: AttributeSet?) {
        if (attrs != null) {
            try {
                val ta = context.obtainStyledAttributes(attrs, StyleableAttributes.GifImageView)
                val resourceId = ta.getResourceId(StyleableAttributes.GifImageView_gifSrc, 0)
                // Recycled as soon as the id is read; a missing attribute yields 0, which is still
                // passed to Glide, and any failure is logged as a warning rather than breaking
                // inflation.
                ta.recycle()

                Glide
                    .with(Intro.instance)
                    .asGif().load(resourceId).into(this)
            } catch (e: Exception) {
                AppLog.logger.logWarningWithThrowable("GifImageView", e)
            }
        }
    }
}
