package com.renvadex.openmenu

/**
 * Sizes of the slide-out menus, in dp.
 */
object MenuDimens {
    /** Smallest fling velocity, in dp per second, that counts as a swipe. */
    @JvmField
    val flingVelocity = 40f
}
