/*
 * Shows a placeholder image for the max-discount price area, using Coil's AsyncImage with a string
 * resource as its model and no content description.
 */
package com.renvadex.productDetail.cell.price

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import coil3.compose.AsyncImage

import com.renvadex.StringResources

/**
 * 최대혜택가 로딩 스켈레톤.
 */
@Composable
internal fun PriceMaxDiscountSkeleton(modifier: Modifier = Modifier) {
    AsyncImage(
        model = StringResources.skeleton_200_32,
        contentDescription = null,
        modifier = modifier,
    )
}
