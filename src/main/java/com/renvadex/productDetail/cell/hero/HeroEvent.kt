/*
 * Sealed set of nine hero events; an exhaustive when over HeroEvent must handle each one.
 */
package com.renvadex.productDetail.cell.hero

sealed interface HeroEvent {
    data class ImageClicked(val pageIndex: Int, val viewerImages: List<String>) : HeroEvent
    data class ViewerPageSelected(val pageIndex: Int) : HeroEvent
    data class VideoPlaybackBlocked(val blocked: Boolean) : HeroEvent
    data class PagerPageSelected(val pageIndex: Int) : HeroEvent
    /**
     * Events without payload are data objects: one shared instance each, with a readable toString.
     */
    data object ShareClicked : HeroEvent
    data object LikeClicked : HeroEvent
    data object LikeAnimationFinished : HeroEvent
    data object Exposed : HeroEvent
    data class MessageExposed(val position: Int) : HeroEvent
}
