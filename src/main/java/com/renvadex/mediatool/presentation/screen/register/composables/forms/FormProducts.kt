/*
 * Shows one product field of a registration form as a tappable row that opens a product picker
 * dialog. The row label comes from the field's current product list: a grey placeholder when it is
 * empty, otherwise a bold red count followed by a grey "/max" limit. A local flag controls the
 * dialog; tapping the row sets it, and both dismissing and completing a selection clear it. The
 * three product lists and the search callbacks go straight to the dialog, and a finished selection
 * is sent back through screenUiEvent.formDataChanged under uploadField.
 */
package com.renvadex.mediatool.presentation.screen.register.composables.forms

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp

import com.renvadex.mediatool.domain.models.AttrProducts
import com.renvadex.mediatool.domain.models.Product
import com.renvadex.mediatool.domain.models.ProductResult
import com.renvadex.mediatool.presentation.screen.register.composables.product.PlayProductDialog
import com.renvadex.mediatool.presentation.screen.register.event.ScreenUiEvent
import com.renvadex.mediatool.util.toSp

@Composable
fun FormProducts(
    uploadField: String,
    attrProducts: AttrProducts,
    isRequired: Boolean,
    orderProducts: ProductResult,
    recentProducts: ProductResult,
    searchProducts: ProductResult,
    screenUiEvent: ScreenUiEvent,
) {
    // Held only by this composable, so the dialog's open state is lost when FormProducts leaves
    // composition.
    var isDialogVisible by remember { mutableStateOf(false) }

    val annotatedString = buildAnnotatedString {
        // With an empty list the row shows only the placeholder, never a count such as 0/5.
        if (attrProducts.products.isEmpty()) {
            withStyle(
                style = SpanStyle(
                    color = Color(0xFF666666),
                    fontSize = 13.dp.toSp(),
                    fontWeight = FontWeight.Normal
                )
            ) {
                append("연관상품 등록")

            }
        } else {
            withStyle(
                style = SpanStyle(
                    color = Color(0xFFFF0038),
                    fontSize = 15.dp.toSp(),
                    fontWeight = FontWeight.Bold
                )
            ) {
                append(attrProducts.products.size.toString())
            }
            withStyle(
                style = SpanStyle(
                    color = Color(0xFF777777),
                    fontSize = 15.dp.toSp(),
                    fontWeight = FontWeight.Normal
                )
            ) {
                // For example, 2 selected products with a maxCount of 5 show as a red 2 followed
                // by /5.
                append("/" + attrProducts.maxCount)
            }
        }
    }

    FormTextRow(
        title = "상품",
        value = annotatedString,
        isRequired = isRequired, onClick = {
            isDialogVisible = true
        }
    )

    if (isDialogVisible) {
        // Keyed on uploadField and screenUiEvent, so the same lambda is reused across
        // recompositions until either value changes.
        val set = remember(uploadField, screenUiEvent) {
            { items: List<Product> ->
                isDialogVisible = false
                screenUiEvent.formDataChanged(uploadField, items)
            }
        }

        PlayProductDialog(
            value = attrProducts,
            orderProducts = orderProducts,
            recentProducts = recentProducts,
            searchedProducts = searchProducts,
            resetSearchData = screenUiEvent.resetSearchData,
            search = screenUiEvent.search,
            searchMore = screenUiEvent.searchMore,
            onSelectionCompleted = set,
            onDismissRequest = {
                isDialogVisible = false
            }
        )
    }
}
