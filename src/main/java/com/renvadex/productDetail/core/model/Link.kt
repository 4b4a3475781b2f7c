/*
 * Holds a link's URL, optional title, how the target opens and whether it needs login.
 */
package com.renvadex.productDetail.core.model

data class Link(
    val url: String,
    val title: String?,
    val landingType: LandingType,
    val needLogin: Boolean
) {
    enum class LandingType {
        MODAL,
        POPUP,
        PAGE,
        BOTTOM_SHEET
    }
}
