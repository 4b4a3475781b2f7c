/*
 * Turns a product's app detail and the session's selection flag into the add-item cell's UI state.
 * It returns null, so no cell is built, when the add-item data is missing or incomplete.
 */
package com.renvadex.productDetail.cell.orderadditem

import com.renvadex.productDetail.core.domain.model.AppDetailData
import com.renvadex.productDetail.core.ui.compose.util.CountdownTextUtil

internal object OrderAddItemStateMapper {

    private const val SUB_TITLE_DEFAULT_COLOR = "#999999"

    fun map(
        appDetailData: AppDetailData,
        orderAddItemSelected: Boolean
    ): OrderAddItemUiState? {
        val orderAddItem = appDetailData.appDetail.orderInfo?.orderAddItem ?: return null
        // Even when add-item data is present, a blank title or a null order hides the cell.
        if (orderAddItem.title.isBlank() || orderAddItem.order == null) return null
        return OrderAddItemUiState(
            header = orderAddItem.header,
            iconUrl = orderAddItem.iconUrl,
            title = orderAddItem.title,
            priceText = orderAddItem.price + orderAddItem.priceUnit,
            subTitleText = orderAddItem.subTitle?.let { subTitle ->
                CountdownTextUtil.buildAnnotatedString(subTitle, SUB_TITLE_DEFAULT_COLOR)
            },
            isSelected = orderAddItemSelected,
            hasHelpLink = orderAddItem.link != null
        )
    }
}
