/*
 * Pairs a menu layout with a count source. Each updateNotificationBadge call reads the count
 * afresh and passes it to the layout, which decides how the badge looks.
 */
package com.skplanet.skpad.benefit.presentation.feed.toolbar.menu.presenter

import com.skplanet.skpad.benefit.presentation.feed.toolbar.menu.inquiry.GetNotificationCountUseCase
import com.skplanet.skpad.benefit.presentation.feed.toolbar.menu.presenter.layout.MenuLayout

class DefaultToolbarMenu(
    override val layout: MenuLayout,
    private val getNotificationCountUseCase: GetNotificationCountUseCase,
) : ToolbarMenu {
    override fun updateNotificationBadge() {
        layout.setNotificationCount(getNotificationCountUseCase.execute())
    }
}
