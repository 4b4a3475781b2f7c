/*
 * Pairs a short URL with the full URL it stands for.
 */
package co.vellezo.offerwall.data

data class ShareLink(
    val shortUrl: String,
    val originUrl: String
)
