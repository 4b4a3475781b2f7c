/*
 * A toolbar menu exposes its layout and can refresh that layout's notification badge on demand.
 */
package com.skplanet.skpad.benefit.presentation.feed.toolbar.menu.presenter

import com.skplanet.skpad.benefit.presentation.feed.toolbar.menu.presenter.layout.MenuLayout

interface ToolbarMenu {
    val layout: MenuLayout

    fun updateNotificationBadge()
}
