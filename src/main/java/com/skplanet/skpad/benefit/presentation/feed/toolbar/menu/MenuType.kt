/*
 * Kinds of toolbar menu that can be created and reported as clicked.
 */
package com.skplanet.skpad.benefit.presentation.feed.toolbar.menu

enum class MenuType {
    INQUIRY,
    SETTINGS,
}
