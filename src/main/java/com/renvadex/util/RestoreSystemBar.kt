/*
 * Bundles a status bar area and a navigation edge area, each with its own string tag.
 */
package com.renvadex.util

data class RestoreSystemBar(
    val statusBarArea: StatusBarArea,
    val statusBarAreaTag: String,
    val navigationArea: EdgeArea,
    val navigationAreaTag: String
)
