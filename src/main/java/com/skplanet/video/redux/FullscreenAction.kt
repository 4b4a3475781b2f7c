/*
 * Two singleton actions, Expand and Collapse, make up the fullscreen actions.
 */
package com.skplanet.video.redux

sealed class FullscreenAction : SKPAdVideoAction {
    object Expand : FullscreenAction()

    object Collapse : FullscreenAction()
}
