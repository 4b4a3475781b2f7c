/*
 * Contract for a feed toolbar holder that receives its config, menu factory and click listener
 * through setters and can refresh the notification badges of its menus.
 */
package com.skplanet.skpad.benefit.presentation.feed.toolbar

import com.skplanet.skpad.benefit.presentation.feed.FeedConfig
import com.skplanet.skpad.benefit.presentation.feed.toolbar.menu.FeedToolbarMenuFactory
import com.skplanet.skpad.benefit.presentation.feed.toolbar.menu.MenuType

interface SKPAdToolbarHolder : FeedToolbarHolder {
    fun setFeedConfig(feedConfig: FeedConfig)
    fun setToolbarMenuFactory(toolbarMenuFactory: FeedToolbarMenuFactory)
    fun setToolbarMenuClickListener(toolbarMenuClickListener: MenuClickListener)
    fun updateNotificationBadges()

    /**
     * 툴바 메뉴 클릭 이벤트 콜백
     */
    fun interface MenuClickListener {
        fun onClick(type: MenuType)
    }
}
