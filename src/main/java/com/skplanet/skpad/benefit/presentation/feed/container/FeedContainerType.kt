/*
 * Lists the two feed container kinds, FullScreen and Pop.
 */
package com.skplanet.skpad.benefit.presentation.feed.container

enum class FeedContainerType {
    FullScreen,
    Pop
}
