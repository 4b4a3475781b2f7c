/*
 * Builds the dialog title as one annotated string made of three styled spans, for example "상품
 * 3/10" when 3 of 10 products are selected. It hands that string to CommonTitle, with onBack as
 * the click handler.
 */
package com.renvadex.mediatool.presentation.screen.register.composables.product

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp

import com.renvadex.mediatool.presentation.screen.register.composables.CommonTitle
import com.renvadex.mediatool.util.toSp

@Composable
fun ProductSelectDialogContentTitle(
    selectedProductCount: Int,
    productMaxCount: Int,
    onBack: () -> Unit
) {

    // Shared base span whose size comes from 17.dp through toSp; each span below copies it and
    // sets only its colour and weight.
    val commonTextStyle = SpanStyle(
        fontSize = 17.dp.toSp()
    )

    val titleText =
        buildAnnotatedString {
            withStyle(
                commonTextStyle.copy(
                    color = Color.Black,
                    fontWeight = FontWeight.Bold
                )
            ) {
                append("상품 ")
            }
            // The selected count gets its own bold colour so it stands out from the label and the
            // maximum.
            withStyle(
                commonTextStyle.copy(
                    color = Color(0xFFFF0038),
                    fontWeight = FontWeight.Bold
                )
            ) {
                append(selectedProductCount.toString())
            }
            withStyle(
                commonTextStyle.copy(
                    color = Color(0xFF777777),
                    fontWeight = FontWeight.Normal
                )
            ) {
                // The maximum is appended with its leading slash in grey at normal weight, so the
                // count and the limit read as "N/M".
                append("/$productMaxCount")
            }
        }

    CommonTitle(annotatedText = titleText, onClick = onBack)
}
