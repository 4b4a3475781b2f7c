/*
 * Mutable state with one isExpanded flag, which starts out false.
 */
package com.skplanet.video.redux

data class FullscreenState(var isExpanded: Boolean = false)
