/*
 * FrameLayout base for toolbar menu items; subclasses decide how a notification count is shown.
 */
package com.skplanet.skpad.benefit.presentation.feed.toolbar.menu.presenter.layout

import android.content.Context
import android.widget.FrameLayout

abstract class MenuLayout(context: Context) : FrameLayout(context) {
    abstract fun setNotificationCount(count: Int)
}
