/*
 * Builds the feed toolbar view for an activity and wires optional menu buttons to a click
 * listener. Callers must call setFeedConfig before getView, because createToolbar reads the
 * lateinit feedConfig and throws if it was never set. The menu factory and click listener should
 * also be set first: with no factory no menu is added, and with no listener taps are dropped.
 * Every menu that is created is kept in menus, so updateNotificationBadges can refresh each badge.
 */
package com.skplanet.skpad.benefit.presentation.feed.toolbar

import android.app.Activity
import android.content.Context
import android.view.View
import androidx.core.content.ContextCompat
import com.skplanet.skpad.benefit.presentation.SKPAdTheme
import com.skplanet.skpad.benefit.presentation.feed.FeedConfig
import com.skplanet.skpad.benefit.presentation.feed.R
import com.skplanet.skpad.benefit.presentation.feed.toolbar.menu.FeedToolbarMenuFactory
import com.skplanet.skpad.benefit.presentation.feed.toolbar.menu.MenuType
import com.skplanet.skpad.benefit.presentation.feed.toolbar.menu.ToolbarMenuFactory
import com.skplanet.skpad.benefit.presentation.feed.toolbar.menu.presenter.ToolbarMenu

open class DefaultFeedToolbarHolder : SKPAdToolbarHolder {
    /**
     * Assigned in createToolbar, so reading it before getView or createToolbar throws
     * UninitializedPropertyAccessException.
     */
    lateinit var toolbar: FeedToolbar
    private lateinit var feedConfig: FeedConfig
    private var unitId: String? = null
    private var menuFactory: ToolbarMenuFactory? = null
    private var menuClickListener: SKPAdToolbarHolder.MenuClickListener? = null
    /**
     * Keeps every menu added through addMenuItemView, in the order added, so badge refreshes reach
     * each one.
     */
    private val menus = mutableListOf<ToolbarMenu>()

    override fun getView(activity: Activity, unitId: String): View {
        this.unitId = unitId
        return createToolbar(activity)
    }

    /**
     * Reward changes leave this toolbar unchanged.
     */
    override fun onTotalRewardUpdated(totalReward: Int?) {
    }

    override fun updateNotificationBadges() {
        menus.forEach { it.updateNotificationBadge() }
    }

    override fun setFeedConfig(feedConfig: FeedConfig) {
        this.feedConfig = feedConfig
    }

    override fun setToolbarMenuFactory(toolbarMenuFactory: FeedToolbarMenuFactory) {
        menuFactory = toolbarMenuFactory
    }

    override fun setToolbarMenuClickListener(toolbarMenuClickListener: SKPAdToolbarHolder.MenuClickListener) {
        menuClickListener = toolbarMenuClickListener
    }

    /**
     * Reports an INQUIRY click to the listener as if the button were tapped, even if no inquiry
     * button was added; with no listener nothing happens.
     */
    fun showInquiry() {
        menuClickListener?.onClick(MenuType.INQUIRY)
    }

    fun createToolbar(context: Context): View {
        toolbar = FeedToolbar(context).also { toolbar ->
            toolbar.setIconResource(R.drawable.skpad_ic_newspaper)
            // The icon tint follows the theme's primary color, resolved against the given context.
            toolbar.setIconTint(SKPAdTheme().getSKPAdColorPrimary(context))
            toolbar.setBackgroundColor(
                ContextCompat.getColor(context, R.color.skpad_background_base)
            )
            toolbar.setTitle(context.getString(R.string.skpad_feed_toolbar_title))
        }
        if (feedConfig.shouldShowInquiryButton()) {
            addInquiryMenuItemView(context)
        }
        return toolbar
    }

    /**
     * Does nothing when no factory is set or the factory returns null for this type; otherwise the
     * button goes to the right menu area after any earlier ones. The toolbar must already exist.
     */
    fun addMenuItemView(context: Context, type: MenuType) {
        menuFactory?.create(context, type)?.let { toolbarMenu ->
            menus.add(toolbarMenu)
            toolbarMenu.layout.also { layout ->
                toolbar.addRightMenuButton(layout)
                layout.setOnClickListener {
                    dispatchMenuClick(type, it)
                }
            }
        }
    }

    /**
     * The tapped view is ignored; only the menu type reaches the listener.
     */
    private fun dispatchMenuClick(
        type: MenuType,
        @Suppress("UNUSED_PARAMETER") it: View,
    ) {
        menuClickListener?.onClick(type)
    }

    fun addInquiryMenuItemView(context: Context) {
        addMenuItemView(context, MenuType.INQUIRY)
    }

    /**
     * createToolbar never adds this button, so a caller or subclass must call it after the toolbar
     * is created.
     */
    fun addSettingsMenuItemView(context: Context) {
        addMenuItemView(context, MenuType.SETTINGS)
    }

}
