/*
 * A Material extended floating button for opting in and showing the pop. It takes its tint and
 * icon from the SKPAd theme. It expands near the top of a scrolled list and collapses further
 * down.
 */
package com.skplanet.skpad.benefit.presentation.feed.fab

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.ContextThemeWrapper

import androidx.core.content.ContextCompat

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton
import com.skplanet.skpad.benefit.presentation.SKPAdTheme
import com.skplanet.skpad.benefit.presentation.feed.R

/**
 * The context is wrapped in a MaterialComponents theme so the Material button can be created even
 * in a host activity without that theme.
 */
class OptInAndShowPopButton @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = R.attr.extendedFloatingActionButtonStyle
) : ExtendedFloatingActionButton(
    ContextThemeWrapper(context, R.style.Theme_MaterialComponents), attrs, defStyleAttr
) {

    companion object {
        private const val SCROLL_THRESHOLD = 10
    }

    init {
        val theme = SKPAdTheme()
        backgroundTintList = ColorStateList.valueOf(theme.getSKPAdColorPrimary(context))
        icon = ContextCompat.getDrawable(context, theme.getSKPAdRewardIcon(context))
    }

    /**
     * call this method when the list is scrolled, passing its vertical scroll offset
     *
     * @param calculatedVerticalScrollOffset vertical scroll offset to use to extend or shrink the button
     */
    fun onScroll(calculatedVerticalScrollOffset: Int) {
        // For example, offset 4 while shrunk extends the button, and offset 10 while extended
        // shrinks it. Offset 12 while already shrunk does nothing.
        if (calculatedVerticalScrollOffset < SCROLL_THRESHOLD && !isExtended) {
            extend()
        } else if (calculatedVerticalScrollOffset >= SCROLL_THRESHOLD && isExtended) {
            shrink()
        }
    }

}
