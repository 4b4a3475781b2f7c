package com.skplanet.video

/**
 * Asked before a click or play is handled; false drops the action.
 */
interface VideoClickChecker {
    fun canClick(): Boolean
}
