/*
 * Shows SelectableOptionContent in Compose previews. One shared entry point builds a
 * SelectableOptionUiState from default sample values and passes a no-op event handler. Each
 * @Preview then changes at most one argument, to show a width or data variant.
 */
package com.renvadex.productDetail.cell.selectableoption

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.tooling.preview.Preview
import com.renvadex.productDetail.core.domain.model.TextMessage
import com.renvadex.productDetail.core.ui.compose.util.CountdownTextUtil

/** 프리뷰용 이미지 URL. */
private const val PREVIEW_IMAGE = "https://cdn.shop.example/preview/option_thumbnail.jpg"

/** Content Composable 프리뷰 공통 진입점. 이벤트는 무시. */
@Composable
fun SelectableOptionPreviewContent(
    imageUrl: String = PREVIEW_IMAGE,
    title: String = "블랙 / 256GB",
    deliveryText: AnnotatedString? = CountdownTextUtil.buildAnnotatedString(
        TextMessage("오늘발송", "#0B83E6", null, null), "#0B83E6"
    ),
) {
    // The empty lambda drops every event, so Exposed and Clicked go nowhere in previews.
    SelectableOptionContent(
        state = SelectableOptionUiState(imageUrl, title, deliveryText),
        onEvent = {}
    )
}

/**
 * This preview and the narrow one render the same defaults at 360 and 320 dp, so the layout can be
 * compared at two widths.
 */
@Preview(name = "SelectableOption", showBackground = true, widthDp = 360)
@Composable
private fun SelectableOptionContentPreview() {
    SelectableOptionPreviewContent()
}

@Preview(name = "SelectableOption / narrow", showBackground = true, widthDp = 320)
@Composable
private fun SelectableOptionContentNarrowPreview() {
    SelectableOptionPreviewContent()
}

@Preview(name = "SelectableOption / 이미지 없음", showBackground = true, widthDp = 360)
@Composable
private fun SelectableOptionContentNoImagePreview() {
    // Only imageUrl is overridden, with an empty string, and the title and delivery text keep
    // their defaults.
    SelectableOptionPreviewContent(imageUrl = "")
}

@Preview(name = "SelectableOption / 배송문구 없음", showBackground = true, widthDp = 360)
@Composable
private fun SelectableOptionContentNoDeliveryPreview() {
    // A null deliveryText shows the layout when the state has no delivery line.
    SelectableOptionPreviewContent(deliveryText = null)
}

@Preview(name = "SelectableOption / prefix + 긴 title", showBackground = true, widthDp = 360)
@Composable
private fun SelectableOptionContentLongTitlePreview() {
    // The title is passed in as one finished string, because resolveTitle is not applied on this
    // path.
    SelectableOptionPreviewContent(
        title = "1세트 블랙 대용량 리필 기획팩 500ml 12개입 추가증정 사은품 포함 구성"
    )
}
