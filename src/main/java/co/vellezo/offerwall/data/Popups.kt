/*
 * A container that holds a list of Popup records in one object.
 */
package co.vellezo.offerwall.data

data class Popups(
    val popups: List<Popup>
)
