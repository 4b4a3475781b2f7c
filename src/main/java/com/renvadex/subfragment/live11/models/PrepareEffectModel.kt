/*
 * Wraps one nullable, reassignable video URL string in a data class.
 */
package com.renvadex.subfragment.live11.models

data class PrepareEffectModel(
        var videoUrl: String?
)
