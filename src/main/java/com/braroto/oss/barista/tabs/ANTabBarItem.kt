package com.braroto.oss.barista.tabs

/**
 * A tab of ANTabBar: the shown name and the slug that identifies it. Equal name and slug are the
 * same tab.
 */
data class ANTabBarItem(var name: String, var slug: String)
