/*
 * Inflates the interstitial's link row into this LinearLayout and tints its icon and title with
 * the SDK's primary color. The tint is applied once during construction, so a theme change after
 * that is not reflected.
 */
package com.skplanet.skpad.benefit.presentation.interstitial

import android.content.Context
import android.graphics.PorterDuff
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.graphics.drawable.DrawableCompat
import com.skplanet.skpad.benefit.presentation.SKPAdTheme

class InterstitialToFeedLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * With this layout as the root, View.inflate attaches the children here and returns the root,
     * so the lookups below search this layout.
     */
    private val linkView: View = View.inflate(context, R.layout.skpad_view_interstitial_ad_link, this)
    private val navigationIconView: ImageView = linkView.findViewById(R.id.navigationIcon)
    private val navigationTitleView: TextView = linkView.findViewById(R.id.navigationTitleText)

    /**
     * Kotlin runs property initializers and init blocks in textual order, so the icon and title
     * views already exist here.
     */
    init {
        applyThemeColor()
    }

    private fun applyThemeColor() {
        val theme = SKPAdTheme()

        val primaryColor = theme.getSKPAdColorPrimary(context)
        // The drawable is wrapped and mutated before tinting so only this icon changes color and
        // not other users of the same drawable resource. SRC_ATOP keeps the icon's shape and
        // replaces its color.
        navigationIconView.let { imageView ->
            imageView.drawable.let { drawable ->
                DrawableCompat.wrap(drawable).let { wrappedDrawable ->
                    wrappedDrawable.mutate().let { mutableDrawable ->
                        DrawableCompat.setTintMode(mutableDrawable, PorterDuff.Mode.SRC_ATOP)
                        DrawableCompat.setTint(mutableDrawable, primaryColor)
                    }
                }
            }
        }

        navigationTitleView.setTextColor(primaryColor)

    }
}
