/*
 * A toolbar menu item view that inflates its icon and badge into itself and renders a notification
 * count as a hidden, numeric or nine-plus badge.
 */
package com.skplanet.skpad.benefit.presentation.feed.toolbar.menu.presenter.layout

import android.content.Context
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.core.widget.ImageViewCompat
import com.skplanet.skpad.benefit.presentation.feed.databinding.SkpadViewFeedToolbarMenuItemBinding

class DefaultMenuLayout @JvmOverloads constructor(
    context: Context,
    @DrawableRes iconResId: Int,
    @ColorInt iconTint: Int? = null,
) : MenuLayout(context) {
    /**
     * Inflating with this as parent and attach true puts the item's views inside this FrameLayout.
     */
    private val binding = SkpadViewFeedToolbarMenuItemBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        binding.menuIcon.setImageResource(iconResId)
        // With no tint given, the icon keeps the drawable's own colours.
        iconTint?.let { ImageViewCompat.setImageTintList(binding.menuIcon, ColorStateList.valueOf(it)) }
        // Starts with every badge hidden until a count is set.
        setNotificationCount(0)
    }

    // No badge at 0, the count up to 9, and the nine-plus mark above it.
    override fun setNotificationCount(count: Int) {
        // For 12, the badge layout and nine-plus mark show and the digit is hidden; a negative
        // count hides everything, like 0.
        binding.countNotificationBadgeLayout.visibility = if (count > 0) View.VISIBLE else View.GONE
        binding.countNotificationBadge.visibility = if (count in 1..9) View.VISIBLE else View.GONE
        binding.countNotificationBadge.text = count.toString()
        binding.countNotificationBadgeNinePlus.visibility = if (count > 9) View.VISIBLE else View.GONE
        binding.notificationBadge.visibility = View.GONE
    }
}
