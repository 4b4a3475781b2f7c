/*
 * Data holder pairing a placement's name and slug with its ads.
 */
package co.vellezo.offerwall.data

data class Placement(
    val name: String,
    val slug: String,
    val ads: List<Ad>
)
