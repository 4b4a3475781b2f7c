package co.vellezo.offerwall.data

/**
 * completeDelayTime is the only nullable field; clickKey and landingUrl must always be set.
 */
internal data class Participate(
    var clickKey: String,

    /*
        Advertising landing page URL
    * */
    var landingUrl: String,

    var completeDelayTime: Int?
)
