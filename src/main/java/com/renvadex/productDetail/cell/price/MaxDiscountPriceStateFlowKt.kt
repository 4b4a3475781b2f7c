/*
 * Maps each repository load outcome to the matching max-discount state and carries its data along.
 */
package com.renvadex.productDetail.cell.price

import com.renvadex.productDetail.core.domain.model.LoadState

fun LoadState.toPriceMaxDiscountState(): PriceMaxDiscountState =
    when (this) {
        is LoadState.Loaded -> PriceMaxDiscountState.Loaded(data)
        is LoadState.Failed -> PriceMaxDiscountState.Failed(data)
        is LoadState.Timeout -> PriceMaxDiscountState.Timeout(data)
    }
