package com.renvadex.mediatool.presentation.screen.register.composables.product

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import com.renvadex.mediatool.presentation.screen.register.composables.forms.FormMaxWidthButton

@Composable
fun PlayProductDialogBottomBar(
    products: List<Any?> = listOf(),
    onProductsChanged: () -> Unit,
    onRemoveProduct: (product: Any?) -> Unit
){

    Column(
        modifier = Modifier

            .shadow(
                elevation = 10.dp,
                ambientColor = Color(0x99000000),
                spotColor = Color(0x99000000)
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,

        ) {
        // Keeps no state of its own: removal goes to the caller, which must supply a new products
        // list.
        SelectedPlayProducts(products = products, onRemoveProduct = onRemoveProduct)
        // The label carries the current count, e.g. three products give "3개 선택완료", and the button
        // stays disabled while the list is empty.
        FormMaxWidthButton(text = "${products.size}개 선택완료", enabled = products.isNotEmpty(), onClick = { onProductsChanged() })

    }

}
