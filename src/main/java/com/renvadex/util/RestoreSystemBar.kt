package com.renvadex.util

/**
 * Stores the status bar area and the navigation area states, each with a tag string.
 */
internal data class RestoreSystemBar(
    val systemStatusBarArea: StatusBarArea,
    val systemStatusBarAreaTag: String,
    val systemNavigationArea: EdgeArea,
    val systemNavigationAreaTag: String
)
