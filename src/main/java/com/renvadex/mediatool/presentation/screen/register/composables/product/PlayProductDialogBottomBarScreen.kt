/*
 * Stacks the selected products above a full-width confirm button, all under a 10 dp shadow in a
 * translucent black tint. The selection list comes from the caller, and removal and confirmation
 * are passed up through the callbacks, so this composable keeps no state of its own.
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

import com.renvadex.mediatool.domain.models.ProductResult
import com.renvadex.mediatool.presentation.screen.register.composables.forms.FormMaxWidthButton

@Composable
fun PlayProductDialogBottomBar(
	selectedProducts: List<ProductResult> = emptyList<ProductResult>(),
	onConfirm: () -> Unit,
	onRemove: (ProductResult) -> Unit
) {

	Column(
		modifier = Modifier.shadow(
			elevation = 10.dp, ambientColor = Color(0x99000000), spotColor = Color(0x99000000)
		),
		verticalArrangement = Arrangement.Top,
		horizontalAlignment = Alignment.Start,
	) {
		// Receives onRemove unchanged, so a removal request from this list goes straight to the
		// caller.
		selectedPlayProducts(products = selectedProducts, onRemove = onRemove)

		// The label counts the selection, for example three products give "3개 선택완료"; an empty list
		// builds the button with enabled set to false.
		FormMaxWidthButton(
			text = "${selectedProducts.size}개 선택완료",
			enabled = selectedProducts.isNotEmpty(),
			onClick = { onConfirm() }
		)
	}
}
