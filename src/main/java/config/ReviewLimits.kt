/*
 * Tells whether a URL names an image: query cut, last extension lowercased; null or no extension
 * gives false.
 */
package config

object ReviewLimits {
    private val imageExtensions = listOf("jpg", "jpeg", "png", "gif", "webp", "bmp", "heic")

    @JvmStatic
    fun isImageUrl(url: String?): Boolean =
        url?.substringBefore('?')?.substringAfterLast('.', "")?.lowercase() in imageExtensions
}
