/*
 * Events that the used-grade banner sends to its handler.
 */
package com.renvadex.productDetail.cell.usedgrade

sealed interface UsedGradeEvent {
    data object Exposed : UsedGradeEvent
    data object BannerClicked : UsedGradeEvent
}
