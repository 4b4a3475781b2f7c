/*
 * Internal wrapper that holds the list of placements as one object.
 */
package co.vellezo.offerwall.data

internal data class PlacementList(
    val placements: List<Placement>
)
