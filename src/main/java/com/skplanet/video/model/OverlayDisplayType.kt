/*
 * Lists the orientation and fullscreen layouts an overlay can take.
 */
package com.skplanet.video.model

enum class OverlayDisplayType {
    LandscapeInPortrait,
    LandscapeFullscreen,
    PortraitFullscreen
}
