/*
 * Lists the two popup kinds, an image popup and an ad popup.
 */
package co.vellezo.offerwall.ui.popup

internal enum class PopupType {
    IMAGE,
    AD,
}
