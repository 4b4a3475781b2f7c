/*
 * Wraps a single ShareLink one level deep in an outer object.
 */
package co.vellezo.offerwall.data

data class ShareLinkResult(
    val shareLink: ShareLink
)
