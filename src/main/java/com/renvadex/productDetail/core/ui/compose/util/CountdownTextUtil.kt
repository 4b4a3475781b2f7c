package com.renvadex.productDetail.core.ui.compose.util

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import com.renvadex.productDetail.core.domain.model.HighlightText2

// SpanStyle 적용 시 attributes 리스트를 Compose에서 해석 가능한 옵션으로 변환하고,
// colorCd 유효성에 따라 fallback 처리한다.
private fun buildSpanStyle(
    colorCd: String?,
    fallbackColorStr: String,
    attrs: List<String>?
): SpanStyle {
    var fontWeight: FontWeight? = null
    var fontStyle: FontStyle? = null
    var textDecoration: TextDecoration? = null
    // Unknown attribute strings are ignored. "underline" and "strikethrough" share one field, so
    // the later one in the list wins.
    attrs?.forEach { value ->
        when (value) {
            "bold" -> fontWeight = FontWeight.Bold
            "italic" -> fontStyle = FontStyle.Italic
            "underline" -> textDecoration = TextDecoration.Underline
            "strikethrough" -> textDecoration = TextDecoration.LineThrough
        }
    }

    return SpanStyle(
        color = ColorUtils2.colorOrDefault(colorCd, fallbackColorStr),
        fontWeight = fontWeight,
        fontStyle = fontStyle,
        textDecoration = textDecoration
    )
}

object CountdownTextUtil {
/**
 * 단일 문구를 기준으로 기본 색/기본 문구에 highlightTextArray를 덧칠해 AnnotatedString을 만든다.
 *
 * 정책
 * 1) top-level(color/attributes)은 문구 전체의 기본 스타일로 먼저 적용한다.
 * 2) highlightTextArray 항목이 현재 text 안에 실제로 포함되면 해당 범위만 후속 스타일로 덮어쓴다.
 * 3) 일부 항목이 없더라도 포함된 항목만 처리해 예외 없이 최대한 화면을 그린다.
 */
@JvmStatic
fun buildAnnotatedString(
    highlight: HighlightText2,
    defaultColor: String
): AnnotatedString? {
    val item = highlight
    val fallbackColorStr = defaultColor
    // An invalid item returns null, and buildAnnotatedStrings drops it from the list.
    if (!item.isValid) return null

    val text = item.text.orEmpty()
    val builder = AnnotatedString.Builder()
    builder.append(text)

    // 기본 문구 전체 스타일 적용 (top-level)
    builder.addStyle(
        style = buildSpanStyle(
            colorCd = item.color,
            fallbackColorStr = fallbackColorStr,
            attrs = item.attributes?.filterIsInstance<String>()
        ),
        start = 0,
        end = text.length
    )

    item.highlightTextArray?.filterIsInstance<HighlightText2>()?.forEach {
        // 하이라이트 문구가 없거나 원문에 포함되지 않으면 건너뜀
        val target = it.text
        if (target.isNullOrEmpty()) return@forEach

        // Only the first occurrence is styled. For example, in "10% 10%" the target "10%" styles
        // only the range 0 to 3.
        val start = text.indexOf(target)
        if (start < 0) return@forEach

        val end = start + target.length
        // The highlight span is added after the base span, so its color wins over the base color.
        // A weight, style or decoration it leaves null keeps the base value. Overlapping
        // highlights apply in list order.
        builder.addStyle(
            style = buildSpanStyle(
                colorCd = it.color,
                fallbackColorStr = fallbackColorStr,
                attrs = it.attributes?.filterIsInstance<String>()
            ),
            start = start,
            end = end
        )
    }

    return builder.toAnnotatedString()
}

/**
 * HighlightText2 리스트를 AnnotatedString 리스트로 매핑한다.
 * 유효하지 않은 아이템은 필터링한다.
 */
@JvmStatic
fun buildAnnotatedStrings(
    itemList: List<*>,
    fallbackColorStr: String
): List<AnnotatedString> {
    // Output keeps input order, and invalid items leave no gap.
    return itemList.filterIsInstance<HighlightText2>()
        .filter { it.isValid }
        .mapNotNull { buildAnnotatedString(it, fallbackColorStr) }
}
}
