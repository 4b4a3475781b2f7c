package com.renvadex.productDetail.cell.delivery

import androidx.compose.runtime.Composable

/**
 * 배송 행 도움말 아이콘 slot. slot 이 넘기는 text 는 사용하지 않음.
 */
@Composable
fun DeliveryHelpIconContent(text: String) {
    // Adapts the parameterless help icon to the slot's text-taking signature.
    DeliveryHelpIcon()
}
