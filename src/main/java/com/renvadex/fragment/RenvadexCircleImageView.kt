/*
 * An image view drawn on an oval ShapeDrawable background in the given color, raised by an
 * elevation of 3 dp. Animation start and end callbacks are passed on to animationListener.
 * setBackgroundColor recolors the oval instead of replacing the background.
 */
package com.renvadex.fragment

import android.content.Context
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.OvalShape
import android.util.AttributeSet
import android.view.animation.Animation
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import com.renvadex.ColorResources

class RenvadexCircleImageView(context: Context, color: Int) : AppCompatImageView(context) {
    var animationListener: Animation.AnimationListener? = null
    var shadowWidth: Int = 0
    private set

    init {
        val density = context.resources.displayMetrics.density
        // For example, at density 2.0 this is (3.5 × 2.0).toInt() = 7 px.
        shadowWidth =  (3.5f * density).toInt()
        val circle = ShapeDrawable(OvalShape())

        ViewCompat.setElevation(this, 3 * density)
        // Set the background color of the view
        circle.paint.color = color
        ViewCompat.setBackground(this, circle)
    }

    /**
     * Used when the view is built from XML; the oval takes the renvadex_red color resource.
     */
    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet?) : this(context, ContextCompat.getColor(context, ColorResources.renvadex_red))

    override fun onAnimationEnd() {
        super.onAnimationEnd()
        // Passes the view's current animation, which may be null.
        animationListener?.onAnimationEnd(animation)
    }

    override fun onAnimationStart() {
        super.onAnimationStart()
        animationListener?.onAnimationStart(animation)
    }

    /**
     * If the background is not a ShapeDrawable, the call does nothing, and super is never called.
     */
    override fun setBackgroundColor(color: Int) {
        val background = background
        if (background is ShapeDrawable) {
            background.paint.color = color
        }
    }

}
