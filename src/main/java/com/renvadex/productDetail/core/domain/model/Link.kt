/*
 * Describes a navigation target: URL, title, how it opens, and whether login is required.
 */
package com.renvadex.productDetail.core.domain.model

data class Link(
    val url : String,
    val title : String,
    val landingType : LandingType,
    val needLogin : Boolean,
) {
    enum class LandingType {
        MODAL,
        POPUP,
        PAGE,
        BOTTOM_SHEET,
    }
}
