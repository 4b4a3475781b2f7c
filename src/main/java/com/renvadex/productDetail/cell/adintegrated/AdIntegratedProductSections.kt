/*
 * Keeps the two parsed sections apart; allItems builds a new combined list, hot-click items first,
 * on each read.
 */
package com.renvadex.productDetail.cell.adintegrated

data class AdIntegratedProductSections(
    val hotClickItems: List<AdIntegratedProductItem>,
    val lookForItems: List<AdIntegratedProductItem>,
) {
    val allItems: List<AdIntegratedProductItem>
        get() = hotClickItems + lookForItems
}
