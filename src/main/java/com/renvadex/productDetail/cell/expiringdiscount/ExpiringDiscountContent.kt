/*
 * Shows the styled text from ExpiringDiscountUiState as one line inside a bordered, rounded box,
 * with a 16 dp gap above it. The caller supplies the AnnotatedString, so its colors and weights
 * come from the string's spans. The composable only adds the frame, font size and clipping. The
 * preview builds such a string from three styled spans.
 */
package com.renvadex.productDetail.cell.expiringdiscount

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.renvadex.cell.compose.component.util.toTextUnit
import com.renvadex.productDetail.core.ui.compose.theme.ProductDetailColors

/**
 * The column fills the width with 16 dp side padding, so the bordered box is inset from the
 * parent's edges.
 */
@Composable
fun ExpiringDiscountContent(
    state: ExpiringDiscountUiState,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Spacer(modifier = Modifier.height(16.dp))
        // The border is drawn before the inner padding, so it hugs the outer box and the text sits
        // 16 by 12 dp inside it. With maxLines 1 and Clip, longer text is cut at the edge without
        // an ellipsis.
        Text(
            text = state.titleText,
            modifier = Modifier
                .fillMaxWidth()
                .border(width = 1.dp, color = ProductDetailColors.gray100, shape = RoundedCornerShape(4.dp))
                .padding(horizontal = 16.dp, vertical = 12.dp),
            fontSize = 13.dp.toTextUnit(),
            overflow = TextOverflow.Clip,
            maxLines = 1,
        )
    }
}

@Preview(showBackground = true)
@Composable
private fun ExpiringDiscountPreview() {
    // Gray lead-in, bold accent-blue date, gray tail.
    val annotated = buildAnnotatedString {
        withStyle(SpanStyle(color = ProductDetailColors.gray800)) {
            append("소비기한 ")
        }
        withStyle(SpanStyle(color = ProductDetailColors.accentBlue, fontWeight = FontWeight.Bold)) {
            append("2026.09.03")
        }
        withStyle(SpanStyle(color = ProductDetailColors.gray800)) {
            append(" 또는 그 이후 상품입니다.")
        }
    }
    ExpiringDiscountContent(
        state = ExpiringDiscountUiState(titleText = annotated)
    )
}
