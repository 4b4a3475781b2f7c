/*
 * Holds a badge's color and text as plain strings.
 */
package co.vellezo.offerwall.data

data class AOHighlightBadge(
    val color: String,
    val text: String
)
