/*
 * A FrameLayout that inflates the default toolbar layout into itself and exposes its title, icon
 * and right-side menu container as fields. The setters write straight to these child views, and
 * menu buttons are appended to the right-side container in call order.
 */
package com.skplanet.skpad.benefit.presentation.feed.toolbar

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.core.widget.ImageViewCompat
import com.skplanet.skpad.benefit.presentation.feed.R
import com.skplanet.skpad.benefit.presentation.feed.toolbar.menu.presenter.layout.MenuLayout

class FeedToolbar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {
    /**
     * With this view as the root, inflate attaches the layout and returns this view, so the
     * lookups below find the inflated children.
     */
    @JvmField
    val rootView: View = inflate(context, R.layout.skpad_view_feed_toolbar_default, this)
    @JvmField
    val titleView: TextView = rootView.findViewById(R.id.textTitle)
    @JvmField
    val iconView: ImageView = rootView.findViewById(R.id.imageIcon)
    @JvmField
    val rightMenuLayout: LinearLayout = rootView.findViewById(R.id.toolbarRightMenuLayout)

    fun setTitle(text: String) = titleView.let { it.text = text }

    /**
     * Setting an icon also forces it visible, whatever visibility the layout gave it.
     */
    fun setIconResource(@DrawableRes resourceId: Int) {
        iconView.setImageResource(resourceId)
        iconView.visibility = VISIBLE
    }

    /**
     * A single-color ColorStateList applies the same tint in every view state.
     */
    fun setIconTint(@ColorInt color: Int) {
        ImageViewCompat.setImageTintList(iconView, ColorStateList.valueOf(color))
    }

    fun addRightMenuButton(menuLayout: MenuLayout) = rightMenuLayout.addView(menuLayout)
}
