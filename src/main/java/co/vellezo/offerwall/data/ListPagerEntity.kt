/*
 * Bundles ads together with the tabs and popup entities of a paged list.
 */
package co.vellezo.offerwall.data

data class ListPagerEntity(
    val ads: List<Ad>,
    val tabs: List<Tab>,
    val popupEntities: List<PopupEntity>
)
