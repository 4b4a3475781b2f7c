package co.vellezo.offerwall.data

/**
 * Answer of api/ads/{id}/find_child_ad: the ad that stands for the asked one.
 */
data class FindChildAdResult(val adId: Int)
