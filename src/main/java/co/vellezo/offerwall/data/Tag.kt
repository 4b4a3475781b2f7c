package co.vellezo.offerwall.data

/**
 * A filter tag of the ad list (api/tags, and "tags" of api/ads). Ads name their tags by id (Ad.tagIds).
 */
data class Tag(val id: Int, val name: String, val slug: String)

internal data class TagList(val tags: List<Tag>)
