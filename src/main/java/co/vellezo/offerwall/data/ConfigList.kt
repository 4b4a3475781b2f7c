/*
 * Pairs a list of PubAppConfig entries with a last_updated_at string.
 */
package co.vellezo.offerwall.data

data class ConfigList(
    val configs: List<PubAppConfig>,
    val last_updated_at: String
)
