/*
 * Banner kinds whose ordinals serve as the banner adapter's view types.
 */
package co.vellezo.offerwall.ui.base.list

enum class BannerType {
    IMAGE, AD
}
