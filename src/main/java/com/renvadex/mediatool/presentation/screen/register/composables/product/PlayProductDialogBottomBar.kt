/*
 * Shows the chosen products above a full-width confirm button inside a shadowed column. It holds
 * no state: a tap on a listed product goes to onRemoveProduct and the button goes to
 * onProductsChanged. The caller must pass a new list for either change to show.
 */
package com.renvadex.mediatool.presentation.screen.register.composables.product

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.renvadex.mediatool.domain.models.Product

import com.renvadex.mediatool.presentation.screen.register.composables.forms.FormMaxWidthButton

@Composable
fun PlayProductDialogBottomBar(
    products: List<Product> = listOf(),
    onProductsChanged: () -> Unit,
    onRemoveProduct: (product: Product) -> Unit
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
        SelectedPlayProducts(list = products, onClick = onRemoveProduct)
        // The label starts with the list size, so 3 products give "3개 선택완료". highlighted is true
        // only when at least one product is in the list.
        FormMaxWidthButton(label = "${products.size}개 선택완료", highlighted = products.isNotEmpty(), onClick = { onProductsChanged() })

    }

}
