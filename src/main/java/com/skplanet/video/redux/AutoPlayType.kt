/*
 * Defines the three auto-play modes a value of this type can hold.
 */
package com.skplanet.video.redux

enum class AutoPlayType {
    Disabled,
    EnabledAlways,
    EnabledOnWifi
}
