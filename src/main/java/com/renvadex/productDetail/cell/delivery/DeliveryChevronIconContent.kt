package com.renvadex.productDetail.cell.delivery

import androidx.compose.runtime.Composable

/**
 * 배송 행 chevron slot. slot 이 넘기는 text 는 사용하지 않음.
 */
@Composable
fun DeliveryChevronIconContent(text: String) {
    // Adapts the parameterless icon to the slot's text-taking signature.
    DeliveryChevronIcon()
}
