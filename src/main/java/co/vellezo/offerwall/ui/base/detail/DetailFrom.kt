/*
 * Source tags sent with each ad detail load request.
 */
package co.vellezo.offerwall.ui.base.detail

enum class DetailFrom(val from: String) {
    AD_LIST("ad_list"),
    REFRESH("refresh"),
    POPUP("popup"),
    BANNER("banner")
}
