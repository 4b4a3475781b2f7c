/*
 * Shows a product field row for a registration form and a dialog for editing its products. The row
 * text is built from the current product list, and tapping the row sets the local dialogOpen flag,
 * which brings up PlayProductDialog with three ProductResult values. The dialog's search callbacks
 * are forwarded to screenUiEvent. Confirming a change closes the dialog and reports the new
 * products under formKey through onFormDataChanged, while cancelling only closes it.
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
import com.renvadex.mediatool.domain.models.ProductResult
import com.renvadex.mediatool.presentation.screen.register.composables.product.PlayProductDialog
import com.renvadex.mediatool.presentation.screen.register.event.ScreenUiEvent
import com.renvadex.mediatool.util.toSp

@Composable
fun FormProducts(
    formKey: String,
    products: AttrProducts,
    enabled: Boolean,
    firstResult: ProductResult,
    secondResult: ProductResult,
    thirdResult: ProductResult,
    screenUiEvent: ScreenUiEvent,
) {
    // Kept with remember so the flag survives recomposition; it is local, so the dialog starts
    // closed whenever this composable enters composition.
    var dialogOpen by remember { mutableStateOf(false) }
    // Shows a registration hint when empty, otherwise "count/max"
    val annotatedText = buildAnnotatedString {
        if (products.products.isEmpty()) {
            withStyle(SpanStyle(Color(0xFF666666), 13.dp.toSp(), FontWeight.Normal)) {
                append("연관상품 등록")
            }
        } else {
            // For example, two products with maxCount 5 show a bold "2" followed by "/5".
            withStyle(SpanStyle(Color(0xFFFF0038), 15.dp.toSp(), FontWeight.Bold)) {
                append(products.products.size.toString())
            }
            withStyle(SpanStyle(Color(0xFF777777), 15.dp.toSp(), FontWeight.Normal)) {
                append("/" + products.maxCount)
            }
        }
    }

    // The click opens the dialog whatever enabled is; enabled only sets showBadge.
    FormTextRow(
        label = "상품",
        text = annotatedText,
        showBadge = enabled,
        onClick = {
            dialogOpen = true
        }
    )

    // The dialog is in the composition only while dialogOpen is true, so clearing the flag removes
    // it.
    if (dialogOpen) {
        // firstResult, secondResult and thirdResult map in order to orderResult, recentResult and
        // searchResult. A null search url is passed on as an empty string. On a product change the
        // dialog closes before the new value is sent up.
        PlayProductDialog(
            products = products,
            orderResult = firstResult,
            recentResult = secondResult,
            searchResult = thirdResult,
            onResetSearchData = screenUiEvent.onResetSearchData,
            onSearch = { filter, url, keyword -> screenUiEvent.onSearch(filter, url ?: "", keyword) },
            onSearchMore = screenUiEvent.onSearchMore,
            onProductsChanged = {
                dialogOpen = false
                screenUiEvent.onFormDataChanged(
                    formKey,
                    it
                )
            },
            onCancel = {
                dialogOpen = false
            }
        )
    }
}
