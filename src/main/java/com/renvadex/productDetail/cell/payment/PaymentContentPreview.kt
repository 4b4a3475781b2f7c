/*
 * Compose previews of the payment cell at 360 and 320 dp widths, covering the default title, a
 * long wrapping title and a hidden chevron. Each preview goes through PaymentPreviewContent, which
 * wraps a plain string into PaymentUiState.
 */
package com.renvadex.productDetail.cell.payment

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.tooling.preview.Preview

@Preview(name = "Payment", widthDp = 360, showBackground = true)
@Composable
private fun PaymentContentPreview() {
    PaymentPreviewContent()
}

@Preview(name = "Payment / wrap", widthDp = 360, showBackground = true)
@Composable
private fun PaymentContentWrapPreview() {
    PaymentPreviewContent(
        title = "디지털온누리상품권 결제 가능 문구가 길어질때는 줄바꿈 처리 부탁드려요"
    )
}

/**
 * Same long title at 320dp, leaving less room beside the label to check wrapping.
 */
@Preview(name = "Payment / narrow long title", widthDp = 320, showBackground = true)
@Composable
private fun PaymentContentNarrowLongTitle320Preview() {
    PaymentPreviewContent(
        title = "디지털온누리상품권 결제 가능 문구가 길어질때는 줄바꿈 처리 부탁드려요"
    )
}

@Preview(name = "Payment / no chevron", widthDp = 360, showBackground = true)
@Composable
private fun PaymentContentNoChevronPreview() {
    PaymentPreviewContent(showChevron = false)
}

@Composable
fun PaymentPreviewContent(
    title: String = "디지털온누리상품권 결제 가능",
    showChevron: Boolean = true
) {
    // The handler ignores events, so tapping the chevron in a preview does nothing.
    PaymentContent(
        state = PaymentUiState(
            title = AnnotatedString(title),
            showChevron = showChevron
        ),
        onEvent = {}
    )
}
