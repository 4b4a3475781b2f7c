/*
 * Adapts a TrackerPayloadBuilder to a (String, Boolean) -> Log20 function, passing the key and
 * selection flag through and returning the builder's Log20 as is.
 */
package com.renvadex.productDetail.feature.orderdrawer

import com.renvadex.productDetail.core.domain.usecase.TrackerPayloadBuilder
import com.renvadex.tracker.Log20

internal class OrderActionTrackerRef(
    private val builder: TrackerPayloadBuilder,
) : (String, Boolean) -> Log20 {
    override fun invoke(key: String, isSelected: Boolean): Log20 {
        return builder.invoke(key, isSelected)
    }
}
