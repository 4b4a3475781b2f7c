/*
 * Builds a click callback bound to the page index, but only for image pages that have a handler.
 */
package com.renvadex.productDetail.cell.hero.media

import com.renvadex.productDetail.cell.hero.HeroMediaPage

fun imageClickOrNull(
    page: HeroMediaPage,
    pageIndex: Int,
    onImageClick: ((Int) -> Unit)?,
): (() -> Unit)? {
    if (onImageClick == null || page !is HeroMediaPage.Image) return null
    return { onImageClick(pageIndex) }
}
