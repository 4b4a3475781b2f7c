/*
 * A batch of PubAppConfig entries together with a lastUpdatedAt string.
 */
package co.vellezo.offerwall.data

data class PubAppConfigList(
    val configs: List<PubAppConfig>,
    val lastUpdatedAt: String
)
