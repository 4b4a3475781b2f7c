/*
 * Two layout orientations for a video template: Vertical or Landscape.
 */
package com.skplanet.video.redux

enum class TemplateType {
    Vertical,
    Landscape
}
