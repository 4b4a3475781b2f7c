/*
 * Returns the count a toolbar menu's notification badge should show.
 */
package com.skplanet.skpad.benefit.presentation.feed.toolbar.menu.inquiry

interface GetNotificationCountUseCase {
    fun execute(): Int
}
